/*
 * Callback pair through which a progress source reports each new percentage and then signals that
 * it has finished.
 */
package com.gp.videodownloader.CustomProgressbar;

public interface OnProgressTrackListener {

	void onProgressUpdate(int currentPercent);

	void onProgressFinish();
}
