package org.robolectric.shadows;

/**
 * Start command only: gives the window a device's status bar, and so its inset, which Robolectric
 * leaves out by default and sets only from this package.
 */
public final class StatusBarForScreens {

    private StatusBarForScreens() {
    }

    public static void show() {
        SystemUi.systemUiForDefaultDisplay().setStatusBarBehavior(SystemUi.STANDARD_STATUS_BAR);
    }
}
