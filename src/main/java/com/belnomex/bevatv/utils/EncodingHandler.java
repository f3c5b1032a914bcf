/*
 * Turns a text into a square black-on-white QR bitmap. encode asks zxing's QRCodeWriter for a
 * BitMatrix with UTF-8, a one-module margin and the requested error correction level. toBitmap
 * then paints each module as one pixel. The plain createQRCode overloads use level L.
 * createQRCodeWithLogo uses level H, then decodes an asset image and scales it into a square at
 * the centre of the mutable result bitmap.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps (black on white, size x size pixels).
 */
public class EncodingHandler {

    public static Bitmap createQRCode(String content, int size) throws WriterException {
        return toBitmap(encode(content, size, ErrorCorrectionLevel.L));
    }

    /** The G0 screens' call: the same code as the plain createQRCode; the context is not used. */
    public static Bitmap createQRCode(Context context, String content, int size) throws WriterException, IOException {
        return createQRCode(content, size);
    }

    /**
     * QR code with the asset image logoName drawn in its centre at a fifth of its width; an empty
     * logoName gives the plain code. The high error correction level keeps the code readable under
     * the logo.
     */
    public static Bitmap createQRCodeWithLogo(Context context, String content, int size, String logoName)
            throws WriterException, IOException {
        // Level H keeps a QR code readable with roughly 30 percent of it damaged, against about 7
        // percent at level L, so the covered centre still scans.
        Bitmap qr = toBitmap(encode(content, size, ErrorCorrectionLevel.H));
        if (TextUtils.isEmpty(logoName)) {
            return qr;
        }
        InputStream in = context.getAssets().open(logoName);
        Bitmap logo;
        try {
            logo = BitmapFactory.decodeStream(in);
        } finally {
            IOUtils.close(in);
        }
        if (logo == null) {
            throw new IOException("cannot decode " + logoName);
        }
        // For size 400 the logo square is 80 pixels wide and starts at 160, so it covers 160 to
        // 240 on both axes; drawBitmap with a null source rect stretches the whole logo into it.
        int logoSize = size / 5;
        int left = (size - logoSize) / 2;
        new Canvas(qr).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        // The logo's pixels are already drawn into qr, so its own memory can be freed at once.
        logo.recycle();
        return qr;
    }

    private static BitMatrix encode(String content, int size, ErrorCorrectionLevel level) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets non-ASCII text be encoded; zxing rejects empty content with an
        // IllegalArgumentException.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
