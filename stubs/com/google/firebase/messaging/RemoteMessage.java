// Stand-in for com.google.firebase.messaging.RemoteMessage (FCM client): holds the message's data map; the tests build it from that map.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return this.data;
    }
}
