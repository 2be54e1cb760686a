package com.brimemex.ptbuskits.common;

import android.content.Context;
import android.content.res.Resources;

import com.androidplus.io.ByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads raw resources through the context passed in.
 */
public class ReadLocalResource {
	private Context context;

	public ReadLocalResource(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Reads a raw resource into a string.
	 * 
	 * @param rawResId
	 *            R.raw
	 */
	public String readRawResource(int rawResId) {
		Resources resources = context.getResources();
		// Without resources, null is returned instead of a string.
		if (resources == null) {
			return null;
		}
		InputStream openRawResource = resources.openRawResource(rawResId);
		return readStream(openRawResource);
	}

	/**
	 * Reads the whole input stream into a string.
	 * 
	 * @param inputStream
	 *            the stream to read
	 */
	private String readStream(InputStream inputStream) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int readByte;
		try {
			// An IOException ends the loop. Whatever was read before it is still returned as a
			// string.
			while ((readByte = inputStream.read()) != -1) {
				byteArrayOutputStream.write(readByte);// one byte at a time
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteArrayOutputStream.toString();
	}

}
