/*
 * Inflates a wizard page and, once imageView1 has a measured height, scales D_Button's size and
 * margins from that height. It then runs the R.anim.scale view animation on the button and tints
 * it blue. The self-removing global-layout listener makes handle run once per created view. The
 * context loaded from Wizard_Page must be set by then, because loadAnimation uses it.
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

public class Wizard5 extends Fragment {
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
        View myfragmentView = inflater.inflate(R.layout.wizard5, container,
                false);
        context = Wizard_Page.context;
        D_Button = (ImageView)myfragmentView.findViewById(R.id.D_Button);
        tut = (ImageView) myfragmentView.findViewById(R.id.imageView1);

        ViewTreeObserver vto = tut.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is only valid after layout; read earlier, it would be 0 and size the
                // button to 0 x 0.
                height=tut.getHeight();

                Wizard5.removeOnGlobalLayoutListener(tut, this);
                handle();

                /* the view has height now */
            }
        });





        return myfragmentView;

    }






    public void set_Download_unavailable(){
    }
    public void handle() {

        // Both sides use height / 10.6, so the button stays square: 100 px for a 1060 px image.
        D_Button.getLayoutParams().height=(int) (height/10.6);
        D_Button.getLayoutParams().width=(int) (height/10.6);
        ViewGroup.MarginLayoutParams lpimgFooter = (ViewGroup.MarginLayoutParams) D_Button.getLayoutParams();
        lpimgFooter.bottomMargin = (int) (height/8.1f);
        // For 1060 px this adds 593.6 - 204.7 = 388.9 to whatever left margin the layout gave,
        // truncated to 388.
        lpimgFooter.leftMargin=(int) (lpimgFooter.leftMargin+(float)height*0.56f-(float)(height*0.56f/2.9));
        D_Button.setLayoutParams(lpimgFooter);


        final Animation Scalor=AnimationUtils.loadAnimation(context,R.anim.scale);


        if (animation != null) {
            animation.setRepeatCount(0);
            animation.end();
        }

        D_Button.clearAnimation();
        D_Button.clearColorFilter();


        // The animation is attached to the view and then started, so it begins on the button's
        // next draw.
        D_Button.setAnimation(Scalor);
        Scalor.start();
        // SRC_IN replaces the icon's colours with blue wherever it is opaque, leaving transparent
        // areas clear.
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
