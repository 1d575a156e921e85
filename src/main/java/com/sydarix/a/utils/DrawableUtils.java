/*
 * Loads drawable resources and sets their bounds, which is needed wherever a drawable is drawn
 * without a layout sizing it. The size comes from dimension resources, converted to whole pixels,
 * or from the drawable's own intrinsic size.
 */
package com.sydarix.a.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtils {
	
	public static Drawable loadSquareDrawable(Context context, int resId, int wihHeightResId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// One dimension resource supplies both width and height, so the bounds are always square.
		drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(wihHeightResId), 
				context.getResources().getDimensionPixelSize(wihHeightResId));
		return drawable;
	}
	
	public static Drawable loadSizedDrawable(Context context, int resId, int widthResId, int heightResId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(widthResId), 
				context.getResources().getDimensionPixelSize(heightResId));
		return drawable;
	}
	
	public static Drawable loadIntrinsicDrawable(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// For a drawable with no natural size, such as a plain color, the intrinsic width and
		// height are -1.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}

	
}
