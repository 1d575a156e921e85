/*
 * Shows a non-cancelable update prompt with the latest version, the current version and HTML
 * release notes, plus update and cancel buttons. build() inflates the views and creates the
 * dialog. The text setters and show() use those views and that dialog, so build() must run before
 * any of them. The update listener is read only when its button is tapped, so it may be set at any
 * time before then. Both buttons dismiss the dialog and drop the reference, so a new build() is
 * needed to show it again.
 */
package com.sydarix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sydarix.R;

public class SoftUpdateDialog {
    private Context context;
    private TextView latestVersionText;
    private TextView currentVersionText;
    private TextView contentText;

    private TextView updateButton;
    private TextView cancelButton;
    private Dialog dialog;
    private Display display;

    /**
     * Optional; when it is null, the update button only closes the dialog.
     */
    private View.OnClickListener updateClickListener;

    public SoftUpdateDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public SoftUpdateDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_soft_update, null);
        latestVersionText = (TextView) view.findViewById(R.id.tv_latest_version);
        currentVersionText = (TextView) view.findViewById(R.id.tv_current_version);
        contentText = (TextView) view.findViewById(R.id.tv_content);

        updateButton = (TextView) view.findViewById(R.id.tv_update);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);

        // Lets the notes text scroll inside its TextView when it is longer than the view can show.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The handlers read the dialog field at click time, so the dialog can be created after
        // they are wired.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateClickListener != null) {
                    // The caller's handler runs before dismissal and receives the tapped update
                    // view.
                    updateClickListener.onClick(v);
                }
                dialog.dismiss();
                dialog = null;
            }
        });

        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.parseColor("#00000000"));
        }

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the display width, truncated; a 1080 px display gives 864.
        lp.width = (int) (display.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.TOP);
        // Top offset at 15% of the display height, e.g. a 2400 px display gives 360.
        Double y = display.getHeight() * 0.15d;
        lp.y = y.intValue();
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return this;
    }

    public void setLatestVersion(String latestVersion) {
        // The resource string is a format pattern, and the version text is substituted into it.
        latestVersionText.setText(String.format(context.getResources().getString(R.string.dialog_update_latest_version), latestVersion));
    }

    public void setCurrentVersion(String currentVersion) {
        currentVersionText.setText(String.format(context.getResources().getString(R.string.dialog_update_current_version), currentVersion));
    }

    public void setContent(String content) {
        // Content is parsed as HTML, so tags in the release notes render as styled text instead of
        // appearing literally.
        contentText.setText(Html.fromHtml(content));
    }

    public void show() {
        dialog.show();
    }

    public void setUpdateClickListener(View.OnClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }
}
