package com.gp.videodownloader.Theming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * Adapter for bitmap, which contains various color shades
 * width is number of shades on axis X and height number of color on axis Y.
 * A transparent pixel marks the end of a row's shades.
 */
public class BitmapColorAdapter implements ColorAdapter
{

    private Bitmap bitmap;

    public BitmapColorAdapter(Context context, @DrawableRes int shader) {
        // Decoded once here; every later lookup reads pixels from this bitmap, with the row as the
        // color index and the column as the shade.
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), shader);
    }


    @ColorInt
    @Override
    public int color(final int color, int shade) {
        int c = bitmap.getPixel(shade, color);

        //tries to circumvent problem with transparent pixel
        while(c == 0) {
            // Post-decrement reads the current column and then steps left, so a transparent (0)
            // pixel falls back toward lower shade columns.
            c = bitmap.getPixel(shade--,color);
        }
        return c;
    }

    /**
     * @return number of rows
     */
    @Override
    public int size() {
        return bitmap.getHeight();
    }

    /**
     * @return number of columns
     */
    @Override
    public int shades(int color) {

        final int shades = bitmap.getWidth();
        final int[] pixels = new int[shades];
        // Reads exactly one row, the row for this color, into pixels.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, color, bitmap.getWidth(), 1);
        for (int i = 0; i < pixels.length; i++)
        {
            if (pixels[i] == Color.TRANSPARENT)
            {
                // Example: with width 6 and the first transparent pixel at column 4, this returns
                // 4.
                return i;
            }
        }
        return bitmap.getWidth();
    }
}
