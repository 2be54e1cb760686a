/*
 * File and storage helpers: creating, deleting and moving files and directories, reading text from
 * files and assets, appending text, and computing an MD5 hex string. Directory paths under
 * external storage are resolved once when the class loads. moveDirectory and moveFile work
 * together, recursing through a tree and renaming each file into a mirrored destination, then
 * removing the emptied source directories. Failures are mostly printed and turned into false,
 * empty or null results rather than thrown.
 */
package com.brimemex.ptbuskits.common;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.util.EncodingUtils;

public class FileUtil {
	public static final String PHOTO_DIR = Environment.getExternalStorageDirectory()
			.toString() + File.separator + "ptbuskits" + File.separator + "photo" + File.separator;

	public static final String CACHE_IMAGE_DIR = "/tigergame/cache/image/";
	public static final String APK_DIR = Environment.getExternalStorageDirectory().toString() + "/tigergame/apk/";
	public static final String APK_FILE_NAME = "tigergame.apk";

	public static void ensurePhotoDir() {
		String state = Environment.getExternalStorageState();
		// Only creates the directory when external storage is mounted; otherwise it does nothing
		// and reports nothing.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			createDir(PHOTO_DIR);
		}
	}

	public static void createDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static boolean fileExists(String filePath) {
		File f = new File(filePath);
		return f.exists();
	}

	public static boolean deleteFile(String filePath) {
		boolean rv = true;
		File f = new File(filePath);
		if (f.exists()) {
			// A path that does not exist counts as deleted and returns true.
			rv = f.delete();
		}
		return rv;
	}

	public static String md5Hex(String text) {
		MessageDigest md5 = null;
		String verify = "";
		try {
			// 创建一个提供信息摘要算法的对象，初始化为md5算法对象
			md5 = MessageDigest.getInstance("MD5");
			char[] charArray = text.toCharArray();
			byte[] byteArray = new byte[charArray.length];
			for (int i = 0; i < charArray.length; i++) {
				// Keeps only the low 8 bits of each char, so text outside Latin-1 collides: U+4E2D
				// and '-' (0x2D) become the same byte.
				byteArray[i] = (byte) charArray[i];
			}
			byte[] md5Bytes = md5.digest(byteArray);
			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < md5Bytes.length; i++) {

				int val = ((int) md5Bytes[i]) & 0xff;
				// Pads single-digit bytes, e.g. 10 becomes "0a", so the 16 digest bytes always
				// give 32 hex characters.
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			verify = hexValue.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		return verify;
	}

	public static String readFileText(String fileName) {
		StringBuilder stringBuilder = new StringBuilder();
		File file = new File(fileName);
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString;
			while ((tempString = reader.readLine()) != null) {
				// Unlike readStream, each line, including the last, is followed by '\n'; an
				// unreadable file returns whatever was read, possibly empty.
				stringBuilder.append(tempString).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}

		return stringBuilder.toString();
	}
	public static boolean moveDirectory(String sourceDir, String destDir) {
		boolean rv = false;
		File dir = new File(sourceDir);
		if (dir.exists() && dir.isDirectory()) {
			// The source directory's own name is recreated under destDir, so moving /a/x into /b
			// yields /b/x.
			File destDirFile = new File(destDir, dir.getName());
			if (!destDirFile.exists()) {
				destDirFile.mkdirs();
			}

			for (File f : dir.listFiles()) {
				if (f.isFile()) {
					moveFile(f.getAbsolutePath(), destDirFile.getAbsolutePath());
				} else if (f.isDirectory()) {
					moveDirectory(f.getAbsolutePath(), destDirFile.getAbsolutePath());
				}
			}

			// Results of the child moves are ignored; delete returns false if anything is left in
			// the source.
			rv = dir.delete();
		}

		return rv;
	}

	public static boolean moveFile(String sourceFile, String destDir) {
		File file = new File(sourceFile);
		boolean result = false;

		if (file.exists() && file.isFile()) {
			File destDirFile = new File(destDir);
			if (!destDirFile.exists()) {
				destDirFile.mkdirs();
			}

			// Keeps the file name; the result is what renameTo reports, or false when the source
			// is missing or not a regular file.
			result = file.renameTo(new File(destDir + File.separator + file.getName()));
		}

		return result;
	}

	public static String readAssetText(Context c, String fileName)
    {
		InputStream is = null;
		String res = null;
		try {
			is = c.getAssets().open(fileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			// Decoded as UTF-8; res stays null if the asset cannot be opened or read.
			res = EncodingUtils.getString(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return res;
	}

	public static void appendText(Context c, String fileName, String text) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			// true opens in append mode, creating the file if absent; text is encoded with the
			// platform default charset.
			fos = new FileOutputStream(fileName, true);
			osw = new OutputStreamWriter(fos);
			osw.write(text);
			osw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
