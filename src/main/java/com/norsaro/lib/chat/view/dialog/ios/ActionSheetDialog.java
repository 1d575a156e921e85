/*
 * Builds a bottom-anchored, full-width dialog whose content is a grey, centred title line that
 * stays hidden until a title is set. builder() must run first: it creates the Dialog and the title
 * view that every setter uses, so a setter called before it fails on a null field. Each setter
 * returns the same object, so calls can be chained after builder().
 */
package com.norsaro.lib.chat.view.dialog.ios;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet in the iOS manner that rises from the bottom of the screen, full width, headed by an
 * optional title. Built with builder(); each setter returns the dialog.
 */
public class ActionSheetDialog {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitle;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        // Sixteen dp in pixels, truncated by the int cast: 16 * 2.75 = 44.0 gives 44, and 16 *
        // 1.33 = 21.28 gives 21.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setPadding(padding, padding, padding, padding);
        // Hidden from the start so that a sheet without a title keeps no empty space at its top.
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // Bottom gravity together with a match-parent width and zero x and y offsets pins the
        // sheet against the lower edge of the screen across its full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        window.setAttributes(attributes);
        return this;
    }

    /**
     * Passes straight to the Dialog, so builder() must have run or mDialog is still null.
     */
    public ActionSheetDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * A null or empty title leaves the sheet without one.
     */
    public ActionSheetDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }
}
