package helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * A TextView that draws a stroke of a set width and color around its glyphs, under its own fill.
 */
public class OutlinedTextView extends TextView {

    private int outlineWidth;
    private int outlineColor;
    /**
     * True only during onDraw's stroke pass.
     */
    private boolean drawingOutline;

    public OutlinedTextView(Context context) {
        super(context);
    }

    /** Replaces the outline's width and color and redraws. */
    public void setOutline(int width, int color) {
        // The stroke is centered on glyph edges, and the fill drawn after it covers its inner
        // half.
        outlineWidth = width;
        outlineColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no width, only the plain fill pass runs.
        if (outlineWidth > 0) {
            // Kept as a ColorStateList so all state colors come back, not just the current one.
            ColorStateList fill = getTextColors();
            TextPaint paint = getPaint();
            // The color swaps below would otherwise ask for another draw.
            drawingOutline = true;
            setTextColor(outlineColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(outlineWidth);
            super.onDraw(canvas);
            // Must be FILL again before the second pass, or the fill would be stroked too.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(fill);
            drawingOutline = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingOutline) {
            super.invalidate();
        }
    }
}
