/*
 * Decodes an image file at full resolution, or first reads only its bounds and then decodes with a
 * sample factor taken from the shorter side.
 */
package com.video.music.damj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes image files: whole, or sampled down to about size pixels a side. */
public class FullImageLoader {

	private final short size;

	public FullImageLoader(Context context, short size) {
		this.size = size;
	}

	public Bitmap getBitmap(String path, boolean full) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (!full) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// Example with size 100 and an 800 by 600 file: 600 / 100 gives 6, which BitmapFactory
			// rounds down to the power of two 4, for a 200 by 150 bitmap. The max keeps the factor
			// at least 1 for images smaller than size. A size of 0 would divide by zero here, so
			// only callers that pass full as true may use 0.
			options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(path, options);
	}
}
