package touch;

import android.view.View;

/**
 * Drags the title, with its outline and stroke layers under it.
 */
public class TextTouchListener extends LogoTouchListener {

    public TextTouchListener(View outlineLayer, View strokeLayer) {
        // The title itself is the touched view, so only its layers follow.
        super(outlineLayer, strokeLayer);
    }
}
