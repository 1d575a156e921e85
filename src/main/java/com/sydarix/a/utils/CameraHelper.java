package com.sydarix.a.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.norsaro.lib.chat.util.ToolAndroid;

import java.io.File;

public class CameraHelper {

	/**
	 * The request code the screens' onActivityResult takes for a photo from the camera.
	 */
	public static final int REQUEST_TAKE_PHOTO = 17;

	public static void takePhoto(Activity activity, File photoFile) {
		takePhoto(activity, photoFile, REQUEST_TAKE_PHOTO);
	}

	/**
	 * Opens the camera app to write a photo into photoFile; the result comes back to the activity
	 * with requestCode.
	 */
	public static void takePhoto(Activity activity, File photoFile, int requestCode) {
		activity.startActivityForResult(ToolAndroid.cameraIntent(photoFile), requestCode);
	}

	public static void takePhoto(Fragment fragment, File photoFile) {
		fragment.startActivityForResult(ToolAndroid.cameraIntent(photoFile), REQUEST_TAKE_PHOTO);
	}

	/**
	 * Puts text on the clipboard (the account page's "copy" of its company id).
	 */
	public static void open(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
