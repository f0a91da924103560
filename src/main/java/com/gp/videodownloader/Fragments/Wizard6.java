/*
 * Inflates the fixed wizard6 layout and returns it, storing the context taken from Wizard_Page.
 * Unlike the other pages, it does no button sizing or animation.
 */
package com.gp.videodownloader.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gp.videodownloader.R;
import com.gp.videodownloader.Wizard_Page;

public class Wizard6 extends Fragment {
    Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a parent container no view is created and null is returned.
        if (container == null) {
            return null;
        }
        View myfragmentView = inflater.inflate(R.layout.wizard6, container,
                false);
        context = Wizard_Page.context;


        set_Download_unavailable();

        return myfragmentView;

    }






    public void set_Download_unavailable(){
    }
}
