/*
 * Callback pair for a two-button dialog, one method per button.
 */
package com.gp.videodownloader.Listeners;

public interface ON_CLICK_LISTENER {
 
	public void on_Positive_click();
	public void on_Negative_click();
}
