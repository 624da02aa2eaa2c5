// Stand-in for the PodSlider library (not served by any reachable registry): a row of pods, one per page of the ViewPager it follows, the current page's pod filled.
package com.bhargavms.podslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PodSlider extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public PodSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
        // The colour here is fixed and no custom XML attributes are read, unlike the library,
        // whose pod colours can be set in the layout.
        paint.setColor(0xFF3F51B5);
    }

    public void setUpWithViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize((int) (32 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float step = getWidth() / (float) count, radius = Math.min(step, getHeight()) / 4;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
