package com.sydarix.helper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class XmlStreamUtils {

    public static InputStream unescapeXmlStream(InputStream is) throws UnsupportedEncodingException, IOException {
        // The given stream is read to its end but not closed here. Line endings become "\n", with
        // one added after the last line.
        BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));

        String xmlData = "";
        String current = null;
        while ((current = in.readLine()) != null) {
            xmlData += current + "\n";
        }

        // Only these three entities are turned back. &amp; and all others stay as written.
        xmlData = xmlData.replaceAll("&lt;", "<");
        xmlData = xmlData.replaceAll("&gt;", ">");
        // &#165; becomes U+FFE5, the fullwidth form, not U+00A5.
        xmlData = xmlData.replaceAll("&#165;", "\uffe5"); // Replace the RMB sign with UTF8 symbol.

        InputStream xmlConverted;
        try {
            // The returned stream holds the whole document in memory.
            xmlConverted = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            // Create the error message inputstream.
            String temp = "<Body><Prop><ErrorCode>54</ErrorCode><ErrorMsg>" + e.getMessage() + "</ErrorMsg></Prop></Body>";
            xmlConverted = new ByteArrayInputStream(temp.getBytes("UTF-8"));
        }

        return xmlConverted;
    }

}
