/*
 * Builds and shows a vertical QuickAction popup of eight ActionItems anchored to a view, each
 * tagged with one of the int ids so a click handler can tell them apart. The download-mode item's
 * label is chosen from the stored setting each time the menu is built. The class keeps the last
 * popup and a showing flag, so create_menu must run before dismiss or is_Showing mean anything.
 */
package com.gp.videodownloader.Menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.gp.videodownloader.Miscleneous.Preference_Manager;
import com.gp.videodownloader.R;

public class Option_menu  {

	/**
	 * Ids stored in each ActionItem; a click handler compares against these values, not against
	 * menu positions.
	 */
	public final static int HOME = 0;
	public final static int GO_FORWARD = 1;
	public final static int GO_BACKWARD = 2;
	public final static int SHARE_URL= 3;
	public final static int SETTINGS= 4;
	public final static int DOWNLOADS= 5;
	public final static int DEVICE= 6;
	public final static int EXIT = 7;
	public final static int ADD_TO_BOOKMARK = 8;
	public final static int HELP = 9;
	public final static int DOWNLOAD_MODE = 12;

	QuickAction quick_Action=null;
	boolean is_Showing=false;
	Context context;

	public Option_menu(Context context)
	{
		is_Showing=false;
		this.context=context;
	}
	
	public QuickAction create_menu(Context context,View anchor)
	{
		this.context=context;
		
		ActionItem home = new ActionItem(HOME, "Home",R.drawable.home);
		ActionItem bookmark= new ActionItem(ADD_TO_BOOKMARK, "Add to Bookmark",R.drawable.bookmark_icon);
		ActionItem Share= new ActionItem(SHARE_URL, "Share Url",R.drawable.share_icon);
		ActionItem Settings=new ActionItem(SETTINGS, "Settings",R.drawable.settings_icon);
		ActionItem Downloads=new ActionItem(DOWNLOADS, "Downloads",R.drawable.download_icon);
		ActionItem Exit= new ActionItem(EXIT, "Exit",R.drawable.exit_icon);
		ActionItem Help=new ActionItem(HELP, "Help",R.drawable.about_icon);
		ActionItem Download_Mode=null;
		
		// Download mode counts as on when the setting was never stored, so the item then offers to
		// turn it off.
		if(Preference_Manager.get_Settings_Boolean(context, Preference_Manager.DOWNLOAD_MODE, true))
		{
		  Download_Mode=new ActionItem(DOWNLOAD_MODE, "Set Download Mode Off",R.drawable.download_mode);
		}else{
		  Download_Mode=new ActionItem(DOWNLOAD_MODE, "Set Download Mode ON",R.drawable.download_mode);
		}
		// A fresh popup is made on every call, replacing the previous reference; items appear in
		// the order they are added below.
		quick_Action=null;
		quick_Action = new QuickAction(context, LinearLayout.VERTICAL);
		quick_Action.addActionItem(home);
		quick_Action.addActionItem(bookmark);
		quick_Action.addActionItem(Download_Mode);
		quick_Action.addActionItem(Share);
		quick_Action.addActionItem(Settings);
		quick_Action.addActionItem(Downloads);
		quick_Action.addActionItem(Help);
		quick_Action.addActionItem(Exit);
		is_Showing=true;
		quick_Action.setAnimStyle(2);
		quick_Action.show(anchor);

		return quick_Action;
	}

	/**
	 * create_menu must have run first, since quick_Action stays null until then.
	 */
	public void dismiss()
	{
		quick_Action.dismiss();
		is_Showing=false;
	}

	public boolean is_Showing()
	{
		return is_Showing;
	}
}
