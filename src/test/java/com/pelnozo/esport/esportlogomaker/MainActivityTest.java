/*
 * Robolectric tests for launching the app and for the editor's starting state. MainActivity reads
 * the stored title, starts the editor and finishes, and the editor then shows the template:
 * background colour, logo with its shadow copy, and the title on three text layers stacked in a
 * fixed order. The title's text size must follow the name's length. The openEditor and shown
 * helpers are shared with the other editor test classes.
 */
package com.pelnozo.esport.esportlogomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;


import com.pelnozo.esport.esportlogomaker.model.LogoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import helper.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Stores the title, starts the app as the launcher does and opens the editor it starts. */
    static TestActivity openEditor(String name) {
        // The name must be stored before setup, because the editor is expected to show it as soon
        // as it opens.
        new AppPreferences(RuntimeEnvironment.getApplication()).putString("name", name);
        // setup() takes MainActivity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The editor is built from the intent MainActivity started, so whatever that intent
        // carries reaches it.
        return Robolectric.buildActivity(TestActivity.class, started).setup().get();
    }

    static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view holds any drawable other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void launcherOpensTheEditorOnTheTemplate() {
        TestActivity editor = openEditor("TEAM");
        LogoList logo = editor.logo;

        assertEquals(Color.parseColor(logo.getBackgroundColor()),
                ((ColorDrawable) editor.backgroundImage.getBackground()).getColor());
        assertSame(editor.logoBitmap, shown(editor.logoImage));
        assertEquals(editor.logoBitmap.getWidth(), shown(editor.shadowImage).getWidth());
        assertEquals("TEAM", editor.titleText.getText().toString());
        assertEquals("TEAM", editor.strokeText.getText().toString());
        assertEquals("TEAM", editor.outlineText.getText().toString());
        assertEquals(Color.parseColor(logo.getTitleColor()), editor.titleText.getCurrentTextColor());
        // The template does not swap: the logo's copy sits between the outline and stroke layers.
        View[] order = {editor.backgroundImage, editor.logoImage, editor.outlineText,
                editor.shadowImage, editor.strokeText, editor.titleText};
        // Child index is drawing order, so later children paint over earlier ones.
        View[] shownOrder = new View[editor.mainLayout.getChildCount()];
        for (int i = 0; i < shownOrder.length; i++) {
            shownOrder[i] = editor.mainLayout.getChildAt(i);
        }
        assertArrayEquals(order, shownOrder);
    }

    @Test
    public void titleSizeFollowsNameLength() {
        // Six letters give 55 and seven drop to 42; thirty give 13, and an empty name gets 50
        // rather than the short-name size.
        assertEquals(55, openEditor("ABCDEF").textSize);
        assertEquals(42, openEditor("ABCDEFG").textSize);
        assertEquals(13, openEditor("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234").textSize);
        assertEquals(50, openEditor("").textSize);
    }
}
