/*
 * Builds 30 by 30 pixel thumbnails for image files. Each image is decoded with a sample size that
 * keeps it at or under about 3600 pixels, then scaled and center-cropped. When Main.sd is set,
 * thumbnails are cached as PNG files under MT/.thumbnails, named from the file name and size, and
 * reused on later calls. Files under 10 KB are decoded whole and returned uncropped. When Main.sd
 * is null, nothing is cached.
 */
package app.fileops;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.file.FileInfo;
import app.prinotor.Main;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class ThumbnailUtil {
	private static final int THUMB_SIZE = 30;
	/**
	 * Finds the divisor s that brings the area to about 3600 pixels. Up to 8 it is rounded up to a
	 * power of two; above 8 it is rounded up to a multiple of 8. For example, 640 by 480 gives
	 * sqrt(307200/3600) = 9.24, so s is 10, which becomes 16. And 200 by 150 gives s = 3, which
	 * becomes 4.
	 */
	private static int computeSampleSize(BitmapFactory.Options options) {
		double w = options.outWidth, h = options.outHeight;
		int s = (int) Math.ceil(Math.sqrt(w * h / 3600.0));
		if (s <= 8) {
			int s1 = 1;
			while (s1 < s) {
				s1 <<= 1;
			}
			return s1;
		} else {
			return 8 * ((s + 7) / 8);
		}
	}
	private static Bitmap decodeFileSampled(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills in outWidth and outHeight. The second decode reads the
		// pixels with the computed sample size. An OutOfMemoryError yields null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = computeSampleSize(options);
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
	/**
	 * Same two-pass decode as decodeFileSampled, but for an image already held in memory.
	 */
	private static Bitmap decodeBytesSampled(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = computeSampleSize(options);
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
	private static BitmapDrawable toDrawable(Bitmap bitmap) {
		return bitmap != null ? new BitmapDrawable(bitmap) : null;
	}
	public static Drawable loadThumbnail(FileInfo f) {
		// A link is read through its target path. Otherwise the directory and the name are joined
		// directly.
		String path = f.isLink ? f.link : f.Path + f.Name;
		if (Main.sd == null) {
			return toDrawable(cropToThumbnail(decodeFileSampled(path)));
		}
		// Files under 10240 bytes are decoded at full size and returned without cropping or
		// caching.
		if (new File(path).length() < 1024 * 10) {
			return toDrawable(BitmapFactory.decodeFile(path));
		}
		File thumbDir = new File(Main.sd + "/MT/.thumbnails");
		thumbDir.mkdirs();
		// The cache name joins file name and size, so a change in size produces a new thumbnail,
		// and files with equal name and size share one cache entry.
		File thumbnailFile = new File(new StringBuffer(Main.sd).append("/MT/.thumbnails/")
				.append(f.Name).append(f.size).append(".png").toString());
		if (thumbnailFile.exists()) {
			return (new BitmapDrawable(BitmapFactory.decodeFile(thumbnailFile.getPath())));
		} else {
			Bitmap original = decodeFileSampled(path);
			if (original != null) {
				Bitmap thumbnail = cropToThumbnail(original);
				saveThumbnail(thumbnailFile, thumbnail);
				return (new BitmapDrawable(thumbnail));
			} else
				return null;
		}
	}
	/**
	 * Decodes an image held in memory. The thumbnail is written to the caller's thumbnailFile only
	 * when the data exceeds 100 KB.
	 */
	public static Drawable loadThumbnail(byte[] file, File thumbnailFile) {
		if (Main.sd == null) {
			return toDrawable(cropToThumbnail(decodeBytesSampled(file)));
		}
		File thumbDir = new File(Main.sd + "/MT/.thumbnails");
		thumbDir.mkdirs();
		Bitmap original = decodeBytesSampled(file);
		if (original != null) {
			Bitmap thumbnail = cropToThumbnail(original);
			if (file.length > 1024 * 100) {
				saveThumbnail(thumbnailFile, thumbnail);
			}
			return new BitmapDrawable(thumbnail);
		} else
			return null;
	}
	private static void saveThumbnail(File thumbnailFile, Bitmap bt) {
		try (BufferedOutputStream tos = new BufferedOutputStream(new FileOutputStream(thumbnailFile))) {
			bt.compress(Bitmap.CompressFormat.PNG, 80, tos);
			tos.flush();
		} catch (Exception er) {
		}
	}
	/**
	 * Returns a 30 by 30 bitmap and recycles bt unless bt itself is the result. A null input
	 * returns null.
	 */
	private static Bitmap cropToThumbnail(Bitmap bt) {
		if (bt == null) {
			return null;
		}
		Bitmap result = bt;
		float bmpScale = bt.getWidth() < bt.getHeight()
				? THUMB_SIZE / (float) bt.getWidth()
				: THUMB_SIZE / (float) bt.getHeight();
		Matrix matrix = new Matrix();
		matrix.setScale(bmpScale, bmpScale);
		int dx = bt.getWidth() - THUMB_SIZE;
		int dy = bt.getHeight() - THUMB_SIZE;
		// An image narrower or shorter than 30 pixels is not scaled. Instead, its center, at most
		// 30 by 30, is drawn centered on a new transparent 30 by 30 bitmap. For example, 20 by 50
		// gives src (0,10,20,40) and dst (5,0,25,30).
		if (dx < 0 || dy < 0) {
			Bitmap canvasResult = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(canvasResult);
			int left = Math.max(0, dx / 2);
			int top = Math.max(0, dy / 2);
			int right = left + Math.min(THUMB_SIZE, bt.getWidth());
			int bottom = top + Math.min(THUMB_SIZE, bt.getHeight());
			// src bounds are cropped to fit within bt dimensions
			Rect src = new Rect(left, top, right, bottom);
			// dst bounds are centered within canvasResult
			left = (THUMB_SIZE - src.width()) / 2;
			top = (THUMB_SIZE - src.height()) / 2;
			right = THUMB_SIZE - left;
			bottom = THUMB_SIZE - top;
			Rect dst = new Rect(left, top, right, bottom);
			c.drawBitmap(bt, src, dst, null);
			result = canvasResult;
		} else {
			float bx = bt.getWidth();
			float by = bt.getHeight();
			// The shorter side is scaled to 30. A scale from 0.9 up to 1 leaves the bitmap
			// unscaled, and the crop then takes its center 30 by 30. For example, 300 by 200 uses
			// 30/200 = 0.15, giving 45 by 30, and the crop starts at x = 7.
			if (bx / by > 1) {
				bmpScale = THUMB_SIZE / by;
				if (bmpScale < .9f || bmpScale > 1) {
					matrix.setScale(bmpScale, bmpScale);
				} else
					matrix = null;
			} else {
				bmpScale = THUMB_SIZE / bx;
				if (bmpScale < .9f || bmpScale > 1) {
					matrix.setScale(bmpScale, bmpScale);
				} else
					matrix = null;
			}
			if (matrix != null) {
				result = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(),
						bt.getHeight(), matrix, true);
			}
			Bitmap scaled = result;
			dx = Math.max(0, scaled.getWidth() - THUMB_SIZE);
			dy = Math.max(0, scaled.getHeight() - THUMB_SIZE);
			result = Bitmap.createBitmap(scaled, dx / 2, dy / 2, THUMB_SIZE,
					THUMB_SIZE);
			// free the intermediate scaled copy, unless the crop returned it unchanged
			if (scaled != bt && scaled != result) {
				scaled.recycle();
			}
		}
		if (bt != result) {
			bt.recycle();
		}
		return result;
	}
}
