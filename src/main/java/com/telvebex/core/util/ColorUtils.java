/*
 * Produces a random opaque colour by drawing each RGB channel independently from 0 to 255.
 */
package com.telvebex.core.util;

import android.graphics.Color;

import java.util.Random;

public class ColorUtils {

	private static Random random = new Random();

	public static int getRandomColor() {
		return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
	}
}
