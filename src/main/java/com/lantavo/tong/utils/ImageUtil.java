/*
 * Turns image locations into paths or bitmaps, and writes smaller JPEG copies. compressBitmap uses
 * loadImgThumbnail for a decode that is downsampled by powers of two toward COMPRESS_MAX_SIZE. It
 * then writes the result to the sibling path built by compressBitmapPath. getImagePath resolves
 * file and content Uris to a filesystem path; loadPicasaImageFromGalley decodes straight from the
 * Uri's stream when there is no path. Failures are logged through LogUtil and come back as null or
 * false rather than as exceptions.
 */
package com.lantavo.tong.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片：路径、压缩、缩略图
 */
public class ImageUtil {
	/** 压缩后的最长边(px) */
	private static final int COMPRESS_MAX_SIZE = 1280;

	/**
	 * 是否网络上的文件（null 时为 false）
	 */
	public static boolean isRemoteMediaPath(String path) {
		return path != null && (path.startsWith("http://") || path.startsWith("https://"));
	}

	public static String getFileNameFromPath(String path) {
		if (path == null) {
			return null;
		}
		// With no '/', lastIndexOf gives -1 and the whole path comes back; a path ending in '/'
		// gives an empty string.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 压缩后的文件放在原文件旁，文件名前加 compress_
	 */
	public static String compressBitmapPath(String path) {
		File file = new File(path);
		// For "/sdcard/a.png" this gives "/sdcard/compress_a.png"; the name keeps its original
		// extension, though JPEG data is written.
		return new File(file.getParentFile(), "compress_" + file.getName()).getPath();
	}

	/**
	 * 按最长边压缩成 jpg，写到 compressBitmapPath
	 */
	public static boolean compressBitmap(String path) {
		if (path == null) {
			return false;
		}
		// Halving stops once either side would fall below 1280, so the result can stay larger; for
		// example, 4000x3000 is sampled by 2 to 2000x1500, and 4000x1000 is decoded at full size.
		Bitmap bitmap = loadImgThumbnail(path, COMPRESS_MAX_SIZE, COMPRESS_MAX_SIZE);
		if (bitmap == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(compressBitmapPath(path));
			// Quality is 80 of 100, and compress's own boolean is what the caller receives; the
			// stream is closed in finally on every path.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (Exception e) {
			LogUtil.e("compressBitmap " + e);
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				// 忽略
			}
		}
	}

	/**
	 * 图库返回的 Uri 对应的文件路径，取不到时返回 null
	 */
	public static String getImagePath(Uri uri, Activity activity) {
		if (uri == null) {
			return null;
		}
		// file Uris already carry the path, so no ContentResolver query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Column 0 is the DATA column named in the projection, and only the first row is
				// read.
				return cursor.getString(0);
			}
		} catch (Exception e) {
			LogUtil.e("getImagePath " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 直接从 Uri 读取图片（网络相册等没有文件路径的情况）
	 */
	public static Bitmap loadPicasaImageFromGalley(Uri uri, Activity activity) {
		if (uri == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = activity.getContentResolver().openInputStream(uri);
			// decodeStream returns null for data it cannot decode, and that null reaches the
			// caller unchanged.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			LogUtil.e("loadPicasaImageFromGalley " + e);
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				// 忽略
			}
		}
	}

	/**
	 * 按宽高取样读取的缩略图
	 */
	public static Bitmap loadImgThumbnail(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample while both halved sides still reach the target. With a 6000x4000
		// image and a 1280x1280 target, sample 2 is kept because 3000 and 2000 qualify, then 1000
		// is below 1280, so the decode is 3000x2000.
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		// inJustDecodeBounds has to be reset, or this second decode would also return no bitmap.
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
