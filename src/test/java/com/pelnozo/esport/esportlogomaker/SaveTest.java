/*
 * Robolectric tests for saving the canvas and for a denied storage request. With both storage
 * permissions granted, tapping save writes a square PNG, screen width on each side, into an
 * "Esport Logo" folder under DCIM. It then opens ShareImageActivity, which shows the image and
 * shares it as a content URI through a chooser. If the request goes through Dexter's activity and
 * is denied, a dialog appears, no folder is created, and the dialog's positive button opens this
 * app's details page in Settings.
 */
package com.pelnozo.esport.esportlogomaker;

import static com.pelnozo.esport.esportlogomaker.MainActivityTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void saveWritesTheCanvasAndSharesIt() throws Exception {
        // Permissions are granted before the editor opens, so the save runs straight through
        // without a request screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // As on a device, the public DCIM folder lies inside the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(null).toPath());
        TestActivity editor = openEditor("TEAM");
        editor.findViewById(R.id.imgSave).performClick();
        // Running the main looper lets posted work, such as permission callbacks and the save,
        // finish before started activities are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent shareIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), shareIntent.getComponent().getClassName());
        // The intent's data URI carries the path of the written file.
        File file = new File(shareIntent.getData().getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Esport Logo"), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved image is a screen-width square regardless of the logo's own size.
        assertEquals(editor.screenWidth, saved.getWidth());
        assertEquals(editor.screenWidth, saved.getHeight());

        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, shareIntent)
                .setup().get();
        ImageView shown = share.findViewById(R.id.img_saved);
        // The share screen must show the image at full size.
        assertEquals(editor.screenWidth, shown.getDrawable().getIntrinsicWidth());
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI, not a file URI, and opening it through the resolver
        // proves it can be read.
        assertEquals("content", stream.getScheme());
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertEquals(editor.screenWidth, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void permanentDenialOffersSettingsAndSavesNothing() {
        // No permissions are granted here, so save has to ask for them.
        TestActivity editor = openEditor("TEAM");
        editor.findViewById(R.id.imgSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Dexter asks through its own activity; run it as the host would and deny the request.
        Intent dexterIntent = shadowOf(editor).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(editor).getNextStartedActivity().getAction());
        // The results array lines up with the two requested permissions in order, and both are
        // denied.
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is started and the save folder is never created after a denial.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Esport Logo").exists());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(editor).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package URI points Settings at this app's own details page.
        assertEquals("package:" + editor.getPackageName(), settings.getDataString());
    }
}
