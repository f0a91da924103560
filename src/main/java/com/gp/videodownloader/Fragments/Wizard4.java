/*
 * Inflates a wizard page and, after the first layout pass of the tutorial image imageView1, sizes
 * and positions D_Button from that height. It then plays the scale view animation from
 * R.anim.scale on the button and tints it solid blue. The listener removes itself before handle
 * runs, so this happens once per created view. handle needs the context taken from Wizard_Page to
 * load the animation.
 */
package com.gp.videodownloader.Fragments;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.gp.videodownloader.R;
import com.gp.videodownloader.Wizard_Page;

public class Wizard4 extends Fragment {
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
        View myfragmentView = inflater.inflate(R.layout.wizard4, container,
                false);
        context = Wizard_Page.context;
        D_Button = (ImageView)myfragmentView.findViewById(R.id.D_Button);
        tut = (ImageView) myfragmentView.findViewById(R.id.imageView1);

        ViewTreeObserver vto = tut.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getHeight is 0 before layout, which would shrink the button to nothing.
                height=tut.getHeight();

                Wizard4.removeOnGlobalLayoutListener(tut, this);
                handle();

                /* the view has height now */
            }
        });


        return myfragmentView;

    }






    public void set_Download_unavailable(){
    }
    public void handle() {



        // With a 1060 px image: 1060 / 10.6 = 100 px square, and the bottom margin is 1060 / 8.1 =
        // 130 px after truncation.
        D_Button.getLayoutParams().height=(int) (height/10.6);
        D_Button.getLayoutParams().width=(int) (height/10.6);
        ViewGroup.MarginLayoutParams lpimgFooter = (ViewGroup.MarginLayoutParams) D_Button.getLayoutParams();
        lpimgFooter.bottomMargin = (int) (height/8.1f);
        // Adds to the existing margin, so calling handle twice would move the button twice.
        lpimgFooter.leftMargin=(int) (lpimgFooter.leftMargin+(float)height*0.56f-(float)(height*0.56f/2.9));
        D_Button.setLayoutParams(lpimgFooter);




        final Animation Scalor=AnimationUtils.loadAnimation(context,R.anim.scale);


        if (animation != null) {
            animation.setRepeatCount(0);
            animation.end();
        }

        D_Button.clearAnimation();
        D_Button.clearColorFilter();


        // setAnimation attaches the animation, and start marks it to begin on the next draw.
        D_Button.setAnimation(Scalor);
        Scalor.start();
        // SRC_IN fills every opaque pixel with blue and keeps the icon's alpha shape.
        D_Button.setColorFilter(Color.parseColor("#0887f7"), PorterDuff.Mode.SRC_IN);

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
