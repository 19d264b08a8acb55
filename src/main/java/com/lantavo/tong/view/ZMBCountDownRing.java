/*
 * Draws a ring behind its children: a light gray full-circle track, with a blue arc from 12
 * o'clock running clockwise over the progress fraction. setProgress stores the fraction, where 1.0
 * is a full ring, and redraws only on changes of at least 0.001. The arc bounds and both paints
 * are created on the first draw and reused afterward.
 */
package com.lantavo.tong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.lantavo.tong.R;

public class ZMBCountDownRing extends RelativeLayout {

    private double progress = 0;

    private RectF arcBounds;
    private int lineWidth = 6;
    private Paint trackPaint;
    private Paint progressPaint;

    public ZMBCountDownRing(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ViewGroups skip onDraw by default, and this turns it back on so the ring is painted.
        this.setWillNotDraw(false);
    }

    public void setProgress(double progress) {
        Log.d("progress:",progress*100.0+"%");
        // Small changes are ignored: 0.5 followed by 0.5004 does not redraw.
        if (Math.abs(this.progress - progress) >= 0.001) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        // After the first draw this does not change the ring, because the paints and bounds
        // already hold the old width.
        this.lineWidth = lineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insetting by half the stroke keeps the line inside the view. The division is integer, so
        // a width of 6 gives an inset of 3.
        float endX = getWidth() - lineWidth/2;
        float endY = getHeight() - lineWidth/2;

        // The bounds are fixed at the size the view had on its first draw.
        if (arcBounds == null) {
            arcBounds = new RectF(lineWidth/2, lineWidth/2, endX, endY);
        }
        if (trackPaint == null) {
            trackPaint = new Paint();
            trackPaint.setAntiAlias(true);
            trackPaint.setStrokeWidth(lineWidth);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setColor(getResources().getColor(R.color.app_light_gray));
        }
        if (progressPaint == null) {
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setStrokeWidth(lineWidth);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setColor(getResources().getColor(R.color.app_blue));
        }

        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, which is the top. A progress of 0.25 sweeps 90 degrees,
        // to 3 o'clock.
        canvas.drawArc(arcBounds, -90, (float) (progress*360), false, progressPaint);
    }
}
