/*
 * Builds a white, round-cornered dialog holding a title, a message and a row of two buttons, all
 * hidden until their setters give them text. builder() must come before any setter or show(),
 * since it creates the Dialog and every view they touch. Text setters go through showText, which
 * shows or hides a view by whether its text is empty. Button setters go through setButton, which
 * wraps the caller's listener so a tap runs it, if given, and then dismisses the dialog.
 */
package com.norsaro.lib.chat.view.dialog.ios;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred dialog in the iOS manner: a title, a message and one or two buttons side by side.
 * Built with builder(), filled through the setters (each returns the dialog), then show(). A
 * button runs its listener and closes the dialog; a null title or button text leaves it out.
 */
public class AlertDialog {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog builder() {
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        // The minimum width is 80% of the screen width in pixels, e.g. 0.8 * 1080 = 864 px, so
        // short texts still give a wide dialog.
        root.setMinimumWidth((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f));

        mTitle = newText(18, Color.BLACK);
        mTitle.setPadding(padding, padding, padding, 0);
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);

        mMsg = newText(16, Color.DKGRAY);
        mMsg.setPadding(padding, padding, padding, padding);
        mMsg.setVisibility(View.GONE);
        root.addView(mMsg);

        // The negative button is added first, so it sits on the left and the positive button on
        // the right.
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mNegativeButton = newButton(buttons, padding);
        mPositiveButton = newButton(buttons, padding);
        root.addView(buttons);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        // A transparent window background lets the rounded white corners of root show instead of
        // the window's own backdrop behind them.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setTitle(String title) {
        showText(mTitle, title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showText(mMsg, msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPositiveButton, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegativeButton, text, listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    private TextView newText(int sp, int color) {
        TextView text = new TextView(mContext);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        return text;
    }

    private TextView newButton(LinearLayout parent, int padding) {
        TextView button = newText(17, 0xFF007AFF);
        button.setPadding(padding, padding, padding, padding);
        button.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row evenly between visible buttons; a hidden button is
        // GONE and takes no share, so a lone button fills the whole row.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty treats "" the same as null, so an empty string hides the title,
        // message or button just as null does.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        showText(button, text);
        // Each call replaces the button's previous click listener, so only the last one set is
        // kept.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
    }
}
