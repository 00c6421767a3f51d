// Stand-in for an R8-outlined API 26 Connection call (renamed): marks the connection self-managed.
package connection;

import android.telecom.Connection;

public final class ConnectionRegistrar {
    public static void register(Connection connection) {
        connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
    }
}
