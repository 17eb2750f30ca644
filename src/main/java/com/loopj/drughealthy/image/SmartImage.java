/*
 * Abstraction for an image source that can produce a Bitmap when given a Context.
 */
package com.loopj.drughealthy.image;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
	public Bitmap getBitmap(Context context);
}
