// Stand-in for io.flutter.plugin.common.PluginRegistry: only its NewIntentListener.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    /** Handles a new intent on behalf of the main activity. */
    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }
}
