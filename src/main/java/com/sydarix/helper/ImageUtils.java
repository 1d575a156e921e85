package com.sydarix.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;

public class ImageUtils {
	
	/**
	 * Overlay an image to the base image.
	 */
	public static Bitmap overlayBitmap(Bitmap base, Bitmap overlay) {
		// The result always has the base's size. Returns null when base is null, and a plain copy
		// of base when overlay is null.
		Bitmap result = null;
		if (base != null) { 
			int baseWidth = base.getWidth();
			int baseHeight = base.getHeight();
			
			// Initialize the new bitmap.
			result = Bitmap.createBitmap( baseWidth, baseHeight, Bitmap.Config.ARGB_8888); 
			
			// Prepare the canvas to draw on the new bitmap.
			Canvas canvas = new Canvas(result); 
			canvas.drawBitmap(base, 0, 0, null);

			// Prepare the canvas paint to draw the overlay image.
			Paint paint = new Paint();

	        if(overlay != null) {
	            // The overlay is aligned to the bottom-left corner. Parts beyond the base are
	            // clipped.
	            int overlayWidth = overlay.getWidth();
	            int overlayHeight = overlay.getHeight();

	            // Set the alpha for the overlay image.
	            paint.setAlpha(0xFF);

	            // Draw the overlay bitmap in the canvas, and paint it on the new bitmap.
	            canvas.drawBitmap(overlay, 0, baseHeight - overlayHeight, paint);
	        }

	        canvas.save(Canvas.ALL_SAVE_FLAG);
	        canvas.restore();
		}
		
		return result; 
	} 
	
	/**
	 * Add text watermark to the image.
	 */
	public static Bitmap addTextWatermark(Context context, Bitmap src, String watermark, int textSizeDp, int textColor, int marginLeftDp, int marginBottomDp) { 
	    // Size and margins are in dp. y is the text baseline, so the bottom margin is measured to
	    // the baseline and descenders can reach below it.
	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paint.setColor(textColor);
	    paint.setTextSize(dpToPx(context, textSizeDp));
	    Rect bounds = new Rect();
	    paint.getTextBounds(watermark, 0, watermark.length(), bounds);

	    return applyEmboss(context, src, watermark, paint, bounds, dpToPx(context, marginLeftDp), src.getHeight() - dpToPx(context, marginBottomDp));  
	} 
	
	/**
	 * Apply emboss bitmap using text watermark.
	 */
	private static Bitmap applyEmboss(Context context, Bitmap src, String watermark, Paint paint, Rect bounds, int x, int y) { 
	    // A bitmap with no config is copied as ARGB_8888. The copy is mutable so the canvas can
	    // draw on it, and src stays unchanged.
	    Bitmap.Config config = src.getConfig();  
	    if(config == null) {  
	        config = Bitmap.Config.ARGB_8888;  
	    }

	    paint.setDither(true);
	    paint.setFilterBitmap(true);
	    float[] direction = new float[]{ 1, 1, 1 };
	    MaskFilter maskFilter = new EmbossMaskFilter(direction, 0.4f, 0.0f, 0.0f);
		paint.setMaskFilter(maskFilter);

	    Bitmap out = src.copy(config, true);
	    Canvas canvas = new Canvas(out);
	    canvas.drawText(watermark, x, y, paint);

	    return out;
	}
	
	/**
	 * Convert DP to PX.
	 */
	public static int dpToPx(Context context, float dp) {
	    // Adding 0.5 rounds to nearest: 10 dp at density 1.5 gives 15, and 3 dp gives 5 (4.5 +
	    // 0.5).
	    float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dp*scale + 0.5f);
	}

}
