/*
 * Blurs a bitmap on the CPU. The source pixels are copied into an int array and blurred by two
 * horizontal-then-vertical box passes that reuse one scratch buffer, and a new bitmap is built
 * from the result.
 */
package com.brimemex.ptbuskits.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blur in plain Java (RenderScript's blur needs API 17): a box blur run twice in each direction.
 */
public class BitmapBlur {
	public static Bitmap blurBitmap(Context context, Bitmap src, int radius) {
		int w = src.getWidth();
		int h = src.getHeight();
		// Pixels are packed ARGB ints, one per pixel in row-major order.
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		// Each pass blurs rows from pixels into tmp and then columns from tmp back into pixels, so
		// pixels holds the current result after every pass. Two box passes give a smoother falloff
		// than one.
		for (int pass = 0; pass < 2; pass++) {
			// Rows: each is w long, there are h of them, neighbours are 1 apart, and rows start w
			// apart.
			boxBlur(pixels, tmp, w, h, radius, 1, w);
			// Columns: each is h long, there are w of them, neighbours are w apart, and columns
			// start 1 apart.
			boxBlur(tmp, pixels, h, w, radius, w, 1);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Averages each pixel with its radius neighbours along lines of length len (count lines);
	 * step is the index distance along a line, lineStep between lines. Edges repeat.
	 */
	private static void boxBlur(int[] in, int[] out, int len, int count, int radius, int step, int lineStep) {
		int size = radius * 2 + 1;
		for (int line = 0; line < count; line++) {
			int base = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			// This primes the window for index 0, clamping indices below 0 to the first pixel.
			// With radius 2 it sums in[0] three times plus in[1] and in[2].
			for (int i = -radius; i <= radius; i++) {
				int c = in[base + Math.min(Math.max(i, 0), len - 1) * step];
				a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
			}
			for (int i = 0; i < len; i++) {
				// Integer division truncates each channel average, and alpha stays 0 to 255, so
				// the shift by 24 fits.
				out[base + i * step] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | b / size;
				// The window slides by one: the pixel at i-radius leaves and the pixel at
				// i+radius+1 enters, both clamped. With radius 1 the window goes from {0,0,1} at
				// i=0 to {0,1,2} at i=1.
				int cOut = in[base + Math.max(i - radius, 0) * step];
				int cIn = in[base + Math.min(i + radius + 1, len - 1) * step];
				a += (cIn >>> 24) - (cOut >>> 24);
				r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
				g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
				b += (cIn & 0xff) - (cOut & 0xff);
			}
		}
	}
}
