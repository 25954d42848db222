/*
 * Checks the editor's tools on the "TEAM" template. Covered are the Edit dialog, the text seek
 * bars, layer order, closing with Back, and reset. Each test opens a fresh editor and works it
 * only through clicks and seek bar changes, then reads views and fields that the editor exposes.
 */
package com.pelnozo.esport.esportlogomaker;

import static com.pelnozo.esport.esportlogomaker.MainActivityTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import helper.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    @Test
    public void editDialogRenamesEveryLayerAndStoresTheName() {
        TestActivity editor = openEditor("TEAM");
        editor.findViewById(R.id.txt_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.auto_fit_edit_text);
        assertEquals("TEAM", field.getText().toString());

        // Blank input is refused. The dialog stays open and the title keeps "TEAM".
        field.setText("   ");
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("TEAM", editor.titleText.getText().toString());

        // The newline comes back as a space, "RED FOX", on all three layers, and is stored under
        // "name" in AppPreferences.
        field.setText("RED\nFOX");
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        assertFalse(dialog.isShowing());
        for (TextView layer : new TextView[]{editor.titleText, editor.strokeText, editor.outlineText}) {
            assertEquals("RED FOX", layer.getText().toString());
        }
        assertEquals("RED FOX", new AppPreferences(editor).getString("name"));
    }

    @Test
    public void textBarsChangeEveryLayer() {
        TestActivity editor = openEditor("TEAM");
        // These are bar positions, not the values they set. Size 30 gives 30 px and spacing 10
        // gives 0.1. Scale 30 and 10 give 1.5 and 0.5. The 3D bars at 60 and 100 give rotations of
        // 30 and -10.
        editor.textSizeSeekBar.setProgress(30);
        editor.textSpaceSeekBar.setProgress(10);
        editor.scaleXSeekBar.setProgress(30);
        editor.scaleYSeekBar.setProgress(10);
        editor.threeDXSeekBar.setProgress(60);
        editor.threeDYSeekBar.setProgress(100);
        for (TextView layer : new TextView[]{editor.titleText, editor.strokeText, editor.outlineText}) {
            assertEquals(30f, layer.getTextSize(), 0.01f);
            assertEquals(0.1f, layer.getLetterSpacing(), 0.001f);
            assertEquals(1.5f, layer.getScaleX(), 0.001f);
            assertEquals(0.5f, layer.getScaleY(), 0.001f);
            assertEquals(30f, layer.getRotationX(), 0.01f);
            assertEquals(-10f, layer.getRotationY(), 0.01f);
        }
        // The outline layer's width stays the stroke width plus the outline width.
        editor.strokeSeekBar.setProgress(10);
        // By that rule, 18 with a stroke of 10 means the outline part was 8. Setting it to 4 then
        // gives 10 + 4 = 14.
        assertEquals(18, editor.outlineTextSize);
        editor.outlineSeekBar.setProgress(4);
        assertEquals(14, editor.outlineTextSize);
    }

    @Test
    public void upDownMovesTheLogoCopyAboveTheText() {
        TestActivity editor = openEditor("TEAM");
        // Moves shadowImage to the top of the six children, index 5, while strokeText stays at
        // index 3. A second click puts the copy back at index 3.
        editor.findViewById(R.id.txt_updown).performClick();
        assertEquals(6, editor.mainLayout.getChildCount());
        assertSame(editor.shadowImage, editor.mainLayout.getChildAt(5));
        assertSame(editor.strokeText, editor.mainLayout.getChildAt(3));
        editor.findViewById(R.id.txt_updown).performClick();
        assertSame(editor.shadowImage, editor.mainLayout.getChildAt(3));
    }

    @Test
    public void backClosesPanelsThenBarsThenTheScreen() {
        TestActivity editor = openEditor("TEAM");
        // txt_text opens the text bar, and txt_size then opens the size panel on it.
        editor.findViewById(R.id.txt_text).performClick();
        editor.findViewById(R.id.txt_size).performClick();
        assertEquals(View.VISIBLE, editor.sizeLayout.getVisibility());

        // Each Back closes only the innermost open layer: the size panel first, then the text bar.
        // The activity finishes only on the third press.
        editor.findViewById(R.id.imgBack).performClick();
        assertEquals(View.GONE, editor.sizeLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.textBottomLayout.getVisibility());
        editor.findViewById(R.id.imgBack).performClick();
        assertEquals(View.GONE, editor.textBottomLayout.getVisibility());
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.imgBack).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void resetReopensTheEditorOnTheSameTemplate() {
        TestActivity editor = openEditor("TEAM");
        Intent opened = editor.getIntent();
        // Reset finishes the editor and starts the very same Intent it was opened with
        // (assertSame), so it reopens on the same template extra.
        editor.findViewById(R.id.imgReset).performClick();
        assertTrue(editor.isFinishing());
        assertSame(opened, shadowOf(editor).getNextStartedActivity());
    }
}
