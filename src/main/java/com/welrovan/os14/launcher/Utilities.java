package com.welrovan.os14.launcher;

/**
 * Launcher-wide flags and helpers.
 */
public final class Utilities {

    /** This build is the OS14 launcher. */
    public static boolean IS_OS14_LAUNCHER = true;
    /** The desktop model the user chose (launcher_model_s10 / launcher_model_ios); normal when both are false. */
    public static boolean IS_S10_LAUNCHER = false;
    public static boolean IS_IOS_LAUNCHER = false;

    private Utilities() {
    }
}
