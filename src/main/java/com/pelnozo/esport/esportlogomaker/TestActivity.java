/*
 * Runs the logo editor screen. It builds a square canvas in code and stacks on it a background,
 * the mascot with its shadow, and three aligned copies of the saved name that together draw a
 * filled text with two colored borders. The user can then restyle the result and save it. onCreate
 * reads the logo template from the intent, then calls initViews, the three color list setups,
 * loadLogo, setupSeekBars and loadFonts in that order. Shared fields such as the text sizes,
 * colors, outlineRadius and the two bitmaps are written by seek bar, list and picker callbacks and
 * read by the others. onClick and onBackPressed open and close the editing panels, and saving
 * captures the canvas after a storage permission check.
 */
package com.pelnozo.esport.esportlogomaker;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pelnozo.esport.esportlogomaker.model.LogoList;
import com.pelnozo.esport.esportlogomaker.utils.FitEditText;

import base.BaseActivity;
import adapter.ColorListAdapter;
import adapter.FontListAdapter;
import adapter.StringListAdapter;
import touch.LogoTouchListener;
import touch.TextTouchListener;
import helper.AppPreferences;
import helper.ImageUtils;
import helper.OutlinedTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every toolbar, tab and panel icon, which all route through
 * onClick by view id, and as the listener for the custom color picker dialog.
 */
