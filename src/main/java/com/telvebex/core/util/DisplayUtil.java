/*
 * Converts scale-independent pixels to pixels, rounding to the nearest whole pixel.
 */
package com.telvebex.core.util;

import android.content.Context;

public class DisplayUtil {

	public static int sp2px(Context context, float spValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before truncating rounds positive results: 14sp at scale 1.5 gives 21.0 +
		// 0.5, which becomes 21.
		return (int) (spValue * fontScale + 0.5f);
	}
}
