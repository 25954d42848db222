package listener;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/**
 * Receives the color chosen in ColorPickerDialog. The dialog hands its result to the activity that
 * showed it when that activity implements ColorPickerDialogListener.
 */
public interface ColorPickerListener extends ColorPickerDialogListener {
}
