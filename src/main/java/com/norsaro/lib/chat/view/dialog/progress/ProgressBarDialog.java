/*
 * Wraps an Android Dialog that shows a determinate progress bar with a cancel button. The
 * constructor creates the dialog and installs a cancel listener, and initDialog must run next to
 * inflate the layout and bind the views before setProgress is used. The cancel button goes through
 * closeDialog, which dismisses and then notifies the optional close listener. A cancel through the
 * dialog's cancel listener only dismisses and does not reach that close listener.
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

public class ProgressBarDialog
{

    private Dialog mDialog;

    private Button m_btnCancel;
    private TextView m_tvTitle;
    private ProgressBar mProgressBar;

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

    public ProgressBarDialog(Context context)
    {
        mContext =  context;
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setOnCancelListener(onCancelListener);
    }

    /**
     * Replaces the listener in both the field and the live dialog, so the default handler above no
     * longer runs.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener)
    {
        this.onCancelListener = onCancelListener;
        mDialog.setOnCancelListener(onCancelListener);
    }

    /**
     * Needs initDialog first, since mProgressBar is only assigned there.
     */
    public void setProgress(int progress)
    {
        mProgressBar.setProgress(progress);
    }

    public  void initDialog()
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_custom_progress, null);
        mDialog.setContentView(v);

        m_tvTitle       = (TextView) v.findViewById(R.id.tv_mid);
        m_btnCancel     = (Button)   v.findViewById(R.id.btn_cancel);

        m_btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                closeDialog();
            }
        });


        // Looked up through the dialog, which works because setContentView has already attached
        // the inflated view.
        mProgressBar = (ProgressBar) mDialog.findViewById(R.id.progressBar1);
        mProgressBar.setIndeterminate(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show()
    {
        mDialog.show();
    }

    /**
     * Dismisses before notifying, so the listener sees the dialog already closed.
     */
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
