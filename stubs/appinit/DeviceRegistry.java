// Stand-in for Firebase core's FirebaseApp (renamed): a named app with its options.
package appinit;

import android.content.Context;

public final class DeviceRegistry {
    public DeviceRegistry(AppOptions options, Context context, String name) {
    }

    public static DeviceRegistry initialize(AppOptions options, Context context, String name) {
        return new DeviceRegistry(options, context, name);
    }
}
