// Stand-in for com.google.firebase.messaging.RemoteMessage (FCM client, renamed): holds the message's data map.
package messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final HashMap<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public HashMap<String, String> getData() {
        return this.data;
    }
}
