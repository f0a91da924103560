/*
 * Runs one download on whatever thread executes it. run creates a FileDownloader for the URL, save
 * directory, thread count and file name, hands it the callbacks and records a status code. suspend
 * and terminate act on that same downloader, so they do nothing until run has created it.
 * set_Status keeps the task's code and the downloader's code in step.
 */
package com.gp.videodownloader.core;

import android.content.Context;

import com.gp.videodownloader.Listeners.DownloadCallbacks;
import com.gp.videodownloader.util.Downloader_Constants;
import com.gp.videodownloader.util.MD5Sum;

import java.io.File;

@SuppressWarnings("unused")
public final class DownloadTask implements Runnable,Downloader_Constants
{
private DownloadCallbacks downloadCallbacks;
private FileDownloader loader;
private Context context;
private String taskId;
private String url;
private String filename;
private int threads;
private File saveDir;
/**
 * Codes as this class sets them: 5 before any run, 1 after download returns, 2 after suspend, 3
 * after terminate, and 4 after run catches an exception.
 */
private int currentStatus=5;
public DownloadTask(Context context,String url, File saveDir,int threads,String FILE_NAME,DownloadCallbacks callbacks){
    this.context=context;
    this.url = url;
    this.saveDir = saveDir;
    this.downloadCallbacks=callbacks;
    this.threads=threads;
    filename=FILE_NAME;
    // The ID depends only on the URL, so two tasks for one URL get the same ID.
    this.taskId = MD5Sum.get(url);
}
public String getSaveDir(){
    return this.saveDir.getPath();
}
public String getFullSavePath()
{
	return (this.saveDir.getPath()+"/" +filename);
}
public String getTaskId(){
    return this.taskId;
}
/**
 * 获取文件长度
 * @return 文件长度
 */
public int getFileSize(){
    // Returns 0 until run has created the loader.
    return loader!=null?(int)loader.getFileSize():0;
}

public void suspend()
{
	if(loader != null)
	{
		loader.suspend();
		set_Status(2);
		// The status is updated before the callback, so a listener calling getStatus sees 2.
		downloadCallbacks.onDownloadPaused(this.taskId,getStatus());
	}
}

public void terminate()
{
	if(loader != null)
	{
		loader.terminate();
		set_Status(3);
		// Cancellation is reported through the exception callback, with status already set to 3.
		downloadCallbacks.onDownloadException(taskId, new Exception("Download Cancelled"));
	}
}


public int getStatus()
{
	return currentStatus;
}

public String get_Filename()
{
	return filename;
}

public String get_Url()
{
	return url;
}

/**
 * 开始下载
 */
public void run()
{
    try{
        loader = new FileDownloader(this,this.taskId,context, url, saveDir, threads,filename);
        loader.download(downloadCallbacks);
        set_Status(1);
    }
    catch(Exception e){
    	downloadCallbacks.onDownloadException(taskId,e);
    	set_Status(4);
    }
}

public void set_Status(int value)
{
	currentStatus = value;
	if(loader != null)
	   loader.set_status(value);
}
}
