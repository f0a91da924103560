/*
 * Callbacks for one download's life, keyed by file URL: start with its task and notification id,
 * progress, pause, finish with saved path, failure, plus a toast message.
 */
package com.gp.videodownloader.Listeners;

import com.gp.videodownloader.core.DownloadTask;

public interface DownloadCallbacks {

	public void onDownloadStart(DownloadTask task,String fileUrl,int notificationID);
	public void onDownloadProgress(String fileUrl,int progress);
	public void onDownloadPaused(String fileUrl,int notificationID);
	public void onDownloadFinish(String fileUrl,int notificationID,String filepath);
	public void onDownloadException(String fileUrl,Exception e);
	
	public void onToast(String data);
}
