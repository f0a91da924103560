/*
 * Runs one download. It records the task in preferences, probes the server for range support and
 * size, and splits the file into equal blocks. It then starts one thread per block, each writing
 * at its own offset, and polls them every tick until all have ended. The threads share the written
 * counters and the stopped flag; suspend and terminate only set flags, and the polling loop turns
 * the outcome into a finished, paused or failed record. download must run before the threads or
 * save can read starts and written.
 */
package com.gp.videodownloader.core;

import android.content.Context;

import com.gp.videodownloader.Listeners.Constants;
import com.gp.videodownloader.Listeners.DownloadCallbacks;
import com.gp.videodownloader.Objector.D_URL_Extractor;
import com.gp.videodownloader.util.DB;
import com.gp.videodownloader.util.Downloader_Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Fetches one URL into saveDir/fileName, split over several threads that each ask for their own
 * HTTP range. The task is kept in TASK_LIST and its TASK_DATA list, with the bytes written in each
 * block, so that a later loader for the same URL continues where this one stopped.
 * Statuses: 0 starting, 1 downloading, 2 paused, 3 cancelled, 4 failed, 6 finished.
 * download() returns once the threads have ended, reporting once a TICK meanwhile.
 */
public class FileDownloader implements Downloader_Constants {
    /**
     * Milliseconds between polls, and so between progress reports.
     */
    static final int TICK = 500;

    private final DownloadTask task;
    private final String taskId;
    private final Context context;
    private final String url;
    private final File saveDir;
    private final String fileName;
    private final Notifier notifier;
    /**
     * Changes after construction: it is forced to 1 without range support, or set to the count of
     * kept positions when resuming.
     */
    private int threads;
    /**
     * Stays -1 until learn_size, and stays 0 or below when the server neither splits nor sends a
     * length.
     */
    private long fileSize = -1;
    private boolean ranged;
    /**
     * starts holds each block's first byte. written holds the bytes done per block, added by the
     * worker threads and read by report and save on the polling thread.
     */
    private long[] starts;
    private AtomicLongArray written;
    /**
     * These four are volatile because one thread sets them and another reads them.
     */
    private volatile int status = 0;
    private volatile boolean stopped;
    private volatile boolean terminated;
    /**
     * Holds the last worker IOException; report rethrows it once all threads have ended.
     */
    private volatile IOException failure;

    public FileDownloader(DownloadTask task, String taskId, Context context, String url, File saveDir, int threads, String fileName) {
        this.task = task;
        this.taskId = taskId;
        this.context = context;
        this.url = url;
        this.saveDir = saveDir;
        this.threads = threads;
        this.fileName = fileName;
        this.notifier = new Notifier(context);
    }

    public long getFileSize() {
        return fileSize;
    }

    public void set_status(int status) {
        this.status = status;
    }

    /**
     * The threads stop after their current read; the last report then keeps the task as paused.
     */
    public void suspend() {
        stopped = true;
    }

    public synchronized void terminate() {
        // Saves before setting terminated, since save writes nothing afterwards. Being
        // synchronized with report and save, no report can land between these steps.
        save(3, "Cancelled");
        stopped = true;
        terminated = true;
        notifier.onError(context, taskId, "Download Cancelled");
    }

