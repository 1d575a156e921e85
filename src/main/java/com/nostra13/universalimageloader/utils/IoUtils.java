/*
 * Stream helpers. copyStream copies in bufferSize chunks and reports progress to an optional
 * listener that may cancel early. readAndCloseStream drains a stream and closes it, and
 * closeSilently closes anything while discarding every exception.
 */
package com.nostra13.universalimageloader.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流读写工具
 */
public final class IoUtils {

    public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb
    public static final int DEFAULT_IMAGE_TOTAL_SIZE = 500 * 1024; // 500 Kb
    public static final int CONTINUE_LOADING_PERCENTAGE = 75;

    /**
     * input-> output
     */
    public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener, int bufferSize) throws IOException {
        int current = 0;
        // available() is only an estimate. When it reports zero or less, 500 Kb is assumed as the
        // total, so reported progress can pass 100% for larger streams.
        int total = is.available();
        if (total <= 0) {
            total = DEFAULT_IMAGE_TOTAL_SIZE;
        }

        final byte[] bytes = new byte[bufferSize];
        int count;
        // Checking once before the first read lets a listener cancel before any bytes are written.
        // A cancelled copy returns false without flushing.
        if (checkProgress(listener, current, total)) return false;
        while ((count = is.read(bytes, 0, bufferSize)) != -1) {
            os.write(bytes, 0, count);
            current += count;
            if (checkProgress(listener, current, total)) return false;
        }
        os.flush();
        return true;
    }

    private static boolean checkProgress(CopyListener listener, int current, int total) {
        if (listener != null) {
            boolean shouldContinue = listener.onBytesCopied(current, total);
            if (!shouldContinue) {
                // Example with a total of 500 Kb: a stop request at 300 Kb is 60%, which halts the
                // copy. At 400 Kb it is 80%, so the request is ignored and copying continues.
                if (100 * current / total < CONTINUE_LOADING_PERCENTAGE) {
                    return true; // Loading is stopped only below 75%
                }
            }
        }
        return false;
    }

    /**
     * Reads all input stream from {@link InputStream} and close it silently
     */
    public static void readAndCloseStream(InputStream is) {
        final byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
        try {
            // 跳过byte[]个字节数，直到读完
            //noinspection StatementWithEmptyBody
            while (is.read(bytes, 0, DEFAULT_BUFFER_SIZE) != -1) {
            }
        } catch (IOException ignored) {
        } finally {
            closeSilently(is);
        }
    }

    /**
     * Closes Closeable and does not throw any exceptions.
     */
    public static void closeSilently(Closeable closeable) {
        try {
            // A null closeable throws NullPointerException here, which this catch also swallows,
            // so null input does nothing.
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * The interface for Io copy listener
     */
    public static interface CopyListener {

        /**
         * <pre>
         *     返回false表示请求停止复制；已复制不足总长的75%时才会停止
         * </pre>
         */
        boolean onBytesCopied(int current, int total);
    }
}
