/*
 * Shows the about screen, painting the background with the stored theme color. From Lollipop it
 * paints the status bar in the same color; go_back closes the screen.
 */
package com.gp.videodownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gp.videodownloader.Miscleneous.Theme_Utils;

public class About extends Activity {
    @SuppressLint({"NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The system-bar flag is needed for setStatusBarColor to take effect. Both exist only from
        // Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Theme_Utils.get_Color_Theme(this));
        }

        setContentView(R.layout.activity_abbout);
        RelativeLayout bg = (RelativeLayout) findViewById(R.id.about_bg);
        bg.setBackgroundColor(Theme_Utils.get_Color_Theme(this));
    }


    /**
     * The single View parameter matches the signature a layout onClick handler needs.
     */
    public void go_back(View v) {
        finish();
    }
}
