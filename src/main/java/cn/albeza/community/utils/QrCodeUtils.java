/*
 * Renders text as a square-friendly QR bitmap, with an optional logo drawn over its centre. The
 * text is encoded as UTF-8 at the highest error-correction level, so a covered centre can still be
 * read. The bit matrix is turned into opaque black and white ARGB pixels, copied into a new
 * bitmap, and then the logo is scaled about the centre so that its width is a fifth of the image
 * width.
 */
package cn.albeza.community.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 二维码生成工具类
 * 
 */
public final class QrCodeUtils {

	/**
	 * 
	 * @Description 生成二维码图片，logo不为null时画在正中（占边长的五分之一）
	 * @param content
	 * @param width
	 * @param height
	 * @param logo
	 * @return 生成失败时为null
	 */
	public static Bitmap createQRImageWithLogo(final String content, final int width, final int height, final Bitmap logo) {
		final Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// 高容错，中间的logo不影响识别
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		final BitMatrix matrix;
		try {
			// QRCodeWriter fits the code into width by height. A WriterException leaves nothing to
			// draw, so the method returns null.
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// The pixels are row-major, one int for each pixel. With width 300, pixel (2, 1) is at
		// index 1 * 300 + 2 = 302.
		final int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// A logo with zero width would make the scale divide by zero, so only a logo with positive
		// size is drawn.
		if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
			// Example: width 500 and a logo 200 wide give scale 0.5, so the logo is drawn 100
			// pixels wide. Its height scales by the same factor, which keeps its aspect.
			final float scale = width / 5f / logo.getWidth();
			final Canvas canvas = new Canvas(bitmap);
			canvas.scale(scale, scale, width / 2f, height / 2f);
			// The logo is centred in unscaled coordinates. Because the canvas scales about the
			// image centre, it stays centred after scaling.
			canvas.drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
		}
		return bitmap;
	}
}
