package com.sydarix.a.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * A folder under the external storage root, e.g. "/DCIM/Camera/", created when missing.
	 * Returns null when external storage is not mounted or the folder cannot be made.
	 */
	public static File getExternalDir(Context context, String path) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}

	/**
	 * Creates the file (and its folders) when it does not exist yet; true when it exists after.
	 */
	public static boolean prepareFile(File file) {
		if (file.exists()) {
			return true;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Writes the bitmap as a new JPEG in the camera folder, or in the app's cache folder when
	 * there is no external storage, and returns that file.
	 */
	public static File saveBitmap(Context context, Bitmap bitmap) {
		File dir = getExternalDir(context, "/DCIM/Camera/");
		if (dir == null) {
			dir = context.getCacheDir();
		}
		OutputStream out = null;
		try {
			File file = File.createTempFile("IMG_", ".jpg", dir);
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file;
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			IoUtils.closeSilently(out);
		}
	}
}
