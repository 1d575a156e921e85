/*
 * Shows a non-cancelable report form near the top of the screen where the user types a reason and
 * confirms it to a ReportListener. build() inflates the form, wires the close, cancel and confirm
 * buttons, and sizes the window, so it must run before show(). Cancel and a successful confirm
 * dismiss the dialog and drop the reference, so build() is needed again to reuse the instance. The
 * close icon only dismisses, so the dialog can still be shown again afterwards.
 */
package com.sydarix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.R;

/**
 * 帖子举报界面
 */
public class PostReportDialog {
    private Context context;
    private Dialog dialog;
    private ImageView closeButton;
    private EditText contentInput;
    private TextView cancelButton;
    private TextView confirmButton;
    private Display display;
    /**
     * Read only when confirm is tapped, so setListener may come before or after build().
     */
    private ReportListener listener;

    public PostReportDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PostReportDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_post_report, null);

        // 设置close按钮
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        contentInput = (EditText) view.findViewById(R.id.et_content);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);

        // 定义Dialog布局和参数
        dialog = new Dialog(context);
        dialog.setContentView(view);
        // The second call sets the content again with full-width, wrap-height layout params.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int dividerId = context.getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // 点击监听
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, close keeps the dialog reference, so show() still works
                // afterwards.
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = contentInput.getText().toString().trim();
                // Trimmed empty text, such as only spaces, keeps the form open and calls no
                // listener.
                if (TextUtils.isEmpty(input))
                    return;
                // Without a listener, confirm neither reports the text nor closes the dialog.
                if (listener != null) {
                    listener.onReport(input);
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // 设置大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.TOP);
        // 15% of the display height as the top offset; a 1920 px display gives 288.
        Double y = display.getHeight() * 0.15d;
        lp.y = y.intValue();
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        // The back key and outside taps do not close it; only close, cancel and a valid confirm
        // do.
        dialog.setCancelable(false);
        return this;
    }

    public PostReportDialog setListener(ReportListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Receives the trimmed, non-empty report text.
     */
    public interface ReportListener {
        public abstract void onReport(String input);
    }
}