    public void download(DownloadCallbacks callbacks) throws Exception {
        // Read before anything is written, so kept holds the previous run's size and positions, or
        // null for a new task.
        ArrayList<String> kept = DB.get_String_List_From_Shared_Preferences(context, taskId, TASK_DATA);
        // The id is added to TASK_LIST only once.
        if (!DB.check_List_For_Value_From_Shared_Preferences(context, TASK_LIST, taskId, TASK_LIST)) {
            DB.add_To_String_List_To_Shared_Preferences(context, TASK_LIST, taskId, TASK_LIST);
        }
        // An existing retry count is kept; only a new or too-short list gets 0.
        if (kept == null || kept.size() <= DATA_RETRIES) {
            DB.set_To_String_List_To_Shared_Preferences(context, taskId, DATA_RETRIES, "0", TASK_DATA);
        }
        DB.set_To_String_List_To_Shared_Preferences(context, taskId, DATA_URL, url, TASK_DATA);
        DB.set_To_String_List_To_Shared_Preferences(context, taskId, DATA_FILE_NAME, fileName, TASK_DATA);
        DB.set_To_String_List_To_Shared_Preferences(context, taskId, DATA_FOLDER, saveDir.getPath(), TASK_DATA);
        // At this point written is still null, so this save leaves any kept positions untouched.
        save(0, "Progress | 0");
        notifier.onStart(context, taskId, fileName, media_type());
        try {
            File file = new File(saveDir, fileName);
            learn_size();
            plan_blocks(kept, file);
            status = 1;
            Thread[] workers = new Thread[threads];
            // Started only after plan_blocks has filled starts and written, which the workers
            // read.
            for (int block = 0; block < threads; block++) {
                workers[block] = worker(block, file);
                workers[block].start();
            }
            callbacks.onDownloadStart(task, taskId, status);
            boolean running = true;
            while (running) {
                running = false;
                for (Thread worker : workers) {
                    // running is taken before the sleep, so one more report follows the end of the
                    // last thread. That report, with running false, decides finished, paused or
                    // failed.
                    running |= worker.isAlive();
                }
                // The last report comes a whole tick after the threads ended, so it lands after
                // whatever status the service wrote on the pause command.
                Thread.sleep(TICK);
                report(callbacks, running);
            }
        } catch (Exception e) {
            // Any exception lands here, including a worker failure rethrown by report. After
            // terminate, save writes nothing.
            save(4, "Failed | " + e.getMessage());
            notifier.onError(context, taskId, "Download Failed");
            throw e;
        }
    }

    private int media_type() {
        String media = D_URL_Extractor.get_Text_Media_Extention(fileName);
        // The ending of the extractor's text picks the type; any other ending counts as unknown.
        return media.endsWith("PJDVIDEO") ? Constants.TYPE_VIDEO : media.endsWith("PJDAUDIO") ? Constants.TYPE_AUDIO : Constants.TYPE_UNKNOWN;
    }

