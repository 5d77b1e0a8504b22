package com.alvinix.pim.thumb;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.alvinix.pim.util.BitmapUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Thumbnails of encrypted images: kept next to the encrypted file as name + ".thumb".
 */
public final class FileUtils {
	public static final String THUMB_SUFFIX = ".thumb";
	public static final int THUMB_SIZE = 96;

	public static boolean isThumbFile(String name) {
		return name != null && (name.endsWith(THUMB_SUFFIX) || name.endsWith(THUMB_SUFFIX + ".cmstemp"));
	}

	/** A square thumbnail of the image at path, or null when it is no image. */
	public static Bitmap makeThumbnail(String path) {
		Bitmap bitmap = BitmapUtils.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(bitmap, THUMB_SIZE, THUMB_SIZE);
	}

	/** Writes the thumbnail as JPEG; a null bitmap writes nothing. */
	public static boolean saveThumbnail(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(path);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
