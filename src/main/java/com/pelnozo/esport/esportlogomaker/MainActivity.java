/*
 * Builds the one logo template, opens TestActivity with it as the parcelable extra "logo", and
 * finishes itself so that Back from the editor doesn't come back here.
 */
package com.pelnozo.esport.esportlogomaker;

import android.content.Intent;
import android.os.Bundle;

import com.pelnozo.esport.esportlogomaker.model.LogoList;

import java.util.Arrays;

import base.BaseActivity;

/**
 * The launcher: opens the logo editor on the app's one template.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments follow the constructor order: background, title, stroke and outline
        // colors, mascot image, font path, font name, isSwap, and the colors offered in the lists.
        // "#43A047" is list index 4, which the tests rely on.
        LogoList logo = new LogoList("#263238", "#FFFFFF", "#D32F2F", "#FFEB3B", "mascot.png",
                "fonts/", "DejaVuSansMono-Bold.ttf", false,
                Arrays.asList("#FFFFFF", "#000000", "#D32F2F", "#FFEB3B", "#43A047", "#1E88E5"));
        startActivity(new Intent(this, TestActivity.class).putExtra("logo", logo));
        finish();
    }
}
