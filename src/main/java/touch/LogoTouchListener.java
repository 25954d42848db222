package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view by the finger's movement, and the views it was given along with it by the
 * same amount, so the logo's copy stays on the logo.
 */
public class LogoTouchListener implements View.OnTouchListener {

    private final View[] followers;
    private float lastX, lastY;

    public LogoTouchListener(View... followers) {
        this.followers = followers;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Screen coordinates, since the dragged view moves under the finger and its own
        // coordinates would shift with it.
        float x = event.getRawX(), y = event.getRawY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            moveBy(view, x - lastX, y - lastY);
            for (View follower : followers) {
                moveBy(follower, x - lastX, y - lastY);
            }
        }
        // Kept on every event, so the first move counts from touch-down.
        lastX = x;
        lastY = y;
        // Taking ACTION_DOWN keeps the rest of the gesture coming here.
        return true;
    }

    private static void moveBy(View view, float dx, float dy) {
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
    }
}
