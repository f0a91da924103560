package com.gp.videodownloader.Theming;

import android.support.annotation.ColorInt;

/**
 * Allows colored "receivers" to get notified on color selected.
 */
public interface ColorDecorator
{
    /**
     * Receives the picker chain together with the new color as a packed ARGB int.
     */
    void onColorChanged(LobsterPicker.Chain chain, @ColorInt int color);
}
