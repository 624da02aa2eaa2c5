/*
 * A freehand drawing view that records touch input as strokes and redraws them in red on a white
 * background. Touch events add points to the stroke in progress. Lifting the finger moves that
 * stroke into the list of finished strokes. onDraw repaints every finished stroke, then the one in
 * progress, and clear discards both.
 */
package com.zalrotec.dev.sisa.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawPanel extends View {

    /**
     * Points of the stroke being drawn; it is replaced with a new list on each ACTION_UP.
     */
    private ArrayList points = new ArrayList();
    /**
     * Finished strokes, each an ArrayList of Point in touch order.
     */
    private ArrayList strokes = new ArrayList();

    private Paint paint = createPaint(Color.RED, 10);
    /**
     * Set to the canvas of the most recent onDraw call.
     */
    public Canvas canvas;

    public DrawPanel(Context context) {
        super(context);
    }

    public void clear() {
        points.clear();
        strokes.clear();
        invalidate();
    }

    /**
     * Counts finished strokes only, so a stroke still under the finger adds nothing until
     * ACTION_UP.
     */
    public int getLength() {
        return strokes.size();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(Color.WHITE);
        for (Object obj : strokes) {
            drawStroke((ArrayList) obj, canvas);
        }
        this.canvas = canvas;
        // The stroke in progress is drawn last, so it appears over the finished ones.
        drawStroke(points, canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            points.add(new Point((int) event.getX(), (int) event.getY()));
            invalidate();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            points.add(new Point((int) event.getX(), (int) event.getY()));
            invalidate();
        }

        // No invalidate here, because the points were already drawn while the finger moved.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // now finished drawing current stroke, so add it into strokes array
            strokes.add(points);
            // need to create a new array (with nothing in) ready for the next stroke
            points = new ArrayList();
        }
        // Returning true keeps MOVE and UP events coming after the DOWN.
        return true;
    }

    private void drawStroke(ArrayList points, Canvas canvas) {
        // Joins consecutive points with line segments: 3 points give 2 segments, and a single tap
        // of one point draws nothing.
        if (points.size() > 0) {
            Point p1 = (Point) points.get(0);
            for (int i = 1; i < points.size(); i++) {
                Point p2 = (Point) points.get(i);
                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
                p1 = p2;
            }
        }
    }

    private Paint createPaint(int color, float width) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeWidth(width);
        // Round caps hide the joints between the short segments.
        p.setStrokeCap(Paint.Cap.ROUND);
        return p;
    }

}
