/*
 * A view that draws one cell per shade of the chain's current colour and turns a touch's x
 * position into a shade index. Until onColorChanged hands it a chain, it draws nothing and takes
 * no touches.
 */
package com.gp.videodownloader.Theming;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The shades of the picker's current colour side by side, the chosen one framed in white. A touch
 * picks the shade under it through the picker's Chain, so the picker's getColor then gives it.
 */
public class LobsterShadeSlider extends View implements ColorDecorator {
    LobsterPicker.Chain chain;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LobsterShadeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width of 3 dp in pixels; only the white frame is drawn in stroke style.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onColorChanged(LobsterPicker.Chain chain, int color) {
        this.chain = chain;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (chain == null) {
            return false;
        }
        int shades = chain.getAdapter().shades(chain.getColorPosition());
        // Scales x to a cell and clamps it. With width 300, 5 shades and x 130: 130*5/300 = 2.16,
        // so shade 2. An x past either edge gives 0 or 4.
        int shade = Math.max(0, Math.min(shades - 1, (int) (event.getX() * shades / getWidth())));
        if (shade != chain.getShadePosition()) {
            chain.setShade(shade);
        }
        // Returning true keeps the gesture's moves coming, so dragging goes on picking shades.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chain == null) {
            return;
        }
        int shades = chain.getAdapter().shades(chain.getColorPosition());
        float cell = getWidth() / (float) shades;
        for (int s = 0; s < shades; s++) {
            // Reset on each pass, because a framed cell leaves the paint in stroke style.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(chain.getAdapter().color(chain.getColorPosition(), s));
            canvas.drawRect(s * cell, 0, (s + 1) * cell, getHeight(), paint);
            if (s == chain.getShadePosition()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                // Inset 4 px on each side so the frame stays inside its own cell.
                canvas.drawRect(s * cell + 4, 4, (s + 1) * cell - 4, getHeight() - 4, paint);
            }
        }
    }
}
