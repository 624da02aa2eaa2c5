package com.zalrotec.dev.sisa.SwitchCustomization;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a rounded on/off toggle with a knob and a Yes or No label, and flips its state on each
 * finger lift or click. setOn changes the state silently, which suits loading saved data, while
 * performClick flips the state and then tells the single registered listener the new value.
 * DailyService5 relies on that difference so that binding saved values does not clear photos.
 */
public class LabeledSwitch extends View {

    // starts on: the checklist's "in order" state
    private boolean on = true;
    private OnToggledListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnToggledListener(OnToggledListener listener) {
        this.listener = listener;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public boolean isOn() {
        return on;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP toggles; returning true for every event keeps the gesture coming to this
        // view so the up event arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        setOn(!on);
        if (listener != null) {
            listener.onSwitched(this, on);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 64 by 30 dp, which is 128 by 60 pixels at density 2; resolveSize uses an exact
        // parent size instead, or caps the request at an at-most limit.
        setMeasuredDimension(resolveSize((int) (64 * d), widthSpec), resolveSize((int) (30 * d), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(on ? 0xFF4CAF50 : 0xFFBDBDBD);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? w - r : r, r, r * 0.8f, paint);
        paint.setTextSize(h * 0.4f);
        // The label sits in the half away from the knob; at width 128 and height 60 it is centred
        // at x 34 when on (knob at 98) and x 94 when off (knob at 30), and subtracting half of
        // ascent plus descent centres the text vertically on r.
        canvas.drawText(on ? "Yes" : "No", on ? (w - h) / 2 : (w + h) / 2, r - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
