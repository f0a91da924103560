/*
 * Callback receiving the int position of a clicked list item.
 */
package com.gp.videodownloader.Listeners;

public interface ON_LIST_CLICK_LISTENER {

	
	public void on_list_Clicked(int position);
	
}
