// Stand-in: a small working replacement for the outside library com.androidplus
// (ByteArrayOutputStream), which no registry serves. The JDK stream does the work.
package com.androidplus.io;

import java.nio.charset.Charset;

public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {

	/** The bytes read as UTF-8 text, as on Android. */
	@Override
	public synchronized String toString() {
		return new String(buf, 0, count, Charset.forName("UTF-8"));
	}
}
