package alert;

/**
 * Helpers that call newer Android APIs.
 */
public abstract class Platform {
    
    public static void doNothing() {
    }
    
    /**
     * Creates a [DelegateLastClassLoader] that looks in its own dex path before the [wrapped]
     * parent classloader.
     */
    @org.jetbrains.annotations.NotNull()
    public static dalvik.system.DelegateLastClassLoader createClassLoader(@org.jetbrains.annotations.NotNull()
    java.lang.String cacheDir, @org.jetbrains.annotations.NotNull()
    java.lang.ClassLoader wrapped) {
        // DelegateLastClassLoader exists only from API 27; callers must check the SDK level first.
        return new dalvik.system.DelegateLastClassLoader(cacheDir, wrapped);
    }
    
    /**
     *  Lets the activity be shown over the lock screen.
     */
    public static void showWhenLocked(@org.jetbrains.annotations.NotNull()
    com.obrilin.app.IncomingCallActivity activity) {
        // setShowWhenLocked exists only from API 27 and fails at runtime on older releases.
        activity.setShowWhenLocked(true);
    }
    
    /**
     *  Turns the screen on when the activity is shown.
     */
    public static void turnScreenOn(@org.jetbrains.annotations.NotNull()
    com.obrilin.app.IncomingCallActivity activity) {
        // setTurnScreenOn also exists only from API 27.
        activity.setTurnScreenOn(true);
    }
}
