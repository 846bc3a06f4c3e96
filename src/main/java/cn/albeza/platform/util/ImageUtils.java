package cn.albeza.platform.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * Writes the image at src to dst as a JPEG of at most maxBytes (lowering the quality, then
	 * the size); returns dst, or src if it cannot be done.
	 */
	public static String compressImage(String src, String dst, int maxBytes) {
		Bitmap bitmap = getBitmap(src, 2048);
		if (bitmap == null) {
			return src;
		}
		int degree = readPictureDegree(src);
		if (degree % 360 != 0) {
			bitmap = rotaingImageView(degree, bitmap);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > maxBytes) {
			if (quality > 30) {
				quality -= 15;
			} else {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
			}
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		OutputStream file = null;
		try {
			file = new FileOutputStream(dst);
			out.writeTo(file);
			return dst;
		} catch (IOException e) {
			Logger.e("ImageUtils", e);
			return src;
		} finally {
			CollectionUtils.close(file);
		}
	}

	/** Saves the bitmap as a PNG file. */
	public static void saveBitmap(Bitmap bitmap, String path) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Logger.e("ImageUtils", e);
		} finally {
			CollectionUtils.close(out);
		}
	}

	/** The clockwise rotation the camera wrote into the file's EXIF data: 0, 90, 180 or 270. */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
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

	public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** The image at path, scaled down by powers of two until neither side exceeds maxSide. */
	public static Bitmap getBitmap(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, maxSide);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** A preview (at most 512 pixels a side) of the image at uri, or null. */
	public static Bitmap getThumbnailImage(Context context, Uri uri) {
		InputStream in = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			CollectionUtils.close(in);
			options.inSampleSize = sampleSize(options, 512);
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			Logger.e("ImageUtils", e);
			return null;
		} finally {
			CollectionUtils.close(in);
		}
	}

	/** The file path of a file uri or of a media store image uri, or null. */
	public static String getImagePath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
					null, null);
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			CollectionUtils.close(cursor);
		}
	}

	private static int sampleSize(BitmapFactory.Options options, int maxSide) {
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
			sample *= 2;
		}
		return sample;
	}
}
