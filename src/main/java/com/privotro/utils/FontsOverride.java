package com.privotro.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Puts a font from the assets into one of Typeface's static fields, e.g. "DEFAULT", so views
 * without their own typeface use it.
 */
public class FontsOverride {

	public static void setDefaultFont(Context ctx, String staticTypefaceFieldName, String fontAssetName) {
		try {
			Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), fontAssetName);
			Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			field.setAccessible(true);
			field.set(null, typeface);
		} catch (Exception e) {
			// the platform font stays
		}
	}
}
