/*
 * Turns text into a black-and-white QR bitmap with ZXing. It builds the encoding hints, encodes to
 * a BitMatrix, copies each module into an ARGB pixel array and can draw a logo over the centre.
 * Bad input or an encoding failure returns null instead of throwing.
 */
package com.zaltator.medicalcloud.qrcode.core.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片（ZXing）。
 */
public class QRCodeEncoder {

    /**
     * @param content 二维码的内容（UTF-8）
     * @param width   图片的宽（像素）
     * @param height  图片的高（像素）
     * @param logo    画在中央的小图标，可为 null；有图标时用较高的纠错等级
     * @return 黑白二维码；内容为空或编码失败时为 null
     */
    public static Bitmap createQrCodeBitmap(String content, int width, int height, Bitmap logo) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // A logo hides the centre modules, so the code then uses level H, which recovers the most
        // damage; without a logo it uses M.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // The pixel array is sized from the matrix rather than the arguments, and each module is
        // stored row by row at index y * w + x.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            // The logo covers a fifth of the shorter side and is centred: for a 500 by 400 code
            // the size is 80, and the rectangle runs from (210, 160) to (290, 240).
            int size = Math.min(w, h) / 5;
            int left = (w - size) / 2;
            int top = (h - size) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        }
        return bitmap;
    }
}
