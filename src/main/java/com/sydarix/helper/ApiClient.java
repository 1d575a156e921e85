/*
 * Both public methods turn their input into a byte array and pass it to send. send resolves the
 * URL through ServerSettings, POSTs the bytes with the given content type, and decodes the reply
 * as UTF-8 only when the status is 200. Every failure path ends in null instead of an exception.
 */
package com.sydarix.helper;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP calls made off the main thread: an XML request posted to the backend, and a file
 * upload whose reply is the URL the server keeps the file under. Both return null on failure.
 */
public class ApiClient {

    public static String post(String url, String body) {
        // The text is encoded as UTF-8 to match the charset named in the content type; body must
        // not be null, because getBytes would throw.
        return send(url, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static String uploadFile(String url, File file) {
        // A missing file, a directory or an empty file returns null before any connection is
        // opened.
        if (file == null || !file.isFile() || file.length() == 0) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is read into memory before sending, so memory use grows with the file
            // size.
            return send(url, "application/octet-stream", readAll(in));
        } catch (IOException e) {
            return null;
        }
    }

    private static String send(String url, String contentType, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerSettings.resolve(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Any status other than 200, including other 2xx codes, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 status, so the
            // connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies until the end of the stream with no progress listener.
        IoUtils.copyStream(in, out, null, IoUtils.DEFAULT_BUFFER_SIZE);
        return out.toByteArray();
    }
}
