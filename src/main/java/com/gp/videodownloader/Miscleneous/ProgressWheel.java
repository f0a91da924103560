/*
 * Draws a 270-degree arc whose start angle follows the system uptime clock, and requests another
 * frame after each draw while the view is shown.
 */
package com.gp.videodownloader.Miscleneous;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate spinner: an arc in the theme colour that turns, one round a second, while the view
 * is shown.
 */
public class ProgressWheel extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Six density-independent pixels, converted to pixels for this screen.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        // The colour is read once here, so a theme change shows only on a newly made wheel.
        paint.setColor(Theme_Utils.get_Color_Theme(context));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the thick stroke inside the view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The millisecond part of the uptime times 0.36 gives 0 to 359.64 degrees, one full turn a
        // second; at 250 ms the arc starts at 90 degrees.
        float angle = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        canvas.drawArc(bounds, angle, 270, false, paint);
        // Stops asking for frames once hidden; a later draw after the view is shown again restarts
        // the loop.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
