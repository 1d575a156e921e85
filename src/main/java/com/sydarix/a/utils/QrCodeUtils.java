/*
 * Renders text as a QR code bitmap. ZXing encodes the content into a module matrix of the
 * requested size, and the matrix is copied pixel by pixel into an opaque black-on-white ARGB
 * bitmap.
 */
package com.sydarix.a.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

	public static Bitmap createQrCode(String content, int width, int height) throws WriterException {
		// Null or empty content returns null instead of throwing.
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		// The UTF-8 hint lets non-Latin text be encoded. Without it, ZXing uses its own default
		// character set.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		
		BitMatrix result = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		// Pixels are in row-major order: (x, y) is at index y * width + x, so x=3, y=2 in a
		// 100-wide image is index 203. This matches the stride of width passed to setPixels.
		int[] pixels = new int[width * height];
		
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				if (result.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				} else {
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}
		
		Bitmap qrCode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		qrCode.setPixels(pixels, 0, width, 0, 0, width, height);
		
		return qrCode;
	}
	
}
