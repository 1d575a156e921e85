// Stand-in for id.zelory:compressor 1.0.x, a library no registry serves, written from the
// project's callers: shrinks a photo to at most 612 x 816 pixels, JPEG quality 80, as an RxJava 1
// Observable that does the work when subscribed.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

public class Compressor {

    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;

    private static volatile Compressor instance;

    private final Context context;

    private Compressor(Context context) {
        this.context = context;
    }

    public static Compressor getDefault(Context context) {
        if (instance == null) {
            synchronized (Compressor.class) {
                if (instance == null) {
                    instance = new Compressor(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public Observable<Bitmap> compressToBitmapAsObservable(final File file) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return compressToBitmap(file);
            }
        });
    }

    public Observable<File> compressToFileAsObservable(final File file) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compressToFile(file);
            }
        });
    }

    /**
     * Decodes the file scaled down (never up) to fit 612 x 816, keeping its aspect ratio, and
     * turned upright by its EXIF orientation.
     */
    Bitmap compressToBitmap(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + file.getAbsolutePath());
        }
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / options.outWidth,
                (float) MAX_HEIGHT / options.outHeight));
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= options.outWidth * scale
                && options.outHeight / (sampleSize * 2) >= options.outHeight * scale) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            throw new IOException("Cannot decode " + file.getAbsolutePath());
        }

        Matrix matrix = new Matrix();
        float bitmapScale = Math.min(1f, options.outWidth * scale / decoded.getWidth());
        matrix.postScale(bitmapScale, bitmapScale);
        int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }

    /**
     * Writes the compressed JPEG to the app's cache (images/ under the cache dir), under the
     * source file's name.
     */
    File compressToFile(File file) throws IOException {
        Bitmap bitmap = compressToBitmap(file);
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir.getAbsolutePath());
        }
        File out = new File(dir, file.getName());
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
