package com.gp.videodownloader.Theming;

import android.support.annotation.ColorInt;

/**
 * Allows clients of color picker to get notified about color picker events.
 */
public interface OnColorListener {

    /**
     * Both callbacks pass the color as a packed ARGB int.
     */
    void onColorChanged(@ColorInt int color);

    void onColorSelected(@ColorInt int color);
}
