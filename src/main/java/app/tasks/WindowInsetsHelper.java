package app.tasks;

import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    // Sets the light status and navigation bar flags (8 | 16) to the given appearance.
    public static void setAppearance(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, 24);
    }
}
