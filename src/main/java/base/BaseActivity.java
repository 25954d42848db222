package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity, so AppCompat dialogs and the color picker
 * (a DialogFragment) can be shown on them.
 */
public class BaseActivity extends AppCompatActivity {
}
