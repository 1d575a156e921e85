package com.garrevo.chat;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Two blocking HTTP helpers on URLConnection: one returns a response body as a string, the other
 * streams a URL into a local file. Neither throws; both print the exception and report failure as
 * null or false. They block on network I/O, which Android forbids on the main thread.
 */
public class HttpUtil {

    public static String fetchText(String fileUrl) {
        // A null or empty URL returns null without a request.
        if (TextUtils.isEmpty(fileUrl)) return null;

        try {
            final URL url = new URL(fileUrl);
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(30000);
            // Only status 200 reads the body; any other code falls through to the null result.
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                final InputStream is = conn.getInputStream();
                final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                try {
                    String line;
                    String ret = "";
                    while ((line = reader.readLine()) != null) {
                        // Lines are trimmed and joined with no separator, and empty lines are
                        // dropped: lines " a ", "" and "b" yield "ab".
                        if (line.length() > 0) ret += line.trim();
                    }

                    return ret;
                } finally {
                    // The reader is closed and the connection dropped on every exit from the read
                    // loop, exceptions included.
                    reader.close();
                    conn.disconnect();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean downloadFile(String downUrl, String filePath) {
        final URL url;
        try {
            url = new URL(downUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }

        try {
            URLConnection connection = url.openConnection();
            // Three-second read and connect timeouts, far shorter than the 30-second connect
            // timeout in fetchText.
            connection.setReadTimeout(3000);
            connection.setConnectTimeout(3000);

            InputStream inputStream = connection.getInputStream();
            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                try {
                    byte[] bs = new byte[1024 + 180];
                    int len;
                    int sum = 0;
                    while ((len = inputStream.read(bs)) != -1) {
                        sum += len;
                        fos.write(bs, 0, len);
                    }
                    // True only once the stream reached its end and every chunk was written.
                    return true;
                } finally {
                    fos.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }
}
