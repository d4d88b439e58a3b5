package com.helper;

import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Tints an ImageView in one color with SRC_IN, which keeps the drawable's shape and alpha.
 */
public class Utility {

	/**
	 * Tints the image view's drawable with color.
	 */
	public static void setColorForDrawable(ImageView imageView, int color) {
		imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
}
