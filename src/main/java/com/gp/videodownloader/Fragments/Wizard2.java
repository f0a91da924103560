/*
 * Inflates one wizard page, waits for the first layout pass so the tutorial image imageView1 has a
 * real height, and then sizes, places and tints D_Button gray as fixed fractions of that height.
 * The global-layout listener removes itself before it calls handle, so the geometry is worked out
 * once per created view.
 */
package com.gp.videodownloader.Fragments;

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
import android.widget.ImageView;

import com.gp.videodownloader.R;
import com.gp.videodownloader.Wizard_Page;

public class Wizard2 extends Fragment {
    Context context;

    ImageView D_Button,tut;
    int height;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        View myfragmentView = inflater.inflate(R.layout.wizard_2, container,
                false);
        context = Wizard_Page.context;
        D_Button = (ImageView)myfragmentView.findViewById(R.id.D_Button);
        tut = (ImageView)myfragmentView.findViewById(R.id.imageView1);
        ViewTreeObserver vto = tut.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height=tut.getHeight();

                // The listener has to go first because handle adds to leftMargin, and a repeat
                // pass would shift the button again.
                Wizard2.removeOnGlobalLayoutListener(tut, this);
                handle();

                /* the view has height now */
            }
        });

        return myfragmentView;

    }




    public void set_Download_unavailable(){
    }

    public void handle(){

            D_Button.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            // Example: a 1060 px image gives a 100 x 100 px button, a 130 px bottom margin and
            // about 388 px added to the left margin (593.6 minus 204.7, truncated). A height of 0
            // collapses the button to 0 x 0.
            D_Button.getLayoutParams().height=(int) (height/10.6);
            D_Button.getLayoutParams().width=(int) (height/10.6);

            ViewGroup.MarginLayoutParams lpimgFooter = (ViewGroup.MarginLayoutParams) D_Button.getLayoutParams();
            lpimgFooter.bottomMargin = (int) (height/8.1f);
            lpimgFooter.leftMargin=(int) (lpimgFooter.leftMargin+(float)height*0.56f-(float)(height*0.56f/2.9));
            D_Button.setLayoutParams(lpimgFooter);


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
