/*
 * Builds and shows rounded, semi-transparent text toasts from one shared Toast instance, so each
 * new message restyles the same toast instead of stacking new ones. showToast passes through
 * buildDefaultToast and buildToast, which supply a black background, 16sp text and a 10px corner
 * radius. buildStyledToast then does the work, and each call replaces the toast's view with a new
 * layout.
 */
package com.sydarix.a.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.R;

public class ToastUtils {

	/**
	 * Created on the first successful build and reused by every later call.
	 */
	private static Toast toast;
	
	/**
	 * new Handler() binds to the looper of the thread that first loads this class, so that thread
	 * must have a looper, normally the main thread.
	 */
	private static Handler handler = new Handler();
	
	private static Runnable hideRunnable = new Runnable() {
		
		public void run() {
			toast.cancel();
		}
		
	};
	
	public static void showToast(Context context, String msg) {
		buildDefaultToast(context, msg, Toast.LENGTH_LONG).show();
	}

	private static Toast buildDefaultToast(Context context, String msg, int duration) {
		return buildToast(context, msg, duration, "#000000", 16);
	}
	
	public static Toast buildToast(Context context, String msg, int duration, String color, int textSizeSp) {
		return buildStyledToast(context, msg, duration, color, textSizeSp, 10);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static Toast buildStyledToast(Context context, String msg, int duration, String color, int textSizeSp, int bgCorner) {
		if (context == null) {
			// Without a context nothing is built, and the current shared toast is returned as it
			// is. It is null before the first successful build.
			return toast;
		}
		
		// The application context keeps the static toast from holding a reference to an activity.
		context = context.getApplicationContext();
		
		// Cancels any pending hide of the shared toast before the toast is restyled.
		handler.removeCallbacks(hideRunnable);
		
		if (toast == null) {
			// Gravity and offset are set only when the toast is created, so later calls keep them;
			// on reuse only the duration is updated.
			toast = Toast.makeText(context, "", duration);
			// Set the default gravity and y-offset.
			toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelSize(R.dimen.toast_y_offset));
		} else {
			toast.setDuration(duration);
		}

		TextView tv = new TextView(context);
		int tv_padding = context.getResources().getDimensionPixelSize(R.dimen.toast_tv_padding);
		tv.setPadding(tv_padding, tv_padding, tv_padding, tv_padding);
		tv.setGravity(Gravity.CENTER);
		tv.setText(msg);
		// The text is always white; the color argument styles only the background.
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

		LinearLayout toastLayout = new LinearLayout(context);

		GradientDrawable backgroundDrawable = new GradientDrawable();
		// color must be a string that Color.parseColor accepts, such as "#000000"; otherwise it
		// throws IllegalArgumentException.
		backgroundDrawable.setColor(Color.parseColor(color));
		// The corner radius is in raw pixels, not dp.
		backgroundDrawable.setCornerRadius(bgCorner);
		backgroundDrawable.setStroke(1, Color.parseColor(color));
		// Alpha 180 out of 255 makes the whole background, including its stroke, about 71 percent
		// opaque.
		backgroundDrawable.setAlpha(180);
		
		// setBackground exists from API 16; older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			toastLayout.setBackground(backgroundDrawable);
		} else {
			toastLayout.setBackgroundDrawable(backgroundDrawable);
		}
		
		toastLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER;
		toastLayout.setLayoutParams(llp);
		toastLayout.setGravity(Gravity.CENTER);
		toastLayout.addView(tv);
		
		// The new custom view replaces the empty text view created by makeText.
		toast.setView(toastLayout);
		
		return toast;
	}
	
}
