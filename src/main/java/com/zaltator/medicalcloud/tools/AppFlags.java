package com.zaltator.medicalcloud.tools;

/**
 * Process-wide flags.
 */
public class AppFlags {

    /**
     * Set by AppStart once the start screen has run in this process.
     */
    public static volatile boolean launched = false;
}
