// Small working replacement for a multi-touch gesture listener: one finger drags the view, two
// fingers scale and rotate it.
package b.d.a.a;

import android.view.MotionEvent;
import android.view.View;

public class b_2 implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;
    private boolean reseed;

    public b_2() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                reseed = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    float[] span = span(view, event);
                    lastDistance = distance(span);
                    lastAngle = angle(span);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining fingers are re-read on the next move, so nothing jumps.
                reseed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float[] span = span(view, event);
                    float distance = distance(span);
                    float angle = angle(span);
                    if (!reseed && lastDistance > 0) {
                        float factor = distance / lastDistance;
                        view.setScaleX(view.getScaleX() * factor);
                        view.setScaleY(view.getScaleY() * factor);
                        view.setRotation(view.getRotation() + angle - lastAngle);
                    }
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    if (!reseed) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                reseed = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Vector from the first to the second finger in the parent's coordinates. The event is in the
     * view's own coordinates, which already include its scale and rotation.
     */
    private static float[] span(View view, MotionEvent event) {
        float[] span = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        view.getMatrix().mapVectors(span);
        return span;
    }

    private static float distance(float[] span) {
        return (float) Math.hypot(span[0], span[1]);
    }

    private static float angle(float[] span) {
        return (float) Math.toDegrees(Math.atan2(span[1], span[0]));
    }
}
