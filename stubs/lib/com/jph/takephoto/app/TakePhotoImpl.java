// Stand-in for TakePhoto 3.0.x-4.0.1 (com.jph.takephoto), a library no registry serves, written
// from the project's callers: the camera shoots into a MediaStore entry, the gallery returns a
// picked image; either is cropped around its centre to the options' size, written as a JPEG to
// the output Uri's file, and reported as that file's path.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_GALLERY = 1002;
    private static final int JPEG_QUALITY = 90;

    private static final String STATE_OUTPUT_URI = "takephoto_output_uri";
    private static final String STATE_CAPTURE_URI = "takephoto_capture_uri";
    private static final String STATE_CROP_OPTIONS = "takephoto_crop_options";

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private Uri captureUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        try {
            captureUri = activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (RuntimeException e) {
            captureUri = null;
        }
        if (captureUri == null) {
            listener.takeFail(new TResult(null), "Cannot create a file for the camera");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_GALLERY);
    }

    /**
     * The body is empty, so the config and the dialog flag are ignored and the photo is never
     * compressed, unlike TakePhoto, where calling this makes the picked or taken photo be
     * compressed with the given config before it is reported.
     */
    @Override
    public void onEnableCompress(Object config, boolean showCompressDialog) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(STATE_OUTPUT_URI);
            captureUri = savedInstanceState.getParcelable(STATE_CAPTURE_URI);
            cropOptions = (CropOptions) savedInstanceState.getSerializable(STATE_CROP_OPTIONS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_OUTPUT_URI, outPutUri);
        outState.putParcelable(STATE_CAPTURE_URI, captureUri);
        outState.putSerializable(STATE_CROP_OPTIONS, cropOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        Uri source = requestCode == REQUEST_CAPTURE ? captureUri : (data != null ? data.getData() : null);
        try {
            if (resultCode != Activity.RESULT_OK) {
                listener.takeCancel();
            } else if (source == null || outPutUri == null) {
                listener.takeFail(new TResult(null), "No photo was returned");
            } else {
                File out = new File(outPutUri.getPath());
                // No crop screen is shown. The largest centred area of the target aspect ratio is
                // cut out without the user choosing it. TakePhoto instead opens a crop activity,
                // its own or the system's, where the user picks the area.
                crop(source, out);
                listener.takeSuccess(new TResult(new TImage(out.getAbsolutePath())));
            }
        } catch (IOException e) {
            listener.takeFail(new TResult(null), e.getMessage());
        } finally {
            if (requestCode == REQUEST_CAPTURE && captureUri != null) {
                activity.getContentResolver().delete(captureUri, null, null);
                captureUri = null;
            }
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(null), "No app can take or pick a photo");
        }
    }

    /**
     * Decodes the source upright, cuts the largest centred area of the output's aspect ratio and
     * scales it to the output size (the source's own size when the options give none).
     */
    private void crop(Uri source, File out) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = activity.getContentResolver().openInputStream(source);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        int outWidth = cropOptions != null && cropOptions.getOutputX() > 0 ? cropOptions.getOutputX() : bounds.outWidth;
        int outHeight = cropOptions != null && cropOptions.getOutputY() > 0 ? cropOptions.getOutputY() : bounds.outHeight;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= outWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= outHeight) {
            options.inSampleSize *= 2;
        }
        in = activity.getContentResolver().openInputStream(source);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }

        int rotation = readRotation(source);
        if (rotation != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
            bitmap.recycle();
            bitmap = rotated;
        }

        float aspect = (float) outWidth / outHeight;
        int cropWidth = bitmap.getWidth();
        int cropHeight = Math.round(cropWidth / aspect);
        if (cropHeight > bitmap.getHeight()) {
            cropHeight = bitmap.getHeight();
            cropWidth = Math.round(cropHeight * aspect);
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, outWidth, outHeight, true);

        File dir = out.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir.getAbsolutePath());
        }
        OutputStream stream = new FileOutputStream(out);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        } finally {
            stream.close();
        }
    }

    private int readRotation(Uri source) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        try {
            InputStream in = activity.getContentResolver().openInputStream(source);
            try {
                int orientation = new ExifInterface(in).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
