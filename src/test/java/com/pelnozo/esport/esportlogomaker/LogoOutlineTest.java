/*
 * Robolectric tests for how the editor draws the logo outline and how ImageUtils trims and pads
 * bitmaps. One test checks that the logo image is the trimmed source plus a 30 px margin holding
 * the outline, and another that the title layers draw their stroke, fill and outline colours. A
 * third checks that releasing the outline bar rebuilds the logo and its shadow copy, or falls back
 * to the source bitmap at zero. Two pixel helpers support these checks: one counts pixels of an
 * exact colour, the other renders a laid-out view offscreen.
 */
package com.pelnozo.esport.esportlogomaker;

import static com.pelnozo.esport.esportlogomaker.MainActivityTest.openEditor;
import static com.pelnozo.esport.esportlogomaker.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import helper.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class LogoOutlineTest {

    /**
     * Compares whole ARGB ints, so blended anti-aliased edge pixels never match; callers use loose
     * thresholds such as more than 100 to allow for that.
     */
    static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Draws the view at its laid-out size, so the view must already have a non-zero width and
     * height, or createBitmap throws IllegalArgumentException.
     */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void logoShowsTheOutlineAroundTheTrimmedShape() {
        TestActivity editor = openEditor("TEAM");
        Bitmap logo = shown(editor.logoImage);
        int outline = Color.parseColor(editor.logo.getOutlineColor());
        // The trimmed disc is padded by 30 px on each side.
        int middle = logo.getHeight() / 2;
        // First column right of the shape: with a 200 px source the logo is 260 wide and shapeEnd
        // is 230.
        int shapeEnd = 30 + editor.sourceBitmap.getWidth();
        assertEquals(logo.getWidth(), editor.sourceBitmap.getWidth() + 60);
        // The logo's centre maps back to the source shifted 30 px on each axis, so this also pins
        // the vertical padding at 30.
        assertEquals(editor.sourceBitmap.getPixel(editor.sourceBitmap.getWidth() / 2, middle - 30),
                logo.getPixel(logo.getWidth() / 2, middle));
        // 3 px past the shape must be outline colour and 20 px past must be clear, which bounds
        // the outline thickness between those distances.
        assertEquals(outline, logo.getPixel(shapeEnd + 3, middle));
        assertEquals(Color.TRANSPARENT, logo.getPixel(shapeEnd + 20, middle));
    }

    @Test
    public void titleLayersShowStrokeAndOutline() {
        TestActivity editor = openEditor("TEAM");
        int outline = Color.parseColor(editor.logo.getOutlineColor());
        int stroke = Color.parseColor(editor.logo.getStrokeColor());
        int fill = Color.parseColor(editor.logo.getTitleColor());
        assertTrue(count(drawn(editor.outlineText), outline) > 100);
        // The stroke layer paints both the stroke colour and the fill colour, unlike the outline
        // layer, which is checked for one colour only.
        Bitmap strokeLayer = drawn(editor.strokeText);
        assertTrue(count(strokeLayer, stroke) > 100);
        assertTrue(count(strokeLayer, fill) > 100);
        // The stroke colour must still be visible in the composed layout, not hidden by the layers
        // above it.
        assertTrue(count(drawn(editor.mainLayout), stroke) > 100);
    }

    @Test
    public void outlineBarReleaseRebuildsLogoAndCopy() {
        TestActivity editor = openEditor("TEAM");
        // A programmatic setProgress does not fire the touch callbacks, so the test calls
        // onStopTrackingTouch on the registered listener itself.
        SeekBar.OnSeekBarChangeListener bar = shadowOf(editor.outlineSeekBar).getOnSeekBarChangeListener();
        Bitmap before = editor.logoBitmap;

        editor.outlineSeekBar.setProgress(20);
        bar.onStopTrackingTouch(editor.outlineSeekBar);
        assertNotSame(before, shown(editor.logoImage));
        assertSame(editor.logoBitmap, shown(editor.logoImage));
        // The shadow copy must be rebuilt at the new logo size, not left at the old one.
        assertEquals(editor.logoBitmap.getWidth(), shown(editor.shadowImage).getWidth());
        assertEquals(editor.logoBitmap.getHeight(), shown(editor.shadowImage).getHeight());
        // The progress indicator must already be hidden when the release call returns.
        assertEquals(View.GONE, editor.progressBar.getVisibility());

        editor.outlineSeekBar.setProgress(0);
        bar.onStopTrackingTouch(editor.outlineSeekBar);
        // At zero outline no new bitmap is made; both views show the source instance itself.
        assertSame(editor.sourceBitmap, shown(editor.logoImage));
        assertSame(editor.sourceBitmap, shown(editor.shadowImage));
    }

    @Test
    public void trimAndPadKeepTheOpaqueShape() {
        // The blue block spans columns 3 to 6 and rows 5 to 9, giving 4 by 5 pixels, 20 in total.
        Bitmap source = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        for (int y = 5; y <= 9; y++) {
            for (int x = 3; x <= 6; x++) {
                source.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap trimmed = ImageUtils.trimBitmap(source);
        assertEquals(4, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        assertEquals(20, count(trimmed, Color.BLUE));

        Bitmap empty = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A fully transparent input comes back as the same instance rather than a zero-sized
        // bitmap.
        assertSame(empty, ImageUtils.trimBitmap(empty));

        // Padding 3 on each side gives 4+6=10 by 5+6=11, with the blue block from (3,3) to (6,7)
        // and clear pixels just outside it.
        Bitmap padded = new ImageUtils().padBitmap(trimmed, 3);
        assertEquals(10, padded.getWidth());
        assertEquals(11, padded.getHeight());
        assertEquals(Color.BLUE, padded.getPixel(3, 3));
        assertEquals(Color.BLUE, padded.getPixel(6, 7));
        assertEquals(Color.TRANSPARENT, padded.getPixel(2, 3));
        assertEquals(Color.TRANSPARENT, padded.getPixel(7, 8));
    }
}
