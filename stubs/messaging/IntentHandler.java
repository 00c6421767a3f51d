// Stand-in for Flutter's PluginRegistry.NewIntentListener as the messaging plugin sees it (renamed).
package messaging;

import android.content.Intent;

public interface IntentHandler {
    boolean handle(Intent intent);
}
