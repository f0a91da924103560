/*
 * Inflates the wizard_1 layout and returns it unchanged, storing the context held by Wizard_Page.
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

public class Wizard_1 extends Fragment {
	Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null container gives the fragment nowhere to attach, so it inflates nothing and
		// returns null.
		if (container == null) {
			return null;
		}
		View myfragmentView = inflater.inflate(R.layout.wizard_1, container,
				false);
		context = Wizard_Page.context;

        set_Download_unavailable();

		return myfragmentView;

	}






	public void set_Download_unavailable(){
	}
}
