/*
 * Tests dragging in the editor under Robolectric by sending a made-up touch sequence and then
 * checking each view's translation. Clicking img_st and img_txt chooses what can be dragged: the
 * logo with its copy, or the title with its two text layers.
 */
package com.pelnozo.esport.esportlogomaker;

import static com.pelnozo.esport.esportlogomaker.MainActivityTest.openEditor;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragTest {

    /**
     * Sends DOWN, MOVE, MOVE, UP at x = 50 + dx·step and y = 60 + dy·step for the steps 0, 0.5, 1
     * and 1, 10 ms apart. For dx = 30, x runs 50, 65, 80, 80. The two MOVE deltas, 15 and 15, add
     * up to exactly 30, and DOWN and UP move nothing.
     */
    static void drag(View view, float dx, float dy) {
        long start = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP};
        float[] steps = {0, 0.5f, 1, 1};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, actions[i],
                    50 + dx * steps[i], 60 + dy * steps[i], 0));
        }
    }

    /**
     * Translations are compared with a tolerance of 0.01 px because the moves are float sums.
     */
    static void assertMoved(float dx, float dy, View... views) {
        for (View view : views) {
            assertEquals(dx, view.getTranslationX(), 0.01f);
            assertEquals(dy, view.getTranslationY(), 0.01f);
        }
    }

    /**
     * After img_st, dragging the logo moves it and shadowImage by (30, 40), while a drag on the
     * title moves no text layer.
     */
    @Test
    public void logoDragMovesLogoAndItsCopyOnly() {
        TestActivity editor = openEditor("TEAM");
        editor.findViewById(R.id.img_st).performClick();
        drag(editor.logoImage, 30, 40);
        drag(editor.titleText, 20, 20);
        assertMoved(30, 40, editor.logoImage, editor.shadowImage);
        assertMoved(0, 0, editor.titleText, editor.strokeText, editor.outlineText);
    }

    /**
     * After img_st and then img_txt, a title drag moves all three text layers by (-15, 25), and a
     * drag on the logo moves neither the logo nor its copy.
     */
    @Test
    public void titleDragMovesAllTextLayers() {
        TestActivity editor = openEditor("TEAM");
        editor.findViewById(R.id.img_st).performClick();
        editor.findViewById(R.id.img_txt).performClick();
        drag(editor.titleText, -15, 25);
        drag(editor.logoImage, 20, 20);
        assertMoved(-15, 25, editor.titleText, editor.strokeText, editor.outlineText);
        assertMoved(0, 0, editor.logoImage, editor.shadowImage);
    }
}
