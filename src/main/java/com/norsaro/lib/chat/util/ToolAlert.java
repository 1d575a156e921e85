package com.norsaro.lib.chat.util;

import android.content.Context;
import android.view.View;

import com.norsaro.lib.chat.R;
import com.norsaro.lib.chat.view.dialog.ios.ActionSheetDialog;
import com.norsaro.lib.chat.view.dialog.ios.AlertDialog;
import com.norsaro.lib.chat.view.dialog.progress.ProgressLoadingDialog;

/**
 * 提示框
 *
 */
public class ToolAlert {

    /**
     * One shared dialog, so at most one loading dialog exists at a time.
     */
    private static ProgressLoadingDialog mProgressLoadingDialog;

    public static void loading(Context context, String message) {
        loading(context, message, true);
    }

    /**
     * 加载进度框
     * @param context 上下文句柄
     * @param message 加载文字
     * @param touchOutside 是否点外部框消失
     */
    public static void loading(Context context, String message, boolean touchOutside) {
        // context, message and touchOutside are used only when the dialog is created. Later calls
        // reuse it unchanged while it shows; once closed or dismissed, a fresh one is built.
        if (mProgressLoadingDialog == null || !mProgressLoadingDialog.isShowing()) {
            mProgressLoadingDialog = new ProgressLoadingDialog(context, message);
            mProgressLoadingDialog.setCancelable(touchOutside);
        }
        // A dialog that is already showing is cancelled and dismissed before it is shown again, so
        // any cancel listener runs on each re-show.
        if (mProgressLoadingDialog.isShowing()) {
            mProgressLoadingDialog.cancel();
            mProgressLoadingDialog.dismiss();
        }

        mProgressLoadingDialog.show();
    }

    /**
     * 加载进度框
     *
     * @param context
     * @param resourceId
     * @param touchOutside 是否点外部框消失
     */
    public static void loading(Context context, int resourceId, boolean touchOutside) {
        ToolAlert.loading(context, context.getResources().getString(resourceId), touchOutside);
    }

    /**
     * 是否加载框视图
     * @return
     */
    public static boolean isLoading() {
        if (mProgressLoadingDialog != null) {
            return mProgressLoadingDialog.isShowing();
        }
        return false;
    }

    /**
     * 关闭由loading加载的框
     */
    public static void closeLoading() {
        if (mProgressLoadingDialog != null) {
            mProgressLoadingDialog.dismiss();
            // Clearing the reference lets the next loading call build a fresh dialog with its own
            // context and message.
            mProgressLoadingDialog = null;
        }
    }

    /**
     * 更新loading界面的进度
     * @param text
     */
    public static void updateProgressText(String text) {
        // Text updates are dropped while no dialog is showing.
        if (mProgressLoadingDialog != null && mProgressLoadingDialog.isShowing()) {
            mProgressLoadingDialog.setMessage(text);
        }
    }

    /**
     * 显示一个通知提示
     *
     * @param context
     * @param msg
     */
    public static void showNotice(Context context, String msg) {
        ToolAlert.showCenterAlertDialog(context, null, msg, context.getString(R.string.i_know), null, false, null);
    }

    public static void showCenterAlertDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText, final View.OnClickListener positiveButtonHandler) {
        // This overload defaults touchOutside to true.
        showCenterAlertDialog(context, title, message, positiveButtonText, negativeButtonText, true, positiveButtonHandler);
    }

    /**
     * 显示中间按钮的消息
     *
     * @param context
     * @param title
     * @param message
     * @param positiveButtonText
     * @param negativeButtonText
     * @param touchOutside       是否可以点击在外部时消失
     * @param positiveButtonHandler
     */
    public static void showCenterAlertDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText, boolean touchOutside, final View.OnClickListener positiveButtonHandler) {
        // The negative button gets an empty handler, so it runs no code of its own here.
        View.OnClickListener negativeButtonHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        new AlertDialog(context).builder()
                .setCancelable(touchOutside).setTitle(title).setMsg(message)
                .setPositiveButton(positiveButtonText, positiveButtonHandler)
                .setNegativeButton(negativeButtonText, negativeButtonHandler).show();
    }

    /**
     * 显示中间按钮的消息
     *
     * @param context
     * @param message
     * @param buttonText
     * @param positiveButtonHandler
     * @param touchOutside 是否可以点击在外部时消失
     */
    public static void showCenterAlertDialog(Context context, String message, String buttonText, final View.OnClickListener positiveButtonHandler, boolean touchOutside) {
        // No title and no negative button, only the single button.
        showCenterAlertDialog(context, null, message, buttonText, null, touchOutside, positiveButtonHandler);
    }

    /**
     * 显示中间按钮的消息
     *
     * @param context
     * @param title
     * @param message
     * @param positiveButtonText
     * @param negativeButtonText
     * @param positiveButtonHandler
     */
    public static void showCenterAlertDialogNoTouch(Context context, String title, String message, String positiveButtonText, String negativeButtonText, final View.OnClickListener positiveButtonHandler) {
        showCenterAlertDialog(context, title, message, positiveButtonText, negativeButtonText, false, positiveButtonHandler);
    }

    /**
     * 获取底部行为对话框
     *
     * @param context
     * @param title
     * @param touchOutside 是否点击在外部时消失
     * @return
     */
    public static ActionSheetDialog getBottomAlertDialog(Context context, String title, boolean touchOutside) {
        // Both cancel flags follow touchOutside together. The title may be null.
        return new ActionSheetDialog(context).builder()
                .setCancelable(touchOutside).setCanceledOnTouchOutside(touchOutside)
                .setTitle(title);
    }

    /**
     * 获取底部行为对话框
     *
     * @param context
     * @param title
     * @return
     */
    public static ActionSheetDialog getBottomAlertDialogNoTouch(Context context, String title) {
        return ToolAlert.getBottomAlertDialog(context, title, false);
    }

    /**
     * 获取底部行为对话框
     *
     * @param context
     * @param title
     * @return
     */
    public static ActionSheetDialog getBottomAlertDialog(Context context, String title) {
        return ToolAlert.getBottomAlertDialog(context, title, true);
    }

    /**
     * 获取底部行为对话框
     *
     * @param context
     * @param touchOutside 是否点击在外部时消失
     * @return
     */
    public static ActionSheetDialog getBottomAlertDialog(Context context, boolean touchOutside) {
        return ToolAlert.getBottomAlertDialog(context, null, touchOutside);
    }
}