    /**
     * Asks for the whole file as a range: a 206 answer says the server splits, and gives the size.
     */
    private void learn_size() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Range", "bytes=0-");
        int code = connection.getResponseCode();
        // Any answer of 400 or above aborts before a file is made.
        if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
            connection.disconnect();
            throw new IOException("Server answered " + code);
        }
        ranged = code == HttpURLConnection.HTTP_PARTIAL;
        String range = connection.getHeaderField("Content-Range");
        // The total comes after the slash, so "bytes 0-299999/300000" gives 300000. A "*" total or
        // a missing header falls back to Content-Length.
        fileSize = ranged && range != null && range.contains("/") && !range.endsWith("*")
                ? Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim())
                : connection.getContentLengthLong();
        connection.disconnect();
        // Without ranges or a known size, one thread fetches from 0 with no Range header.
        if (!ranged || fileSize <= 0) {
            ranged = false;
            threads = 1;
        }
    }

    /**
     * Continues from the kept positions when they are for a file of this size still on disk,
     * else starts every block from nothing.
     */
    private void plan_blocks(ArrayList<String> kept, File file) throws IOException {
        String[] positions = null;
        if (ranged && file.exists() && kept != null && kept.size() > DATA_POSITIONS
                && kept.get(DATA_FILE_SIZE).equals(String.valueOf(fileSize)) && kept.get(DATA_POSITIONS).length() > 0) {
            positions = kept.get(DATA_POSITIONS).split(",");
            // The thread count follows the kept positions, so the same count gives the same block
            // starts as the earlier run.
            threads = positions.length;
        }
        starts = new long[threads];
        written = new AtomicLongArray(threads);
        for (int block = 0; block < threads; block++) {
            // Blocks are equal and rounded down, the last taking the remainder: 400000 in 3 gives
            // starts 0, 133333 and 266666.
            starts[block] = ranged ? fileSize / threads * block : 0;
            if (positions != null) {
                written.set(block, Long.parseLong(positions[block]));
            }
        }
        saveDir.mkdirs();
        if (positions == null) {
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            // A fresh file is sized to the full length so blocks can write at their offsets in any
            // order; without ranges it is cut to 0. An existing file is truncated too.
            out.setLength(ranged ? fileSize : 0);
            out.close();
        }
        // Stored so the next run can compare sizes before it resumes.
        DB.set_To_String_List_To_Shared_Preferences(context, taskId, DATA_FILE_SIZE, String.valueOf(fileSize), TASK_DATA);
    }

    private long block_end(int block) {
        // Inclusive last byte: for 400000 in 3, block 0 ends at 133332 and block 2 at 399999.
        return block == threads - 1 ? fileSize - 1 : starts[block + 1] - 1;
    }

    private Thread worker(final int block, final File file) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(block, file);
                } catch (IOException e) {
                    failure = e;
                    // Setting stopped makes the other workers end after their current read, so the
                    // poll loop exits and report rethrows.
                    stopped = true;
                }
            }
        });
    }

    private void fetch(int block, File file) throws IOException {
        // Skips the bytes already counted for this block.
        long from = starts[block] + written.get(block);
        // A block that is already complete makes no request.
        if (ranged && from > block_end(block)) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (ranged) {
            connection.setRequestProperty("Range", "bytes=" + from + "-" + block_end(block));
        }
        int code = connection.getResponseCode();
        if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
            connection.disconnect();
            throw new IOException("Server answered " + code);
        }
        InputStream in = connection.getInputStream();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            out.seek(from);
            byte[] buffer = new byte[Constants.DEFAULT_BLOCKS_SIZE];
            int read;
            while (!stopped && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                // Counting after the write means a saved position never exceeds the bytes on disk.
                written.addAndGet(block, read);
            }
        } finally {
            // Closed on failure and on stop alike.
            out.close();
            in.close();
            connection.disconnect();
        }
    }

    /**
     * Nothing once the task is terminated: a removed task gets no notification back.
     */
    private synchronized void report(DownloadCallbacks callbacks, boolean running) throws IOException {
        if (terminated) {
            return;
        }
        long bytes = 0;
        for (int block = 0; block < threads; block++) {
            bytes += written.get(block);
        }
        float percent = fileSize > 0 ? bytes * 100f / fileSize : 0;
        // For example, 150000 of 300000 bytes gives "50.0% | 0.14 MB"; Locale.US keeps the decimal
        // point a dot.
        String amount = String.format(Locale.US, "%.1f%% | %.2f MB", percent, bytes / 1048576f);
        if (running) {
            save(status, "Progress | " + amount);
            notifier.onProgress(context, taskId, "Progress | " + amount);
            callbacks.onDownloadProgress(taskId, status);
        } else if (failure != null) {
            throw failure;
        } else if (!stopped) {
            status = 6;
            save(6, "Finished | " + amount);
            notifier.onFinish(context, taskId, new File(saveDir, fileName).getPath());
            callbacks.onDownloadFinish(taskId, 6, new File(saveDir, fileName).getPath());
        } else {
            status = 2;
            save(2, "Paused | " + amount);
            notifier.onProgress(context, taskId, "Paused | " + amount);
            callbacks.onDownloadProgress(taskId, 2);
        }
    }

    /**
     * Keeps the status, the progress text and the positions; nothing once the task is terminated,
     * so that a removed task stays removed.
     */
    private synchronized void save(int status, String progress) {
        if (terminated) {
            return;
        }
        // One lock over the three writes, so that a reader sees them together.
        synchronized (DB.class) {
            DB.set_To_String_List_To_Shared_Preferences(context, taskId, DATA_STATUS, String.valueOf(status), TASK_DATA);
            DB.set_To_String_List_To_Shared_Preferences(context, taskId, DATA_PROGRESS, progress, TASK_DATA);
            // written is null before plan_blocks, so early saves keep the earlier positions.
            if (written != null) {
                StringBuilder positions = new StringBuilder();
                for (int block = 0; block < threads; block++) {
                    // Gives a string such as "52000,48000,61000", one count per block.
                    positions.append(block == 0 ? "" : ",").append(written.get(block));
                }
                DB.set_To_String_List_To_Shared_Preferences(context, taskId, DATA_POSITIONS, positions.toString(), TASK_DATA);
            }
        }
    }
}
