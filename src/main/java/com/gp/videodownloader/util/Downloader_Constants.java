package com.gp.videodownloader.util;

/**
 * Where the downloads are kept: TASK_LIST holds the task ids (the MD5 of each URL), and each task
 * has a TASK_DATA list whose places are the DATA_ indices below.
 */
public interface Downloader_Constants {
    String TASK_LIST = "TASK_LIST";
    String TASK_DATA = "TASK_DATA";

    int DATA_URL = 0;
    int DATA_STATUS = 1;
    int DATA_FILE_NAME = 2;
    int DATA_FOLDER = 3;
    /** Download_Service raises this place on each exception. */
    int DATA_RETRIES = 4;
    int DATA_PROGRESS = 5;
    int DATA_FILE_SIZE = 6;
    /** Bytes written so far in each thread's block, joined with commas. */
    int DATA_POSITIONS = 7;
}
