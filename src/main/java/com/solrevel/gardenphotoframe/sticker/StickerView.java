/*
 * Interactive sticker: one Matrix maps the bitmap into view coordinates and serves for drawing,
 * for the corner positions and, inverted, for hit testing, so every gesture only post-multiplies
 * that matrix. place centres the bitmap once, at the first moment both a bitmap and a non-zero
 * size exist. Touch handling tells the OperationListener about delete, edit and bring-to-front
 * requests, and the listener decides what they mean.
 */
package com.solrevel.gardenphotoframe.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one bitmap through a Matrix that the user moves with one finger and scales and rotates
 * with two. In edit mode a border and a delete handle (at the bitmap's top-left corner) are shown.
 * Touches outside the bitmap are not handled, so views below receive them.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Delete-handle radius in pixels, used both for drawing and for the touch test, so the visible
     * circle and the tappable area match.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * True once the bitmap has been centred, so later size changes keep the user's position and
     * scale.
     */
    private boolean placed;
    private OperationListener operationListener;
    private float lastX;
    private float lastY;
    /**
     * Finger spacing and angle at the previous two-finger event; each move scales and rotates by
     * the change since then.
     */
    private float lastDistance;
    private float lastAngle;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp and converted: at density 3 the handle radius is 36 px and the strokes
        // are 6 px wide.
        handleRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    public void setImageResource(int resId) {
        Bitmap decoded = BitmapFactory.decodeResource(getResources(), resId);
        // decodeResource returns null for drawables that are not bitmaps, such as vector or shape
        // resources, so those are drawn into a new bitmap at their intrinsic size.
        if (decoded == null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
            // A drawable with no intrinsic size reports -1, so at least 1 px is used to give
            // createBitmap a valid size.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            decoded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(decoded));
        }
        setBitmap(decoded);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed centres the new bitmap again: right away if the view already has a size,
        // otherwise at the first onSizeChanged.
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Centres the bitmap once the view has a size, fitted within half its smaller side. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The longer bitmap side is fitted to half the shorter view side: a 400x200 bitmap in a
        // 1000x800 view gets scale 400 / 400 = 1 and an offset of 300 on both axes.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // Each pass joins one corner to the next; the modulo joins the last corner back to
                // the first to close the outline.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            float arm = handleRadius / 2;
            // The handle sits on the first mapped corner, so it follows the sticker through
            // rotation.
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, crossPaint);
            canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The handle test runs before the inside test because most of the circle lies
                // outside the bitmap.
                if (inEdit && Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= handleRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (!contains(event.getX(), event.getY())) {
                    // Not consuming the first event of a gesture lets it reach the views beneath,
                    // and this view then gets no more events of that gesture.
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue with a remaining finger without a jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float angle = angle(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // lastDistance is 0 before any two-finger start, or when both fingers landed
                    // on one point, so this check keeps the ratio from dividing by zero.
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                        // Scaling and rotating about the fingers' midpoint keeps the content under
                        // them roughly still. atan2 wraps at ±180 degrees, but a jump from 179 to
                        // -179 rotates by -358, which looks the same as +2.
                        matrix.postRotate(angle - lastAngle, midX, midY);
                    }
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * Hit testing maps the touch back into bitmap space, where the sticker is the plain rectangle
     * 0..width by 0..height whatever its rotation; a matrix that cannot be inverted, such as one
     * scaled to zero, counts as no hit.
     */
    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
