package com.gp.videodownloader.Theming;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gp.videodownloader.R;

import java.util.ArrayList;

/**
 * Colour picker over the palette in drawable/palette: a cell for each colour (its middle shade)
 * across the top, and below them the previous colour beside the current one. A touch picks the
 * colour under it. Decorators hear each change with the picker's Chain, through which a shade
 * slider picks a shade of the current colour.
 */
public class LobsterPicker extends View {
    final ColorAdapter adapter;
    final ArrayList<ColorDecorator> decorators = new ArrayList<ColorDecorator>();
    final Chain chain = new Chain();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int colorPosition;
    int shadePosition;
    int color;
    int history;

    public LobsterPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new BitmapColorAdapter(context, R.drawable.palette);
    }

    public void addDecorator(ColorDecorator decorator) {
        decorators.add(decorator);
        decorator.onColorChanged(chain, color);
    }

    public void setHistory(@ColorInt int color) {
        history = color;
        invalidate();
    }

    /**
     * A colour of the palette also becomes the chosen cell and shade.
     */
    public void set_color(@ColorInt int color) {
        for (int c = 0; c < adapter.size(); c++) {
            for (int s = 0; s < adapter.shades(c); s++) {
                if (adapter.color(c, s) == color) {
                    colorPosition = c;
                    shadePosition = s;
                }
            }
        }
        update(color);
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    void update(int color) {
        this.color = color;
        for (ColorDecorator decorator : decorators) {
            decorator.onColorChanged(chain, color);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = (int) (event.getX() * adapter.size() / getWidth());
        colorPosition = Math.max(0, Math.min(adapter.size() - 1, position));
        shadePosition = adapter.shades(colorPosition) / 2;
        update(adapter.color(colorPosition, shadePosition));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) adapter.size();
        float top = getHeight() * 0.6f;
        for (int c = 0; c < adapter.size(); c++) {
            paint.setColor(adapter.color(c, adapter.shades(c) / 2));
            canvas.drawRect(c * cell, c == colorPosition ? 0 : top * 0.2f, (c + 1) * cell, top, paint);
        }
        paint.setColor(history);
        canvas.drawRect(0, top + 8, getWidth() / 2f, getHeight(), paint);
        paint.setColor(color);
        canvas.drawRect(getWidth() / 2f, top + 8, getWidth(), getHeight(), paint);
    }

    /**
     * What a decorator may read of the picker, and the shade it may pick.
     */
    public class Chain {
        public ColorAdapter getAdapter() {
            return adapter;
        }

        public int getColorPosition() {
            return colorPosition;
        }

        public int getShadePosition() {
            return shadePosition;
        }

        public void setShade(int shade) {
            shadePosition = shade;
            update(adapter.color(colorPosition, shade));
        }
    }
}