public class TestActivity extends BaseActivity implements ColorPickerDialogListener,
        View.OnClickListener {

    /**
     * Toolbar and panel icons found in initViews; each downIconN closes one particular panel, as
     * mapped in onClick, and downIcon9 closes two.
     */
    public ImageView textIcon, logoIcon, gradientIcon, colorIcon, bgListIcon,
            saveButton, resetButton, backButton, spaceIcon, scaleIcon, threeDIcon,
            downIcon0, downIcon1, downIcon2, downIcon3, downIcon4, downIcon5, downIcon6,
            downIcon7, downIcon8, downIcon9, textButtonIcon, strokeButtonIcon, upDownButton,
            outlineButtonIcon, bgButtonIcon, colorTabIcon, editButton, sizeButton, fontButton;
    /**
     * Panels that onClick shows and onBackPressed hides; mainLayout is the square canvas that
     * holds the composition and is what saveImage draws into the saved file.
     */
    public RelativeLayout mainLayout, outlineBottomLayout, strokeBottomLayout, sizeLayout, bgLayout,
            colorLayout, spaceLayout, scaleLayout, threeDLayout, curveLayout, fontLayout;
    public LinearLayout textBottomLayout, bgBottomLayout;
    /**
     * Created in code rather than inflated; loadLogo and the up-down button add them to mainLayout
     * in one of two stacking orders.
     */
    public ImageView backgroundImage, logoImage, shadowImage;
    public TextTouchListener textTouchListener;
    public LogoTouchListener logoTouchListener;
    /**
     * Three copies of the same text at one position: outlineText carries the widest outline,
     * strokeText a narrower one drawn over it, and titleText the fill on top, so the eye sees text
     * with a two-color border.
     */
    public OutlinedTextView strokeText, titleText, outlineText;    // Custom Views

    /**
     * outlineTextSize is kept equal to strokeSize + outlineSize (15 + 8 = 23 at start), so the
     * outline layer reaches outlineSize beyond the stroke layer; both width seek bars recompute
     * it. textSize is replaced in loadLogo from the name length, and curveValue is only stored.
     */
    public int strokeSize = 15, outlineSize = 8, outlineTextSize = strokeSize + outlineSize, textSize = 50, curveValue = 0;
    /**
     * Mirrors of the text seek bars: scale is progress / 20, rotation is 90 - progress, letter
     * spacing is progress / 100 in ems.
     */
    public float textScaleX = 1, textScaleY = 1, textRotationX = 0, textRotationY = 0, letterSpacing = 0;
    /**
     * Passed to createOutlinedBitmap for the logo outline; loadLogo and the release of the outline
     * bar recompute it from outlineSize and the system display density.
     */
    public float outlineRadius = 5;        // Outline Radius using Seek Bar
    public boolean logoSelected;             // false -> text and true -> logo
    /**
     * Overwritten in loadLogo with the template's colors, and later by list taps or the picker.
     */
    public int strokeColor = Color.RED, outlineColor = Color.YELLOW;      // Text stroke and outline colors
    /**
     * Real display size in pixels, set in onCreate before initViews; only the width is used, to
     * size the square canvas, the logo box and the largest allowed source bitmap.
     */
    public int screenWidth, screenHeight;
    public SeekBar strokeSeekBar, textSizeSeekBar, textSpaceSeekBar, scaleXSeekBar, scaleYSeekBar,
            outlineSeekBar, threeDXSeekBar, threeDYSeekBar, curveSeekBar;
    public LinearLayout backgroundTab, strokeTab, outlineTab, textTab;
    /**
     * sourceBitmap is the trimmed mascot read from assets; logoBitmap is a padded, outlined
     * version rebuilt from sourceBitmap whenever the outline color or radius changes.
     */
    public Bitmap sourceBitmap, logoBitmap;                            // Bitmap of the png
    public RecyclerView commonRecycler;                     // List of background images

    public RecyclerView strokeColorRecycler, outlineColorRecycler, colorRecycler, fontRecycler;
    public AppPreferences preferences;
    /**
     * Tells onColorSelected which target the custom picker was opened for: 0 stroke, 1 outline, 2
     * text or background. Needed because every picker here is opened with dialog id 0, so the id
     * alone cannot tell them apart.
     */
    public int colorPickerTarget = 0;
    public ProgressBar progressBar;
    /**
     * isSwapped says which stacking order the up-down button builds next; bgColorMode sends picks
     * from the text color list to the background instead of the text.
     */
    public boolean isSwapped, bgColorMode = false;
    public TextView curveLabel;

    /**
     * Template read from the launching intent; it must be set before the color lists and loadLogo
     * run, since both dereference it.
     */
    public LogoList logo;

    /**
     * Creates the canvas views in code, looks up the panel views, wires the click, touch and list
     * layouts. Requires screenWidth to be set first, because every size here is a fraction of it.
     */
    public final void initViews() {

        progressBar = findViewById(R.id.progress_circular);

        mainLayout = findViewById(R.id.rl_main);
        // Width and height are written into the canvas's own params object; as this runs inside
        // onCreate before the first layout pass, the canvas is laid out as a screenWidth square
        // without setting the params again.
        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        params.height = screenWidth;
        params.width = screenWidth;

        backgroundImage = new ImageView(this);

        logoImage = new ImageView(this);
        shadowImage = new ImageView(this);
        strokeText = new OutlinedTextView(this);
        outlineText = new OutlinedTextView(this);
        titleText = new OutlinedTextView(this);
        titleText.setMaxLines(1);
        strokeText.setMaxLines(1);
        outlineText.setMaxLines(1);

        RelativeLayout.LayoutParams p_main = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundImage.setLayoutParams(p_main);

        // Setting Params for Logo
        p_main = new RelativeLayout.LayoutParams(
                (((int) (screenWidth * 0.5) + (int) (screenWidth * 0.05))),
                (((int) (screenWidth * 0.5) + (int) (screenWidth * 0.05))));
        // Logo box is a square of 55% of the width, placed 20% down: on a 1080 px wide screen that
        // is 540 + 54 = 594 px with a 216 px top margin. The same params object goes to the
        // shadow, so both fill exactly the same box.
        p_main.setMargins(0, (int) (screenWidth * 0.2), 0, 0);
        p_main.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoImage.setLayoutParams(p_main);
        shadowImage.setLayoutParams(p_main);

        // Setting Params for Title Text
        RelativeLayout.LayoutParams p_title = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Text area fills the canvas below a top margin of 45% of the width, 486 px on a 1080 px
        // screen, with the text centered inside it.
        p_title.setMargins(0, (int) (screenWidth * 0.45), 0, 0);
        p_title.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_title.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleText.setGravity(Gravity.CENTER);
        strokeText.setGravity(Gravity.CENTER);
        outlineText.setGravity(Gravity.CENTER);
        titleText.setPadding(10, 10, 10, 10);
        strokeText.setPadding(10, 10, 10, 10);
        outlineText.setPadding(10, 10, 10, 10);
        // Setting Layout Params
        titleText.setLayoutParams(p_title);
        // One params instance shared by all three text layers keeps them on the same spot, which
        // the layered border effect depends on.
        strokeText.setLayoutParams(p_title);
        outlineText.setLayoutParams(p_title);

        outlineBottomLayout = findViewById(R.id.rl_bottom_outline);
        strokeBottomLayout = findViewById(R.id.rl_bottom_stroke);
        textBottomLayout = findViewById(R.id.ll_bottom_text);
        bgBottomLayout = findViewById(R.id.ll_bottom_bg);

        resetButton = findViewById(R.id.imgReset);
        backButton = findViewById(R.id.imgBack);
        saveButton = findViewById(R.id.imgSave);

        textIcon = findViewById(R.id.img_txt);
        logoIcon = findViewById(R.id.img_st);

        textTab = findViewById(R.id.txt_text);
        backgroundTab = findViewById(R.id.txt_backgound);
        strokeTab = findViewById(R.id.txt_stroke);
        outlineTab = findViewById(R.id.txt_outline);
        editButton = findViewById(R.id.txt_edit);
        colorTabIcon = findViewById(R.id.txt_color);
        fontButton = findViewById(R.id.txt_font);
        sizeButton = findViewById(R.id.txt_size);
        spaceIcon = findViewById(R.id.txt_space);
        scaleIcon = findViewById(R.id.txt_scale);
        colorIcon = findViewById(R.id.img_color);
        gradientIcon = findViewById(R.id.img_gradient);
        bgListIcon = findViewById(R.id.img_bg_list);
        threeDIcon = findViewById(R.id.txt_3d);
        curveLabel = findViewById(R.id.txt_curve);
        upDownButton = findViewById(R.id.txt_updown);

        strokeSeekBar = findViewById(R.id.seek_stroke);
        outlineSeekBar = findViewById(R.id.seek_outline);
        textSizeSeekBar = findViewById(R.id.seek_txt_size);
        textSpaceSeekBar = findViewById(R.id.seek_txt_space);
        scaleXSeekBar = findViewById(R.id.seek_txt_scaleX);
        scaleYSeekBar = findViewById(R.id.seek_txt_scaleY);
        threeDXSeekBar = findViewById(R.id.seek_txt_3dX);
        threeDYSeekBar = findViewById(R.id.seek_txt_3dY);
        curveSeekBar = findViewById(R.id.seek_txt_curve);

        sizeLayout = findViewById(R.id.rl_txt_size);
        spaceLayout = findViewById(R.id.rl_txt_space);
        scaleLayout = findViewById(R.id.rl_txt_scale);
        threeDLayout = findViewById(R.id.rl_txt_3d);
        curveLayout = findViewById(R.id.rl_txt_curve);
        fontLayout = findViewById(R.id.rl_txt_font);
        bgLayout = findViewById(R.id.rl_bg);

        downIcon0 = findViewById(R.id.img_down0);
        downIcon1 = findViewById(R.id.img_down1);
        downIcon2 = findViewById(R.id.img_down2);
        downIcon3 = findViewById(R.id.img_down3);
        downIcon4 = findViewById(R.id.img_down4);
        downIcon5 = findViewById(R.id.img_down5);
        downIcon6 = findViewById(R.id.img_down6);
        downIcon7 = findViewById(R.id.img_down7);
        downIcon8 = findViewById(R.id.img_down8);
        downIcon9 = findViewById(R.id.img_down9);

        textButtonIcon = findViewById(R.id.img_txt_btn);
        strokeButtonIcon = findViewById(R.id.img_stoke_btn);
        outlineButtonIcon = findViewById(R.id.img_outline_btn);
        bgButtonIcon = findViewById(R.id.img_bg_btn);

        colorLayout = findViewById(R.id.rl_txt_color);
        colorRecycler = findViewById(R.id.rv_txt_color);
        strokeColorRecycler = findViewById(R.id.rv_strike_color);
        outlineColorRecycler = findViewById(R.id.rv_color_outline);
        fontRecycler = findViewById(R.id.rv_txt_font);
        commonRecycler = findViewById(R.id.rvCommon);

        /*
         * Setting On Click Listeners
         * */
        editButton.setOnClickListener(this);
        colorTabIcon.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        sizeButton.setOnClickListener(this);
        spaceIcon.setOnClickListener(this);
        scaleIcon.setOnClickListener(this);
        threeDIcon.setOnClickListener(this);
        curveLabel.setOnClickListener(this);
        upDownButton.setOnClickListener(this);

        textTab.setOnClickListener(this);
        backgroundTab.setOnClickListener(this);
        strokeTab.setOnClickListener(this);
        outlineTab.setOnClickListener(this);

        bgListIcon.setOnClickListener(this);
        gradientIcon.setOnClickListener(this);
        colorIcon.setOnClickListener(this);

        textIcon.setOnClickListener(this);
        logoIcon.setOnClickListener(this);

        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        downIcon0.setOnClickListener(this);
        downIcon1.setOnClickListener(this);
        downIcon2.setOnClickListener(this);
        downIcon3.setOnClickListener(this);
        downIcon4.setOnClickListener(this);
        downIcon5.setOnClickListener(this);
        downIcon6.setOnClickListener(this);
        downIcon7.setOnClickListener(this);
        downIcon8.setOnClickListener(this);
        downIcon9.setOnClickListener(this);

        // Create and attach Listener for logo
        logoTouchListener = new LogoTouchListener(shadowImage);
        // Only logoImage receives touches; the shadow view is handed to the listener's
        // constructor. The platform does not call a touch listener while its view is disabled,
        // which is how the logo or text selection in onClick decides what can be dragged.
        logoImage.setOnTouchListener(logoTouchListener);
        // Create and attach Listener for title
        textTouchListener = new TextTouchListener(outlineText, strokeText);
        // Likewise only titleText takes touches; the outline and stroke layers are passed in and
        // get no listener of their own.
        titleText.setOnTouchListener(textTouchListener);

        strokeColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        outlineColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Fonts appear as a horizontal grid two rows high; every other list is a single horizontal
        // row.
        fontRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        commonRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Text is the selected element at start, so the logo ignores touches until its icon is
        // tapped.
        logoImage.setEnabled(false);

    }

    // Load image of Backgrounds for the Recycler
    public void loadBackgrounds(String folder) {
        // Stays an empty array if listing fails, so the list then shows no items instead of the
        // screen failing.
        String[] paths = new String[0];
        try {
            paths = getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (paths != null) {
            ArrayList<String> imagePaths = new ArrayList<>();
            for (String str : paths) {
                // AssetManager.list returns bare names, so the folder is prefixed to give a path
                // from the assets root, e.g. back/bg1 and x.png become back/bg1/x.png.
                imagePaths.add(folder + "/" + str);
            }

            String[] images = imagePaths.toArray(new String[imagePaths.size()]);

            // A new adapter replaces the previous one on each call, so switching between the two
            // background folders swaps the whole list.
            StringListAdapter adapter = new StringListAdapter(images, this);
            commonRecycler.setAdapter(adapter);
            adapter.setItemListener(new StringListAdapter.StringItemListener() {
                @Override
                public void onItemClick(View itemView, String item) {
                    // The chosen picture becomes the image of backgroundImage; picking a flat
                    // color in background mode clears it again.
                    ImageUtils.loadAssetInto(TestActivity.this, item, backgroundImage);
                }
            });

        }
    }

    // Load images of Fonts for the Recycler
    public void loadFonts() {
        // Same listing pattern as loadBackgrounds, over the fonts asset folder; a failed listing
        // gives an empty font list.
        String[] paths = new String[0];
        try {
            paths = getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (paths != null) {
            ArrayList<String> fontPaths = new ArrayList<>();
            for (String str : paths) {
                fontPaths.add("fonts/" + str);
            }

            String[] fonts = fontPaths.toArray(new String[fontPaths.size()]);

            // The saved name is passed to the adapter together with each font path.
            final FontListAdapter adapter = new FontListAdapter(fonts, this, preferences.getString("name"));
            fontRecycler.setAdapter(adapter);
            adapter.setItemListener(new FontListAdapter.FontItemListener() {
                @Override
                public void onItemClick(View itemView, String item, int position) {
                    // A typeface is built from the asset path on each tap and applied to all three
                    // layers, so both borders follow the same glyph shapes as the fill.
                    Typeface typeface = Typeface.createFromAsset(getAssets(), item);
                    titleText.setTypeface(typeface);
                    strokeText.setTypeface(typeface);
                    outlineText.setTypeface(typeface);
                }
            });
        }
    }

    // Create a Recycler Adapter for list Of outline Colors
    public void setupOutlineColors() {
        // Swatches come from the template's mascot colors; an item equal to "0" opens the custom
        // picker instead of being parsed as a color.
        ColorListAdapter adapter = new ColorListAdapter(this, logo.getMascotColors());
        outlineColorRecycler.setAdapter(adapter);
        adapter.setItemListener(new ColorListAdapter.ColorItemListener() {
            @Override
            public void onItemClick(View itemView, String color) {
                if (color.equals("0")) {
                    // Marks the picker result for the outline; the dialog opens at the current
                    // outline color with an alpha slider.
                    colorPickerTarget = 1;
                    ColorPickerDialog.newBuilder()
                            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                            .setAllowPresets(false)
                            .setDialogId(0)
                            .setColor(outlineColor)
                            .setShowAlphaSlider(true)
                            .show(TestActivity.this);
                } else {
                    // Changes both the text's outer border and the logo outline, rebuilding
                    // logoBitmap from sourceBitmap at the current outlineRadius; the shadow image
                    // is left as it is.
                    outlineColor = Color.parseColor(color);
                    outlineText.setOutline(outlineTextSize, outlineColor);
                    logoBitmap = createOutlinedBitmap(sourceBitmap, outlineRadius, outlineColor);
                    logoImage.setImageBitmap(logoBitmap);
                }
            }
        });
    }

    // Create a Recycler Adapter for list Of stroke Colors
    public void setupStrokeColors() {
        ColorListAdapter adapter = new ColorListAdapter(this, logo.getMascotColors());
        strokeColorRecycler.setAdapter(adapter);
        adapter.setItemListener(new ColorListAdapter.ColorItemListener() {
            @Override
            public void onItemClick(View itemView, String color) {
                if (color.equals("0")) {
                    // Target 0 routes the picker result to the stroke layer, starting from the
                    // current stroke color.
                    colorPickerTarget = 0;
                    ColorPickerDialog.newBuilder()
                            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                            .setAllowPresets(false)
                            .setDialogId(0)
                            .setColor(strokeColor)
                            .setShowAlphaSlider(true)
                            .show(TestActivity.this);
                } else {
                    strokeColor = Color.parseColor(color);
                    // The stroke color applies to the text only; the logo outline keeps its color.
                    strokeText.setOutline(strokeSize, strokeColor);
                }
            }
        });
    }

    // Create a Recycler Adapter for list Of text Colors
    public void setupTextColors() {
        ColorListAdapter adapter = new ColorListAdapter(this, logo.getMascotColors());
        colorRecycler.setAdapter(adapter);
        adapter.setItemListener(new ColorListAdapter.ColorItemListener() {
            @Override
            public void onItemClick(View itemView, String color) {
                if (color.equals("0")) {
                    // Target 2; whether the result then goes to the text or the background depends
                    // on bgColorMode when the picker returns.
                    colorPickerTarget = 2;
                    ColorPickerDialog.newBuilder()
                            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                            .setAllowPresets(false)
                            .setDialogId(0)
                            .setColor(Color.BLACK)
                            .setShowAlphaSlider(true)
                            .show(TestActivity.this);
                } else {
                    // Clearing the image first drops any picked background picture, so the flat
                    // color behind it becomes visible.
                    if (bgColorMode) {
                        backgroundImage.setImageBitmap(null);
                        backgroundImage.setBackgroundColor(Color.parseColor(color));
                    } else {
                        titleText.setTextColor(Color.parseColor(color));
                        strokeText.setTextColor(Color.parseColor(color));
                        strokeText.setTextColor(Color.parseColor(color));
                    }
                }
            }
        });
    }

    /**
     * Open the app setting screen
     */
    public final void openAppSettings() {
        // Opens this app's details page in the system settings, where a permanently denied
        // permission can be turned on by hand.
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(myAppSettings, 101);
    }

    /**
     * Request Storage Permission and Process
     */
    public final void requestStoragePermissions() {
        // Requests read and write storage access through Dexter; the callbacks below are delivered
        // on the calling thread because of onSameThread.
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // Saving starts only when every requested permission is granted, and
                            // it captures the canvas as it is at that moment.
                            saveImage();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show dialog leading to app settings
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system prompt without showing a rationale of its
                        // own.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // A permission library error only shows a toast; nothing is saved.
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    // Save Image if storage permission is granted
    public final void saveImage() {
        // Renders the canvas into a bitmap, writes it as a PNG under DCIM, registers it with the
        // media scanner and opens the share screen. The outer catch covers bitmap creation, for
        // example a canvas of zero width making createBitmap throw. The inner catch covers file
        // and share errors; both log and show a toast.
        Bitmap bitmap;
        try {
            try {
                // Create and new Bitmap of width and height equal to mainLayout
                bitmap = Bitmap.createBitmap(
                        mainLayout.getWidth(),
                        mainLayout.getHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                // Drawing mainLayout into the canvas captures every child in its current stacking
                // order with its scale and rotation, at the canvas's own pixel size, so the file
                // matches what is on screen.
                mainLayout.draw(canvas);
            } finally {
                mainLayout.destroyDrawingCache();
            }

            File dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Esport Logo");
            // If the folder does not exist and cannot be created, the method returns quietly,
            // without a toast.
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return;
                }
            }

            // Get File instance for the save location
            String filename = "Photo_" + System.currentTimeMillis() + ".png";
            // A millisecond timestamp in the name keeps successive saves from overwriting each
            // other.
            String path = dir.getPath() + File.separator + filename;
            File file = new File(path);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream ostream = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 100 has no effect, and the alpha
                    // channel of the ARGB_8888 bitmap is kept.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                } finally {
                    ostream.close();
                }
                // Scanning makes the new file visible to gallery apps; the completion callback
                // does nothing.
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

                // Start Share Image Activity
                Intent intent = new Intent(TestActivity.this, ShareImageActivity.class);
                // The share screen receives the saved file as a file Uri in the intent data.
                intent.setData(Uri.fromFile(file));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
        }
    }

    // Method to setup seekBar
    public void setupSeekBars() {

        // Initial positions come from the current fields, which loadLogo has already set; the
        // listeners are attached only afterwards, so these calls trigger no callbacks.
        outlineSeekBar.setProgress(outlineSize);
        strokeSeekBar.setProgress(strokeSize);
        textSizeSeekBar.setProgress(textSize);
        textSpaceSeekBar.setProgress((int) letterSpacing * 100);
        scaleXSeekBar.setProgress((int) textScaleX * 20);
        scaleYSeekBar.setProgress((int) textScaleY * 20);
        // Rotation 0 maps to progress 90; the 3D listeners below invert this with 90 - progress.
        threeDXSeekBar.setProgress((int) (90 - textRotationX));
        threeDYSeekBar.setProgress((int) (90 - textRotationY));

        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Stroke width and the derived outline width change together, e.g. stroke 20 with
                // outline 8 gives the outline layer 28, so the outer band stays 8 wide around the
                // stroke.
                strokeSize = i;
                outlineTextSize = i + outlineSize;
                strokeText.setOutline(i, strokeColor);
                outlineText.setOutline(outlineTextSize, outlineColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        outlineSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only the outline layer changes here; its width is the new outline plus the
                // current stroke, e.g. 12 + 15 = 27.
                outlineSize = i;
                outlineTextSize = i + strokeSize;
                outlineText.setOutline(outlineTextSize, outlineColor);

                // Logs the raw value with dp and px conversions and two density readings; no state
                // changes.
                Log.e("seek out dp", "===" + i);
                Log.e("seek out px-dp", "===" + ImageUtils.dpToPx(TestActivity.this, outlineSize));
                Log.e("seek out dp-px", "===" + ImageUtils.pxToDp(TestActivity.this, i));
                Log.e("densityDpi", "===" + getResources().getDisplayMetrics().densityDpi);
                Log.e("densityDpi 2", "===" + Resources.getSystem().getDisplayMetrics().density);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The logo outline is rebuilt once on release, not on every progress step. Radius
                // is outlineSize / density + density, e.g. outlineSize 9 on a density 3 screen
                // gives 3 + 3 = 6.
                if (seekBar.getProgress() > 0) {
                    outlineRadius = outlineSize / Resources.getSystem().getDisplayMetrics().density;
                    outlineRadius = Resources.getSystem().getDisplayMetrics().density + outlineRadius;
                    progressBar.setVisibility(View.VISIBLE);
                    try {
                        logoBitmap = createOutlinedBitmap(sourceBitmap, outlineRadius, outlineColor);
                        logoImage.setImageBitmap(logoBitmap);
                        // The shadow is rebuilt from the plain source but given the outlined
                        // bitmap's width and height; the return then skips the fallback below.
                        shadowImage.setImageBitmap(new ImageUtils().createShadow(sourceBitmap, logoBitmap.getWidth(), logoBitmap.getHeight()));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached only when progress is 0 or building the outline threw; both views then
                // show the plain source with no outline.
                logoImage.setImageBitmap(sourceBitmap);
                shadowImage.setImageBitmap(sourceBitmap);
            }
        });

        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // TextView.setTextSize with a bare number uses scaled pixels, so progress 40 means
                // 40 sp; all three layers get the same size, or the borders would no longer sit
                // around the fill.
                textSize = i;
                titleText.setTextSize(i);
                strokeText.setTextSize(textSize);
                outlineText.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, the outline layer gets a translucent gray background that shows
                // the text's box; it is cleared on release. The same pair repeats on the other
                // text bars.
                outlineText.setBackgroundColor(Color.parseColor("#75686868"));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        textSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress counts hundredths of an em: 25 gives 0.25 em of extra letter spacing.
                letterSpacing = i / 100f;
                titleText.setLetterSpacing(letterSpacing);
                strokeText.setLetterSpacing(letterSpacing);
                outlineText.setLetterSpacing(letterSpacing);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.parseColor("#75686868"));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        scaleXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 20 is normal width; 40 doubles it and 10 halves it.
                textScaleX = i / 20f;
                titleText.setScaleX(textScaleX);
                strokeText.setScaleX(textScaleX);
                outlineText.setScaleX(textScaleX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.parseColor("#75686868"));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        scaleYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same mapping vertically: scale is progress / 20.
                textScaleY = i / 20f;
                titleText.setScaleY(textScaleY);
                strokeText.setScaleY(textScaleY);
                outlineText.setScaleY(textScaleY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.parseColor("#75686868"));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        threeDXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Tilt about the horizontal axis: progress 90 gives 0 degrees, 60 gives 30 and 120
                // gives -30.
                textRotationX = 90 - i;
                titleText.setRotationX(textRotationX);
                strokeText.setRotationX(textRotationX);
                outlineText.setRotationX(textRotationX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.parseColor("#75686868"));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        threeDYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same inverted mapping for the tilt about the vertical axis.
                textRotationY = 90 - i;
                titleText.setRotationY(textRotationY);
                strokeText.setRotationY(textRotationY);
                outlineText.setRotationY(textRotationY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.parseColor("#75686868"));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                outlineText.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        curveSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only stores the value; no view is changed here.
                curveValue = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Applies the template: background color, text from the saved name, colors, an auto-sized
     * text, the mascot with outline and shadow, font, and finally adds every view to the canvas.
     * Runs once from onCreate after initViews, which created the views it fills.
     */
    public final void loadLogo() {

        /*
         * Loading Background
         * */
        backgroundImage.setBackgroundColor(Color.parseColor(logo.getBackgroundColor()));

        /*
         * Loading Text
         * */
        titleText.setText(preferences.getString("name"));
        strokeText.setText(preferences.getString("name"));
        outlineText.setText(preferences.getString("name"));
        // Kept in the fields so later width changes and list taps reuse the template's colors.
        outlineColor = Color.parseColor(logo.getOutlineColor());
        strokeColor = Color.parseColor(logo.getStrokeColor());

        /*
        * Set Font Size as per string length
        * */
        int length = preferences.getString("name").length();
        // Longer names get smaller text so they fit on one line: 1 to 6 characters give 61 -
        // length (3 gives 58, 6 gives 55). Fixed sizes then fall from 42 at 7 characters down to
        // 13 beyond 29. An empty name keeps the default 50.
        if (length > 0 && length <= 6){
            textSize = 60-length + 1;
        } else if (length == 7){
            textSize = 42;
        } else if (length == 8){
            textSize = 39;
        } else if (length == 9){
            textSize = 37;
        } else if (length == 10){
            textSize = 35;
        } else if (length == 11){
            textSize = 32;
        } else if (length == 12){
            textSize = 30;
        } else if (length == 13){
            textSize = 28;
        } else if (length == 14){
            textSize = 27;
        } else if (length == 15){
            textSize = 26;
        } else if (length == 16){
            textSize = 25;
        } else if (length == 17){
            textSize = 23;
        } else if (length == 18){
            textSize = 22;
        } else if (length == 19){
            textSize = 21;
        } else if (length == 20){
            textSize = 20;
        } else if (length == 21){
            textSize = 19;
        } else if (length == 22 || length == 23){
            textSize = 18;
        } else if (length == 24){
            textSize = 17;
        } else if (length == 25 || length == 26){
            textSize =  16;
        } else if (length == 27){
            textSize =  15;
        } else if (length == 28 || length == 29){
            textSize =  14;
        } else if (length > 29){
            textSize =  13;
        }

        /*
         * Loading Logo
         * */
        try {
            // Mascot images live under the logo asset folder; the stream is read into a byte array
            // sized by available(), then decoded.
            InputStream stream = getAssets().open("logo/" + logo.getMascotImageName());
            int size = stream.available();
            byte[] b = new byte[size];
            stream.read(b);
            stream.close();

            sourceBitmap = ImageUtils.decodeBytes(b);
            // Trimming happens before the size check, so the width tested below is that of the
            // trimmed image.
            sourceBitmap = ImageUtils.trimBitmap(sourceBitmap);

            if (sourceBitmap.getWidth() > screenWidth){
                // Images wider than the screen are scaled to a screenWidth by screenWidth square.
                sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, screenWidth, screenWidth, false);
            }

            // Initial radius is outlineSize / density + 1: with outlineSize 8 and density 2 that
            // gives 4 + 1 = 5.
            outlineRadius = outlineSize / Resources.getSystem().getDisplayMetrics().density;
            outlineRadius = 1 + outlineRadius;
            // The outline uses the template color directly, the same value just stored in
            // outlineColor.
            logoBitmap = createOutlinedBitmap(sourceBitmap, outlineRadius, Color.parseColor(logo.getOutlineColor()));
            logoImage.setImageBitmap(logoBitmap);
            // Shadow
            shadowImage.setImageBitmap(new ImageUtils().createShadow(sourceBitmap, logoBitmap.getWidth(), logoBitmap.getHeight()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure stops the mascot steps where it occurs, and the method carries on with
            // the text setup.
            e.printStackTrace();
        }

        // Font path and font name are joined as they are, so any separator must already be part of
        // the stored path.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), logo.getFontPath() + logo.getFontName());
        titleText.setTypeface(typeface);
        strokeText.setTypeface(typeface);
        outlineText.setTypeface(typeface);
        titleText.setTextColor(Color.parseColor(logo.getTitleColor()));
        strokeText.setTextColor(Color.parseColor(logo.getTitleColor()));
        strokeText.setTextColor(Color.parseColor(logo.getTitleColor()));
        titleText.setTextSize(textSize);
        strokeText.setTextSize(textSize);
        outlineText.setTextSize(textSize);
        titleText.setLetterSpacing(letterSpacing);
        strokeText.setLetterSpacing(letterSpacing);
        outlineText.setLetterSpacing(letterSpacing);
        // Borders are applied here: with the defaults the stroke layer gets 15 and the outline
        // layer 15 + 8 = 23.
        strokeText.setOutline(strokeSize, strokeColor);
        outlineText.setOutline(outlineTextSize, outlineColor);

        // Both branches add the same six views and differ only in where the shadow goes. Views
        // added later draw on top, so the first order puts the shadow above all text and the
        // second puts it between the outline layer and the stroke and fill. isSwapped is set to
        // the opposite value so the up-down button builds the other order next.
        isSwapped = logo.getIsSwap();
        if (isSwapped) {
            mainLayout.addView(backgroundImage);
            mainLayout.addView(logoImage);
            mainLayout.addView(outlineText);
            mainLayout.addView(strokeText);
            mainLayout.addView(titleText);
            mainLayout.addView(shadowImage);
            isSwapped = false;
        } else {
            mainLayout.addView(backgroundImage);
            mainLayout.addView(logoImage);
            mainLayout.addView(outlineText);
            mainLayout.addView(shadowImage);
            mainLayout.addView(strokeText);
            mainLayout.addView(titleText);
            isSwapped = true;
        }

    }

    // Show dialog with permission settings
    public final void showPermissionDialog() {
        // Shown after a permanent denial, when the system prompt can no longer appear; the
        // positive button leads to the settings page and both buttons close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /*
     * Text Editing Dialog Menu
     * */
    public void showAddTextDialog(String str) {
        // Not cancelable, so only the two buttons close it; touching outside or pressing back does
        // nothing.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.add_text_popup);
        dialog.setCancelable(false);

        final FitEditText editText = dialog.findViewById(R.id.auto_fit_edit_text);
        final Button cancelButton = dialog.findViewById(R.id.btnCancelDialog);
        final Button addButton = dialog.findViewById(R.id.btnAddTextSDialog);

        // A null argument shows an empty field.
        editText.setText(str == null ? "" : str);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored and the dialog stays open.
                if (editText.getText().toString().trim().length() > 0) {
                    // Newlines become spaces because every text layer is limited to one line.
                    String edtText = editText.getText().toString().replace("\n", " ");
                    titleText.setText(edtText);
                    strokeText.setText(edtText);
                    outlineText.setText(edtText);
                    // Storing the text under name lets a reset, which rebuilds the screen and
                    // reads the name again in loadLogo, keep the edited text.
                    preferences.putString("name", edtText);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    // Create a colored outlined bitmap and hide the progress bar
    public Bitmap createOutlinedBitmap(Bitmap sourceBitmap, float outlineRadius, int color) {

        // Hides the spinner that the outline bar shows before it calls in.
        progressBar.setVisibility(View.GONE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Works on a padded copy of the source (padding 30); the outline is drawn over the full
        // rectangle of that copy, and callers store the result in logoBitmap.
        Bitmap newBitmap = new ImageUtils().padBitmap(sourceBitmap, 30);
        Canvas canvas = new Canvas(newBitmap);
        return new ImageUtils().drawOutline(newBitmap, paint, outlineRadius,
                new RectF(0, 0, newBitmap.getWidth(), newBitmap.getHeight()),
                color, 0, 0, false,canvas);
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Dispatches the picked color by colorPickerTarget, set by whichever list opened the
        // picker; dialogId is not consulted.
        if (colorPickerTarget == 0) {
            // Picker colors, alpha included, replace the stroke color of the stroke layer only.
            strokeColor = color;
            strokeText.setOutline(strokeSize, color);
        } else if (colorPickerTarget == 1) {
            // Updates the outline layer and rebuilds the logo outline in the new color.
            outlineColor = color;
            outlineText.setOutline(outlineTextSize, color);
            logoBitmap = createOutlinedBitmap(sourceBitmap, outlineSize - 3, outlineColor);
            logoImage.setImageBitmap(logoBitmap);
        } else if (colorPickerTarget == 2) {
            // bgColorMode at return time decides whether the color goes to the background or the
            // text.
            if (bgColorMode) {
                backgroundImage.setImageBitmap(null);
                backgroundImage.setBackgroundColor(color);
            } else {
                titleText.setTextColor(color);
                strokeText.setTextColor(color);
                strokeText.setTextColor(color);
            }
        }

    }

    /**
     * Dismissing the picker without a choice leaves every color unchanged.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public void onBackPressed() {
        // Back closes panels from the innermost level out: first any detail panel (all seven at
        // once), then the background list, then the bottom bars, and only then leaves the screen.
        // For example, with the text bar and size panel open, the first press closes the size
        // panel, the second the text bar, and the third finishes.
        if (colorLayout.getVisibility() == View.VISIBLE ||
                fontLayout.getVisibility() == View.VISIBLE ||
                sizeLayout.getVisibility() == View.VISIBLE ||
                spaceLayout.getVisibility() == View.VISIBLE ||
                scaleLayout.getVisibility() == View.VISIBLE ||
                threeDLayout.getVisibility() == View.VISIBLE ||
                curveLayout.getVisibility() == View.VISIBLE) {
            colorLayout.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            spaceLayout.setVisibility(View.GONE);
            scaleLayout.setVisibility(View.GONE);
            threeDLayout.setVisibility(View.GONE);
            curveLayout.setVisibility(View.GONE);
        } else if (bgLayout.getVisibility() == View.VISIBLE) {
            bgLayout.setVisibility(View.GONE);
        } else if (textBottomLayout.getVisibility() == View.VISIBLE ||
                bgBottomLayout.getVisibility() == View.VISIBLE ||
                strokeBottomLayout.getVisibility() == View.VISIBLE ||
                outlineBottomLayout.getVisibility() == View.VISIBLE) {
            textBottomLayout.setVisibility(View.GONE);
            bgBottomLayout.setVisibility(View.GONE);
            strokeBottomLayout.setVisibility(View.GONE);
            outlineBottomLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {

        // Every view registered in initViews is dispatched here by its id.
        switch (view.getId()) {
            case R.id.txt_edit:
                showAddTextDialog(titleText.getText().toString());
                break;
            case R.id.txt_color:
                // The text color tab and the background color icon open the same color panel;
                // bgColorMode records which one did.
                bgColorMode = false;
                colorLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.img_color:
                bgColorMode = true;
                colorLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_font:
                fontLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_size:
                sizeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_space:
                spaceLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_scale:
                scaleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_3d:
                threeDLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_updown:
                // Removes all views and re-adds the six in the other order, since drawing order
                // follows insertion order; loadLogo describes both orders.
                mainLayout.removeAllViews();
                if (isSwapped) {
                    mainLayout.addView(backgroundImage);
                    mainLayout.addView(logoImage);
                    mainLayout.addView(outlineText);
                    mainLayout.addView(strokeText);
                    mainLayout.addView(titleText);
                    mainLayout.addView(shadowImage);
                    isSwapped = false;
                } else {
                    mainLayout.addView(backgroundImage);
                    mainLayout.addView(logoImage);
                    mainLayout.addView(outlineText);
                    mainLayout.addView(shadowImage);
                    mainLayout.addView(strokeText);
                    mainLayout.addView(titleText);
                    isSwapped = true;
                }
                break;
            case R.id.txt_curve:
                curveLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_text:
                // Each tab shows its own bottom bar, hides the other three and tints only its own
                // icon with the accent color.
                textBottomLayout.setVisibility(View.VISIBLE);
                outlineBottomLayout.setVisibility(View.GONE);
                strokeBottomLayout.setVisibility(View.GONE);
                bgBottomLayout.setVisibility(View.GONE);
                textButtonIcon.setColorFilter(getColor(R.color.colorAccent));
                strokeButtonIcon.setColorFilter(getColor(R.color.img_tint));
                outlineButtonIcon.setColorFilter(getColor(R.color.img_tint));
                bgButtonIcon.setColorFilter(getColor(R.color.img_tint));
                break;
            case R.id.txt_outline:
                textBottomLayout.setVisibility(View.GONE);
                strokeBottomLayout.setVisibility(View.GONE);
                outlineBottomLayout.setVisibility(View.VISIBLE);
                bgBottomLayout.setVisibility(View.GONE);
                textButtonIcon.setColorFilter(getColor(R.color.img_tint));
                strokeButtonIcon.setColorFilter(getColor(R.color.img_tint));
                outlineButtonIcon.setColorFilter(getColor(R.color.colorAccent));
                bgButtonIcon.setColorFilter(getColor(R.color.img_tint));
                break;
            case R.id.txt_stroke:
                textBottomLayout.setVisibility(View.GONE);
                bgBottomLayout.setVisibility(View.GONE);
                outlineBottomLayout.setVisibility(View.GONE);
                strokeBottomLayout.setVisibility(View.VISIBLE);
                textButtonIcon.setColorFilter(getColor(R.color.img_tint));
                strokeButtonIcon.setColorFilter(getColor(R.color.colorAccent));
                outlineButtonIcon.setColorFilter(getColor(R.color.img_tint));
                bgButtonIcon.setColorFilter(getColor(R.color.img_tint));
                break;
            case R.id.txt_backgound:
                textBottomLayout.setVisibility(View.GONE);
                outlineBottomLayout.setVisibility(View.GONE);
                strokeBottomLayout.setVisibility(View.GONE);
                bgBottomLayout.setVisibility(View.VISIBLE);
                textButtonIcon.setColorFilter(getColor(R.color.img_tint));
                strokeButtonIcon.setColorFilter(getColor(R.color.img_tint));
                outlineButtonIcon.setColorFilter(getColor(R.color.img_tint));
                bgButtonIcon.setColorFilter(getColor(R.color.colorAccent));
                break;
            case R.id.img_st:
                textIcon.setColorFilter(getColor(R.color.img_tint));
                logoIcon.setColorFilter(getColor(R.color.colorAccent));
                // Selecting the logo disables the title and enables the logo, so only the logo's
                // touch listener responds.
                titleText.setEnabled(false);
                logoImage.setEnabled(true);
                logoSelected = true;
                // One fade-in from transparent to opaque over 500 ms after a 20 ms delay, played
                // once on the logo and shadow to show the selection; one Animation instance drives
                // both views.
                Animation blink = new AlphaAnimation(0.0f, 1.0f);
                blink.setDuration(500);
                blink.setStartOffset(20);
                blink.setRepeatMode(Animation.RESTART);
                blink.setRepeatCount(0);
                logoImage.startAnimation(blink);
                shadowImage.startAnimation(blink);
                break;
            case R.id.img_txt:
                textIcon.setColorFilter(getColor(R.color.colorAccent));
                logoIcon.setColorFilter(getColor(R.color.img_tint));
                titleText.setEnabled(true);
                logoImage.setEnabled(false);
                logoSelected = false;
                // Same fade-in on the three text layers when the text is selected.
                Animation blink2 = new AlphaAnimation(0.0f, 1.0f);
                blink2.setDuration(500);
                blink2.setStartOffset(20);
                blink2.setRepeatMode(Animation.RESTART);
                blink2.setRepeatCount(0);
                titleText.startAnimation(blink2);
                strokeText.startAnimation(blink2);
                outlineText.startAnimation(blink2);
                break;
            case R.id.img_bg_list:
                bgLayout.setVisibility(View.VISIBLE);
                // bg1 and bg2 are two asset folders that fill the same background list panel.
                loadBackgrounds("back/bg1");
                break;
            case R.id.img_gradient:
                bgLayout.setVisibility(View.VISIBLE);
                loadBackgrounds("back/bg2");
                break;
            case R.id.img_down0:
                strokeBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.img_down1:
                outlineBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.img_down2:
                colorLayout.setVisibility(View.GONE);
                break;
            case R.id.img_down3:
                sizeLayout.setVisibility(View.GONE);
                break;
            case R.id.img_down4:
                spaceLayout.setVisibility(View.GONE);
                break;
            case R.id.img_down5:
                scaleLayout.setVisibility(View.GONE);
                break;
            case R.id.img_down6:
                threeDLayout.setVisibility(View.GONE);
                break;
            case R.id.img_down7:
                curveLayout.setVisibility(View.GONE);
                break;
            case R.id.img_down8:
                fontLayout.setVisibility(View.GONE);
                break;
            // This button closes both the color panel and the background list.
            case R.id.img_down9:
                colorLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                break;
            case R.id.imgReset:
                // Reset finishes and restarts the activity with its original intent and no
                // transitions, so everything reloads from the template and the saved name.
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgSave:
                // Saving waits for the permission result; see requestStoragePermissions.
                requestStoragePermissions();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: screenWidth and logo must exist before initViews and the color lists,
        // loadLogo needs the views, and setupSeekBars reads the textSize that loadLogo computed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        preferences = new AppPreferences(this);
        // Get device display sizes and store it to a display metrix.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // The template arrives as a Parcelable extra under logo; the color lists and loadLogo
        // dereference it.
        logo = getIntent().getParcelableExtra("logo");

        initViews();                                    // Initialize views
        setupStrokeColors();                            // Create Color Recycler Adapter
        setupOutlineColors();                           // Create Color Recycler Adapter
        setupTextColors();
        loadLogo();
        setupSeekBars();
        loadFonts();
    }

}
