package com.arthenica.mobileffmpeg;

/**
 * Replacement for mobile-ffmpeg, which is not served here: told the exit code of one run.
 */
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
