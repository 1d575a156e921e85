package com.norsaro.lib.chat.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Intents the chat screen starts: the gallery (result code 19), the camera (result code 17), and
 * viewers for received files and videos.
 */
public class ToolAndroid {

    public static final int REQUEST_CODE_CAMERA = 17;
    public static final int REQUEST_CODE_IMAGE_PICKER = 19;

    public static void toImagePickerActivity(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_IMAGE_PICKER);
    }

    /**
     * The camera writes the photo to the given file.
     */
    public static void toCameraActivity(Activity activity, File output) {
        activity.startActivityForResult(cameraIntent(output), REQUEST_CODE_CAMERA);
    }

    /**
     * The camera app's intent to write a photo into the given file.
     */
    public static Intent cameraIntent(File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }

    /**
     * A file uri gives its path; a content uri gives the file the media store keeps for it, or
     * null when it keeps none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Opens the file in an app that views its type, known from the extension; any app that views
     * files when the extension is unknown.
     */
    public static void doPreviewFileIntent(Context context, String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(filePath)).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        startViewer(context, filePath, mimeType == null ? "*/*" : mimeType);
    }

    public static void toVideoPlayer(Context context, String filePath) {
        startViewer(context, filePath, "video/*");
    }

    private static void startViewer(Context context, String filePath, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToolToast.showShort(context, "No app can open this file");
        }
    }
}
