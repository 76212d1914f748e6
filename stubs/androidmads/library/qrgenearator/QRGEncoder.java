// Stand-in for the QRGenerator library (not served by any registry): only what ProgramConnectActivity calls; ZXing core does the encoding.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/** Encodes text (the only type used here, "TEXT_TYPE") into a square QR code bitmap. */
public class QRGEncoder {
	private final String data;
	private final int dimension;
	private int colorBlack = Color.BLACK, colorWhite = Color.WHITE;

	public QRGEncoder(String data, Bundle bundle, String type, int dimension) {
		this.data = data;
		this.dimension = dimension;
	}

	/** The colour of the dark modules. */
	public void setColorBlack(int color) {
		colorBlack = color;
	}

	/** The colour of the light modules and the margin. */
	public void setColorWhite(int color) {
		colorWhite = color;
	}

	public Bitmap getBitmap() throws WriterException {
		BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		int width = matrix.getWidth(), height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
