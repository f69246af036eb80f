/*
 * Encodes a bitmap as lossless PNG bytes in memory and can recycle the source afterwards. Android
 * ignores the quality argument of 100 for PNG.
 */
package share.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩助手类
 * 总是PNG格式
 */
public class BitmapCompressor {
    public static byte[] compressToPng(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        // The recycle comes only after compress has written the pixels. When isRecycle is true,
        // the caller must not draw the bitmap afterwards.
        if(isRecycle) {
            bitmap.recycle();
        }

        byte[] result = out.toByteArray();

        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
