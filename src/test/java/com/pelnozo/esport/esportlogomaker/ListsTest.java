/*
 * Checks the editor's lists: stroke, outline and text color swatches, the custom color picker, the
 * fonts, and the background images. item opens a tool and lets the main looper run so the list's
 * rows exist, and then returns one row for the test to click. Color results are checked on fields,
 * on the text color, and on the bitmaps the layers draw or show. Those bitmaps are read through
 * the count, drawn and shown helpers.
 */
package com.pelnozo.esport.esportlogomaker;

import static com.pelnozo.esport.esportlogomaker.LogoOutlineTest.count;
import static com.pelnozo.esport.esportlogomaker.LogoOutlineTest.drawn;
import static com.pelnozo.esport.esportlogomaker.MainActivityTest.openEditor;
import static com.pelnozo.esport.esportlogomaker.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * "#43A047" is index 4 of the template's list in MainActivity, so with "0" in front it lands
     * at position 5.
     */
    static final int GREEN = Color.parseColor("#43A047");
    /** Position of GREEN in the template's list, after the "custom color" entry. */
    static final int GREEN_ITEM = 5;

    /**
     * Idling the main looper runs the posted layout, so the row's view holder exists. If the row
     * isn't laid out, findViewHolderForAdapterPosition returns null and the test fails with a
     * NullPointerException.
     */
    static View item(TestActivity editor, int tool, RecyclerView list, int position) {
        editor.findViewById(tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void strokeSwatchColorsTheStroke() {
        TestActivity editor = openEditor("TEAM");
        // Picking a stroke swatch sets strokeColor, and more than 100 GREEN pixels must appear
        // where the stroke layer is drawn.
        item(editor, R.id.txt_stroke, editor.strokeColorRecycler, GREEN_ITEM).performClick();
        assertEquals(GREEN, editor.strokeColor);
        assertTrue(count(drawn(editor.strokeText), GREEN) > 100);
    }

    @Test
    public void outlineSwatchColorsTextOutlineAndLogo() {
        TestActivity editor = openEditor("TEAM");
        Bitmap before = shown(editor.logoImage);
        // An outline color reaches both the outline text layer and the logo. The logo gets a new
        // bitmap object (assertNotSame) with GREEN in it.
        item(editor, R.id.txt_outline, editor.outlineColorRecycler, GREEN_ITEM).performClick();
        assertTrue(count(drawn(editor.outlineText), GREEN) > 100);
        assertNotSame(before, shown(editor.logoImage));
        assertTrue(count(shown(editor.logoImage), GREEN) > 100);
    }

    @Test
    public void textSwatchColorsTitleOrBackground() {
        TestActivity editor = openEditor("TEAM");
        editor.findViewById(R.id.txt_text).performClick();
        // After txt_text, txt_color uses colorRecycler to set the title color.
        item(editor, R.id.txt_color, editor.colorRecycler, GREEN_ITEM).performClick();
        assertEquals(GREEN, editor.titleText.getCurrentTextColor());

        int yellow = Color.parseColor("#FFEB3B");
        // img_color reuses colorRecycler for the background. Position 4 is "#FFEB3B", which
        // becomes a ColorDrawable, clears the shown image, and leaves the title GREEN.
        item(editor, R.id.img_color, editor.colorRecycler, GREEN_ITEM - 1).performClick();
        assertEquals(yellow, ((ColorDrawable) editor.backgroundImage.getBackground()).getColor());
        assertNull(shown(editor.backgroundImage));
        assertEquals(GREEN, editor.titleText.getCurrentTextColor());
    }

    @Test
    public void customSwatchPicksThroughTheColorPicker() {
        TestActivity editor = openEditor("TEAM");
        int outline = editor.outlineColor;
        // Position 0 is the "0" entry, so it shows "+". Clicking it opens a ColorPickerDialog
        // fragment rather than setting a color.
        TextView custom = (TextView) item(editor, R.id.txt_stroke, editor.strokeColorRecycler, 0);
        assertEquals("+", custom.getText().toString());
        custom.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ColorPickerDialog picker = null;
        // The picker is found among the support fragments. If several match, the last one is kept.
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorPickerDialog) {
                picker = (ColorPickerDialog) fragment;
            }
        }
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        EditText hex = dialog.findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_hex);
        // The dialog reads typed hex only from a focused field.
        hex.requestFocus();
        // Typed as ARGB, "FF00FF00" is 0xFF00FF00, an opaque green. Only the stroke takes it;
        // outlineColor keeps its earlier value.
        hex.setText("FF00FF00");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0xFF00FF00, editor.strokeColor);
        assertEquals(outline, editor.outlineColor);
    }

    @Test
    public void fontItemSetsTheTypefaceOfAllLayers() {
        TestActivity editor = openEditor("TEAM");
        Typeface before = editor.titleText.getTypeface();
        // Row 1's preview reads "TEAM" because the adapter shows the title whenever the title
        // isn't empty.
        TextView font = (TextView) item(editor, R.id.txt_font, editor.fontRecycler, 1);
        assertEquals("TEAM", font.getText().toString());
        font.performClick();
        // One new Typeface instance is shared by all three layers, so assertSame holds for each of
        // them.
        Typeface chosen = editor.titleText.getTypeface();
        assertNotSame(before, chosen);
        assertSame(chosen, editor.strokeText.getTypeface());
        assertSame(chosen, editor.outlineText.getTypeface());
    }

    @Test
    public void backgroundItemShowsItsImage() {
        TestActivity editor = openEditor("TEAM");
        // img_gradient fills commonRecycler with background images. Clicking row 1 shows that
        // image, checked by comparing its top-left pixel with the thumbnail's.
        ImageView thumbnail = (ImageView) item(editor, R.id.img_gradient, editor.commonRecycler, 1);
        thumbnail.performClick();
        Bitmap background = shown(editor.backgroundImage);
        assertEquals(shown(thumbnail).getPixel(0, 0), background.getPixel(0, 0));
    }
}
