/*
 * Runs an external ffmpeg process found on the machine's path with the given arguments on an
 * AsyncTask thread, then hands its exit code, or 1 on an I/O failure and 255 on interruption, to
 * the callback on the main thread.
 */
package com.arthenica.mobileffmpeg;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Replacement for mobile-ffmpeg, which is not served here: runs the machine's ffmpeg (Debian's
 * package) with the given arguments in the background and hands its exit code to the callback on
 * the main thread.
 */
public class AsyncFFmpegExecuteTask extends AsyncTask<Void, Void, Integer> {

    private static final AtomicLong nextExecutionId = new AtomicLong(3000);
    private final long executionId = nextExecutionId.getAndIncrement();
    private final String[] arguments;
    private final ExecuteCallback executeCallback;

    /**
     * The command is split at spaces.
     */
    public AsyncFFmpegExecuteTask(String command, ExecuteCallback executeCallback) {
        this(command.trim().split(" +"), executeCallback);
    }

    public AsyncFFmpegExecuteTask(String[] arguments, ExecuteCallback executeCallback) {
        this.arguments = arguments;
        this.executeCallback = executeCallback;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectInput(new File("/dev/null"))
                    .start();
            StringBuilder output = new StringBuilder();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    output.append(new String(buffer, 0, n));
                }
            }
            int returnCode = process.waitFor();
            if (returnCode != 0) {
                Log.w("mobile-ffmpeg", output.toString());
            }
            return returnCode;
        } catch (IOException e) {
            Log.w("mobile-ffmpeg", e);
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 255;
        }
    }

    @Override
    protected void onPostExecute(Integer returnCode) {
        executeCallback.apply(executionId, returnCode);
    }
}
