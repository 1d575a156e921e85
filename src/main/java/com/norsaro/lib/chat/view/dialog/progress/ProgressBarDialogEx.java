/*
 * A counting variant of the progress dialog: it keeps a current index and a maximum that drive
 * both the bar and a title showing index/max. Callers construct it and call initDialog to bind the
 * views. They then call setProgress and refresh as each item finishes, and call canCloseDialog to
 * close once the index reaches the maximum. The cancel button and canCloseDialog both close
 * through closeDialog, which dismisses and notifies the optional close listener.
 */
package com.norsaro.lib.chat.view.dialog.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsaro.lib.chat.R;

public class ProgressBarDialogEx
{
    private Dialog mDialog;

    private Button m_btnCancel;
    private TextView m_tvTitle;
    private ProgressBar mProgressBar;
    /**
     * Current item and total, set before initDialog so the title and bar can be initialised from
     * them there.
     */
    private int         m_nIndex = 1;
    private int         m_nMax   = 10;

    private Context  mContext;
    private OnCloseDialogListener mOnCloseDialogListener;

    /**
     * ProgressDialog 的监听者
     */
    private DialogInterface.OnCancelListener onCancelListener = new android.content.DialogInterface.OnCancelListener()
    {

        @Override
        public void onCancel(DialogInterface di)
        {
            di.dismiss();
        }

    };

    public ProgressBarDialogEx(Context context)
    {
        mContext =  context;
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setOnCancelListener(onCancelListener);
    }


    /**
     * Stores the total so that initDialog applies it to the bar and the title.
     */
    public ProgressBarDialogEx(Context context, int nMax)
    {
        mContext =  context;
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setOnCancelListener(onCancelListener);
        this.m_nMax = nMax;
    }


    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener)
    {
        this.onCancelListener = onCancelListener;
        mDialog.setOnCancelListener(onCancelListener);
    }

    /**
     * Requires initDialog to have run; the title text only changes on the next refresh.
     */
    public void setMax(int nMax)
    {
        this.m_nMax = nMax;
        mProgressBar.setMax(nMax);
    }

    /**
     * Updates the stored index used by the title and canCloseDialog; the title itself waits for
     * refresh.
     */
    public void setProgress(int progress)
    {
        this.m_nIndex = progress;
        mProgressBar.setProgress(progress);
    }

    public void refresh()
    {
        m_tvTitle.setText(this.getTitleContent());
    }

    /**
     * Closes only on exact equality: with max 5 it closes after setProgress(5), but not at 4 or 6.
     * It then resets the index to 1, so a later refresh shows 1 again; the bar itself keeps its
     * value.
     */
    public void canCloseDialog()
    {
        if(m_nIndex == m_nMax)
        {
            closeDialog();
            m_nIndex = 1;
        }
    }

    private String getTitleContent()
    {
        // With index 3 and max 10 the text contains 3/10.
        String string = "正在上传第" + m_nIndex + "/" + m_nMax + "张图片...";

        return string;
    }

    public  void initDialog()
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_custom_progress_ex, null);

        mDialog.setContentView(v);

        m_tvTitle       = (TextView) v.findViewById(R.id.tv_title);
        m_tvTitle.setText(this.getTitleContent());


        m_btnCancel     = (Button)   v.findViewById(R.id.btn_cancel);

        m_btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                closeDialog();
            }
        });


        // Found through the dialog, which already holds the inflated view; progress is set before
        // max, both from the stored fields.
        mProgressBar = (ProgressBar) mDialog.findViewById(R.id.progressBar1);
        mProgressBar.setProgress(m_nIndex);
        mProgressBar.setMax(m_nMax);
        mProgressBar.setIndeterminate(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show()
    {
        mDialog.show();
    }

    public void closeDialog()
    {
        mDialog.dismiss();
        if (mOnCloseDialogListener != null)
        {
            mOnCloseDialogListener.onCloseDialog();
        }
    }



    public void setOnCloseDialogListener(OnCloseDialogListener l)
    {
        this.mOnCloseDialogListener = l;
    }

    public boolean isShowing()
    {
        return this.mDialog.isShowing();
    }

    public interface OnCloseDialogListener
    {
        public void onCloseDialog();
    }
}
