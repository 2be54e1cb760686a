/*
 * Wraps Glide requests for the app's pictures. Each display call picks an Options value, which
 * holds a placeholder drawable and a corner roundness, and builds one request into the view.
 * Rounded cuts the corners in proportion to the picture's shorter side. Vignette darkens the edges
 * with a radial gradient. loadBitmapSync is the only call that blocks, so it belongs off the main
 * thread.
 */
package com.brimemex.ptbuskits.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.brimemex.ptbuskits.R;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;

/**
 * Loads pictures from URLs or local paths into image views with Glide. While loading, and when
 * the address is empty or fails, the view shows the options' placeholder.
 */
public class ImageDisplayHelper {

	/** What a display call shows instead of the picture, and how round the picture is cut. */
	public static class Options {
		/**
		 * Drawable resource shown while loading and again when the load fails.
		 */
		final int placeholder;
		/** Corner radius as a part of the shorter side: 0 square, 0.5 a circle. */
		final float roundness;

		Options(int placeholder, float roundness) {
			this.placeholder = placeholder;
			this.roundness = roundness;
		}
	}

	private static final Options iconOptions = new Options(R.drawable.common_default_icon, 0);

	private static final Options avatarOptions = new Options(R.drawable.common_default_avatar, 0.5f);

	/**
	 * A slightly rounded icon style; unlike the two private presets it is public and can be
	 * reassigned.
	 */
	public static Options roundedIconOptions = new Options(R.drawable.common_default_icon, 0.15f);

	public static Options getIconOptions() {
		return iconOptions;
	}

	public static Options getDefaultAvatarOptions() {
		return avatarOptions;
	}

	public static void displayImage(String url, ImageView view, Context context, Options options) {
		// The same drawable is used as placeholder and as error image, so a failed load looks the
		// same as one that has not finished.
		DrawableRequestBuilder<String> request = Glide.with(context).load(url)
				.placeholder(options.placeholder).error(options.placeholder);
		// Roundness 0, as in the icon style, skips the transformation and leaves the picture
		// square.
		if (options.roundness > 0) {
			// Glide caches transformed results under getId, so each roundness gets its own cache
			// entry.
			request = request.bitmapTransform(new Rounded(context, options.roundness));
		}
		request.into(view);
	}

	public static void displayIcon(String url, ImageView view, Context context) {
		displayImage(url, view, context, iconOptions);
	}

	public static void displayRoundedPhoto(String url, ImageView view, Context context) {
		displayImage(url, view, context, avatarOptions);
	}

	/** The signed-in user's avatar: a URL, a local file path, or null (the default avatar). */
	public static void displayLoginAvatar(String urlOrPath, ImageView view, Context context) {
		// Glide takes both file paths and URLs as strings, so one call covers both.
		displayImage(urlOrPath, view, context, avatarOptions);
	}

	/** Banner pages: the downloaded picture itself stays in the disk cache for the next turns. */
	public static void displayCacheOnly(String url, ImageView view, Context context) {
		Glide.with(context).load(url).placeholder(iconOptions.placeholder)
				.error(iconOptions.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
	}

	/** The picture with darkened edges. */
	public static void displayVignette(String url, ImageView view, Context context) {
		Glide.with(context).load(url).placeholder(iconOptions.placeholder)
				.error(iconOptions.placeholder).bitmapTransform(new Vignette(context)).into(view);
	}

	/**
	 * Downloads and decodes at full size on the calling (background) thread; null on failure.
	 */
	public static Bitmap loadBitmapSync(String url, Context context) {
		try {
			// The application context keeps the request independent of any screen's lifecycle.
			// SIZE_ORIGINAL turns off downsampling. get() blocks until decoding ends and throws on
			// failure; the catch below handles that.
			return Glide.with(context.getApplicationContext()).load(url).asBitmap()
					.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Paints the source through a BitmapShader onto a transparent bitmap of the same size as one
	 * rounded rectangle, so the pixels outside the corners stay clear.
	 */
	private static class Rounded extends BitmapTransformation {
		private final float roundness;

		Rounded(Context context, float roundness) {
			super(context);
			this.roundness = roundness;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
			int w = source.getWidth();
			int h = source.getHeight();
			// The output copies the source size; outWidth and outHeight are ignored. ARGB_8888
			// keeps the alpha channel the clear corners need.
			Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			// Example: a 200x100 picture at 0.15 gets radius 15; a square at 0.5 becomes a circle.
			float radius = Math.min(w, h) * roundness;
			new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
			return result;
		}

		@Override
		public String getId() {
			// Part of Glide's cache key, so it must change whenever the drawn result would change.
			return "rounded" + roundness;
		}
	}

	private static class Vignette extends BitmapTransformation {
		Vignette(Context context) {
			super(context);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
			// Works on a mutable copy, since the source cannot be drawn on; the source is left
			// unchanged.
			Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
			float cx = result.getWidth() / 2f;
			float cy = result.getHeight() / 2f;
			Paint paint = new Paint();
			// The radius is the half-diagonal, so the gradient reaches the corners. It stays clear
			// out to 60% of that radius, then blends toward the third colour at the edges.
			paint.setShader(new RadialGradient(cx, cy, (float) Math.hypot(cx, cy),
					new int[] {0x00000000, 0x00000000, 0x99000000}, new float[] {0f, 0.6f, 1f},
					Shader.TileMode.CLAMP));
			new Canvas(result).drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
			return result;
		}

		@Override
		public String getId() {
			// A fixed id is enough, since the effect takes no settings.
			return "vignette";
		}
	}
}
