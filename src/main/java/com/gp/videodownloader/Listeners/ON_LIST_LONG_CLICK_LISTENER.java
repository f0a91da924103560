/*
 * Callback receiving the int position of a long-clicked list item.
 */
package com.gp.videodownloader.Listeners;

public interface ON_LIST_LONG_CLICK_LISTENER {

	public void on_list_Clicked(int position);
}
