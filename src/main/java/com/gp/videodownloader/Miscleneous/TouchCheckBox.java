package com.gp.videodownloader.Miscleneous;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A check box drawn as a square: hollow when unchecked, filled in the theme colour with a white
 * tick when checked. A touch tells the listener the state it is turning to, then turns to it;
 * setChecked sets the state quietly.
 */
public class TouchCheckBox extends View {
    boolean checked;
    OnCheckedChangeListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View buttonView, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean next = !checked;
            if (listener != null) {
                listener.onCheckedChanged(this, next);
            }
            setChecked(next);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        paint.setColor(Theme_Utils.get_Color_Theme(getContext()));
        paint.setStyle(checked ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        if (checked) {
            paint.setColor(Color.WHITE);
            canvas.drawLine(getWidth() * 0.25f, getHeight() * 0.5f, getWidth() * 0.45f, getHeight() * 0.7f, paint);
            canvas.drawLine(getWidth() * 0.45f, getHeight() * 0.7f, getWidth() * 0.75f, getHeight() * 0.3f, paint);
        }
    }
}
