/*
 * Prepares photos in steps. decodeFileToSize reads a smaller copy, getExifRotation and
 * rotateBitmap turn it upright, and saveAsPng writes the result to a file.
 */
package com.brimemex.ptbuskits.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo helpers for picked and cropped pictures.
 */
public class BitmapUtil {
	/**
	 * Decodes with the largest power-of-two sample size that keeps the picture at least
	 * reqWidth x reqHeight; null when the file does not decode.
	 */
	public static Bitmap decodeFileToSize(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass fills in only the picture's width and height and
		// reads no pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: a 4000x3000 file asked for at 1000x1000 gets sample 2 (2000x1500); it does not
		// get 4, because 3000 / 4 = 750 is below 1000.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Clockwise degrees the camera recorded (0, 90, 180 or 270); 0 when unreadable.
	 */
	public static int getExifRotation(String path) {
		try {
			// A missing tag reads as 0, and every value other than the three rotations, mirrored
			// ones included, gives 0.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// filter true smooths the pixels as they are turned.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static void saveAsPng(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			// Write errors are only logged; the caller is not told.
			e.printStackTrace();
		}
	}
}
