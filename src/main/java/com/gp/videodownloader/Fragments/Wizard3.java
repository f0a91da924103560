/*
 * Inflates a wizard page and, once the tutorial image imageView1 has been laid out, sizes and
 * places D_Button from its height in the same way as the other wizard pages. It then starts an
 * endless pulse of the button's tint between gray and yellow. The animator is kept in a field so
 * that a later handle call can stop the old pulse first and onDestroyView can cancel it.
 */
package com.gp.videodownloader.Fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.gp.videodownloader.R;
import com.gp.videodownloader.Wizard_Page;

public class Wizard3 extends Fragment {
    Context context;

    ImageView D_Button,tut;
    int height=0;
    ObjectAnimator animation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        View myfragmentView = inflater.inflate(R.layout.wizard3, container,
                false);
        context = Wizard_Page.context;
        D_Button = (ImageView)myfragmentView.findViewById(R.id.D_Button);
        tut = (ImageView) myfragmentView.findViewById(R.id.imageView1);

        ViewTreeObserver vto = tut.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is read inside the listener because getHeight returns 0 before the
                // first layout pass.
                height=tut.getHeight();

                Wizard3.removeOnGlobalLayoutListener(tut, this);
                handle();

                /* the view has height now */
            }
        });


        return myfragmentView;

    }


    @Override
    public void onDestroyView() {
        // The pulse repeats without end; onCreateView starts a new one when the view comes back.
        if (animation != null) {
            animation.cancel();
        }
        super.onDestroyView();
    }

    public void set_Download_unavailable(){
    }
    public void handle() {
            // Same geometry as the other pages: a 1060 px image yields a 100 px square button and
            // a 130 px bottom margin.
            D_Button.getLayoutParams().height=(int) (height/10.6);
            D_Button.getLayoutParams().width=(int) (height/10.6);
            ViewGroup.MarginLayoutParams lpimgFooter = (ViewGroup.MarginLayoutParams) D_Button.getLayoutParams();
            lpimgFooter.bottomMargin = (int) (height/8.1f);
            lpimgFooter.leftMargin=(int) (lpimgFooter.leftMargin+(float)height*0.56f-(float)(height*0.56f/2.9));
            D_Button.setLayoutParams(lpimgFooter);

        int colorFrom = Color.GRAY;
        int colorTo = Color.parseColor("#e2bb04");
        int dur = 500;

        D_Button.clearAnimation();
        // Setting the repeat count to 0 before end lets the old endless animator finish, so only
        // one pulse drives the filter.
        if (animation != null) {
            animation.setRepeatCount(0);
            animation.end();
        }
        D_Button.clearAnimation();
        // Clears any leftover tint so the new pulse starts from plain gray.
        D_Button.clearColorFilter();

        // On each frame the animator calls ImageView.setColorFilter(int) with the colour blended
        // by ArgbEvaluator. With REVERSE and INFINITE, one gray-to-yellow-to-gray cycle takes 2 x
        // 500 ms = 1 s.
        animation = ObjectAnimator.ofObject(D_Button, "colorFilter",
                new ArgbEvaluator(), colorFrom, colorTo);
        animation.setDuration(dur);

        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.start();

    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
