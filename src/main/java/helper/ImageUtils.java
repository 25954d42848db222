package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap work for the editor: decoding, trimming, padding and outlining the logo, and its copy.
 */
public class ImageUtils {

    /**
     * Null when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The part of the source inside the bounds of its non-transparent pixels. A fully transparent
     * source is returned as it is.
     */
    public static Bitmap trimBitmap(Bitmap source) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Start inverted so the first visible pixel sets all four; right stays -1 only if there is
        // none.
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return source;
        }
        // Example: in a 10x10 bitmap with visible pixels at x 2 to 5 and y 3 to 7, the result is
        // 4x5 from (2, 3).
        return Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
    }

    /** A new mutable bitmap, pad px larger on every side, with the source in the middle. */
    public Bitmap padBitmap(Bitmap source, int pad) {
        Bitmap padded = Bitmap.createBitmap(source.getWidth() + 2 * pad,
                source.getHeight() + 2 * pad, Bitmap.Config.ARGB_8888);
        new Canvas(padded).drawBitmap(source, pad, pad, null);
        return padded;
    }

    /**
     * Redraws bitmap through canvas (which draws on it) as an outline radius px wide in color
     * around its opaque shape, moved by offsetX and offsetY, with the shape itself drawn over it
     * into bounds unless outlineOnly is set.
     */
    public Bitmap drawOutline(Bitmap bitmap, Paint paint, float radius, RectF bounds, int color,
                              int offsetX, int offsetY, boolean outlineOnly, Canvas canvas) {
        // Copy and mask must be taken before the clear below, which wipes bitmap itself through
        // canvas.
        Bitmap shape = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap mask = bitmap.extractAlpha();
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // An alpha-only mask is drawn in the paint's color, so this sets the outline color.
        paint.setColor(color);
        // The shape's mask, stamped in the outline color on a ring of the radius around it.
        for (int angle = 0; angle < 360; angle += 15) {
            double rad = Math.toRadians(angle);
            // 24 stamps, 15 degrees apart, each shifted by radius px plus the offset.
            canvas.drawBitmap(mask, offsetX + (float) (radius * Math.cos(rad)),
                    offsetY + (float) (radius * Math.sin(rad)), paint);
        }
        if (!outlineOnly) {
            canvas.drawBitmap(shape, null, bounds, null);
        }
        // The same bitmap that was passed in, now holding the drawing.
        return bitmap;
    }

    /**
     * A width x height copy of the source, placed in the middle as padBitmap places it, so it
     * lines up with the outlined logo.
     */
    public Bitmap createShadow(Bitmap source, int width, int height) {
        Bitmap shadow = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Example: a 100x100 source in 120x120 sits at (10, 10), where padBitmap with pad 10 puts
        // it; an odd difference gives half-pixel offsets.
        new Canvas(shadow).drawBitmap(source, (width - source.getWidth()) / 2f,
                (height - source.getHeight()) / 2f, null);
        return shadow;
    }

    public static void loadAssetInto(Context context, String assetPath, ImageView imageView) {
        // A failed open or read leaves the view's image unchanged; a file that cannot be decoded
        // clears it.
        try (InputStream stream = context.getAssets().open(assetPath)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Example: at density 2.75, 10 dp is 27.5, rounded to 28 px; pxToDp turns 28 px back into
        // 10.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
