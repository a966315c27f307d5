package com.privotro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Takes the width it is given and the height that keeps the picture's aspect ratio, up to its
 * maximum height.
 */
public class ScalableImageView extends ImageView {

	public ScalableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, Math.min(width * d.getIntrinsicHeight() / d.getIntrinsicWidth(), getMaxHeight()));
	}
}
