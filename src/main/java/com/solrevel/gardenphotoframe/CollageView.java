/*
 * An ImageView that first draws its image as usual, then strokes a rectangle over its full bounds.
 * The paint is transparent and zero-width, so the outline changes no pixels. Both shorter
 * constructors clear the padding, and the three-argument one does not.
 */
package com.solrevel.gardenphotoframe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView
{
    private Paint paint;

    public CollageView(Context context)
    {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);

        // This runs after the chained constructor, so it overrides any padding set in XML.
        setPadding(0, 0, 0, 0);

    }

    public CollageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initPaint();
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This is drawn after super.onDraw, so the rectangle sits on top of the image.
        canvas.drawRect(0 , 0, getWidth() + 0, getHeight() + 0, paint);
    }
}
