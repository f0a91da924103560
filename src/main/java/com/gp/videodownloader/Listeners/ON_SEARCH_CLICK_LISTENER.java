/*
 * Callback pair: one receives the entered search text, one the cancel.
 */
package com.gp.videodownloader.Listeners;

public interface ON_SEARCH_CLICK_LISTENER {

	
	public void on_Searched(String search_text);
	public void on_Negative_click();
}
