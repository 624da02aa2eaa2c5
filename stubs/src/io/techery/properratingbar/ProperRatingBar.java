// Stand-in for the ProperRatingBar library (not served by any reachable registry): five stars across the width; a tap sets the rating to the star under it.
package io.techery.properratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Always draws five star characters and ignores the XML attributes passed in, while the library
 * reads the tick count, the starting rating and the tick style from them.
 */
public class ProperRatingBar extends View {
    private static final int TICKS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rating;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFFFFA000);
    }

    public int getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize((int) (48 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rating = Math.min(TICKS, (int) (event.getX() * TICKS / getWidth()) + 1);
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) TICKS;
        paint.setTextSize(Math.min(step, getHeight()) * 0.8f);
        for (int i = 0; i < TICKS; i++)
            canvas.drawText(i < rating ? "\u2605" : "\u2606", step * (i + 0.5f), getHeight() * 0.75f, paint);
    }
}
