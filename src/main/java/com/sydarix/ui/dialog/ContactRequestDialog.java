/*
 * Shows a non-cancelable dialog near the top of the screen where the user types a message and
 * sends it to a SendListener. The constructor only keeps the context and default display. build()
 * inflates the layout, wires the buttons and sizes the window, so it must run before show().
 * Sending passes the trimmed text to the listener, then dismisses and drops the dialog, so build()
 * is needed again before the instance can be shown a second time.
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
 * 联系请求界面
 */
public class ContactRequestDialog {
    private Context context;
    private Dialog dialog;
    private ImageView closeButton;
    private EditText contentInput;
    private TextView sendButton;
    /**
     * Default display, read in build() to place the window 15% of the screen height below the top.
     */
    private Display display;
    /**
     * Read only when send is tapped, so setListener may be called before or after build().
     */
    private SendListener listener;

    public ContactRequestDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ContactRequestDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_contact_request, null);

        // 设置close按钮
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        contentInput = (EditText) view.findViewById(R.id.et_content);
        sendButton = (TextView) view.findViewById(R.id.tv_send);

        // 定义Dialog布局和参数
        dialog = new Dialog(context);
        dialog.setContentView(view);
        // The second call sets the content again with full-width, wrap-height layout params.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Looks up the platform title divider id by name; when no such view is found, the null
        // check skips the transparent tint.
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
                dialog.dismiss();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = contentInput.getText().toString().trim();
                // Text of only spaces trims to empty, so "   " is ignored and the dialog stays
                // open.
                if (TextUtils.isEmpty(input))
                    return;
                // With no listener set, tapping send neither delivers the text nor closes the
                // dialog.
                if (listener != null) {
                    listener.onSend(input);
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
        // For a 2000 px tall display this gives 300.0, so the window's top edge sits 300 px down.
        Double y = display.getHeight() * 0.15d;
        lp.y = y.intValue();
        dialogWindow.setAttributes(lp);
        // Outside touches and the back key do not close it; only the close and send buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return this;
    }

    public ContactRequestDialog setListener(SendListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface SendListener {

        public abstract void onSend(String input);
    }
}
