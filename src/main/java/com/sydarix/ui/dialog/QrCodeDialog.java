/*
 * Shows the given text as a QR code image in a non-cancelable dialog that is 80% of the screen
 * wide. The constructor stores the content. build() creates the dialog, sizes the image as a
 * square and encodes the bitmap, and it must run before show(). Tapping either the close icon or
 * the code dismisses the dialog without clearing it, so show() can be called again.
 */
package com.sydarix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.sydarix.R;
import com.sydarix.a.utils.DisplayUtils;

/**
 * 二维码界面
 */
public class QrCodeDialog {
    private Context context;
    private Dialog dialog;
    private ImageView closeButton;
    private ImageView qrImage;
    private Display display;
    /**
     * Text encoded into the QR image during build().
     */
    private String content;

    public QrCodeDialog(Context context, String content) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.content = content;
    }

    public QrCodeDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_qr, null);

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        qrImage = (ImageView) view.findViewById(R.id.iv_qr_code);

        // 定义Dialog布局和参数
        dialog = new Dialog(context);
        dialog.setContentView(view);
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
                dialog.dismiss();
            }
        });
        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Dialog width at 80% of the display width; a 1080 px display gives 864.0.
        Double width = display.getWidth() * 0.8d;
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // 设置大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width.intValue();
        lp.height = (int) WindowManager.LayoutParams.WRAP_CONTENT;
        // Centers the window horizontally; no y offset is set here.
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Side of the square image view, capped at 800 px. 864 becomes 800, while a 720 px display
        // gives 576, which is kept as is.
        int qrWidth = width.intValue() < 800 ? width.intValue() : 800;
        LinearLayout.LayoutParams qrLp = new LinearLayout.LayoutParams(qrWidth, qrWidth);
        qrLp.gravity = Gravity.CENTER_HORIZONTAL;
        qrImage.setLayoutParams(qrLp);
        // The bitmap is encoded in black at the pixel size of 500 dp, whatever the view's side is.
        qrImage.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(content, DisplayUtils.dpToPx(context, 500.0F), Color.parseColor("#000000")));
        return this;
    }

    public void show() {
        dialog.show();
    }
}
