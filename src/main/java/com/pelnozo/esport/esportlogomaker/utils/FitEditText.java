package com.pelnozo.esport.esportlogomaker.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The title field of the Edit dialog (add_text_popup.xml).
 */
public class FitEditText extends AppCompatEditText {

    /**
     * Only the inflation constructor exists, so it is created from layouts only.
     */
    public FitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
