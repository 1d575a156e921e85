package com.calrerex.amaplocation;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves downloaded bytes (the static map image of a picked place) as a file in the app's folder
 * on external storage and reports the file's path, or a message when it cannot be saved.
 */
public class FileHelper {
	public static final String TAG = FileHelper.class.getSimpleName();
	private static FileHelper instance;
	private Context mContext;
	private FileOperateHandler mHandler;

	public interface FileOperateHandler {
		void onSuccess(String target);

		void onFailure(String error);
	}

	public static synchronized FileHelper getInstance() {
		if (instance == null)
			instance = new FileHelper();
		return instance;
	}

	public FileHelper initialize(Context context, FileOperateHandler handler) {
		mContext = context;
		mHandler = handler;
		return this;
	}

	public void save2SdCard(byte[] data) {
		File dir = mContext.getExternalFilesDir("amap");
		if (dir == null) {
			mHandler.onFailure(mContext.getString(R.string.amap_send_faild));
			return;
		}
		File target = new File(dir, "amap_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(target)) {
			out.write(data);
		} catch (IOException e) {
			Log.e(TAG, "Could not save " + target, e);
			mHandler.onFailure(mContext.getString(R.string.amap_send_faild));
			return;
		}
		mHandler.onSuccess(target.getAbsolutePath());
	}
}
