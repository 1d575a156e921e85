/*
 * A full-screen loading dialog with a spinning wheel and an optional message, built entirely in
 * the constructor so it can be shown right away.
 */
package com.norsaro.lib.chat.view.dialog.progress;

import android.app.Dialog;
import android.content.Context;

import com.norsaro.lib.chat.R;
import com.norsaro.lib.chat.view.HandyTextView;
import com.norsaro.lib.chat.view.ProgressWheel;

public class ProgressLoadingDialog extends Dialog
{
    private ProgressWheel mProgressWheel;
    private HandyTextView mHtvText;

    private String        m_strText;

    public ProgressLoadingDialog(Context context)
    {
        this(context, null);
    }

    public ProgressLoadingDialog(Context context, String strText)
    {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        m_strText = strText;
        init();
    }

    /**
     * Runs from the constructor, so the wheel is already spinning before show; a null text leaves
     * the text view unchanged.
     */
    private void init()
    {
        setContentView(R.layout.dialog_custom);

        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mHtvText = (HandyTextView) findViewById(R.id.toast_text);

        mProgressWheel.spin();
        if (m_strText != null)
        {
            mHtvText.setText(m_strText);
        }
    }

    public void setMessage(String strText)
    {
        if (mHtvText != null)
        {
        	mHtvText.setText(strText);
        }
    }

    /**
     * Skips the dismiss when the dialog is not showing, so calling it twice dismisses only once.
     */
    @Override
    public void dismiss()
    {
        if (isShowing())
        {
            super.dismiss();
        }
    }
}
