package com.gp.videodownloader.Theming;

import android.support.annotation.ColorInt;

/**
 * Interface containing array of colors and their shades.
 *
 * Each color has its shades distributed on the x axis of the array.
 *
 */
public interface ColorAdapter {

    /**
     * @param color y position in array
     * @param shade x position in array
     * @return color
     */
    @ColorInt
    int color(int color, int shade);


    /**
     * @return array size on y axis
     */
    int size();

    /**
     * @return number of shades or columns on x axis for the given color row
     */
    int shades(int color);


}
