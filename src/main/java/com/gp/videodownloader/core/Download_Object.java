/*
 * Plain holder for one download's URL, save path, file name, progress text, retry count and
 * status, filled through setters and read back through getters.
 */
package com.gp.videodownloader.core;

public class Download_Object
{
	 String Url;
	 String Download_Path;
	 String File_Name;
	 String Progress;
	 Integer retrycount;
	 Integer Status;
	 
	public void setUrl(String url) {
		this.Url = url;
	}
	public void setDownloadPath(String path) {
		this.Download_Path = path;
	}
	public void setFileName(String fileName) {
		this.File_Name = fileName;
	}
	public void setStatus(int Status) {
		this.Status = Status;
	}
	public void setProgress(String Progress) {
		this.Progress = Progress;
	}
    public void setRetryCount(int retryCount) {
		this.retrycount = retryCount;
	}
    public String getUrl() {
		return Url;
	}
	public String getDownloadPath() {
		return Download_Path;
	}
	public String getFileName() {
		return File_Name;
	}
	public String getProgress() {
		return Progress;
	}
	/**
	 * Unboxing the Integer field throws a NullPointerException if setStatus was never called;
	 * getRetryCount behaves the same way with setRetryCount.
	 */
	public int getStatus() {
		return Status;
	}
	public int getRetryCount() {
		return retrycount;
	}
}
