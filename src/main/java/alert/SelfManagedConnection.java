/*
 * Bare Telecom Connection subclass; createDisconnectedConnection returns instances.
 */
package alert;

import android.telecom.Connection;

public final class SelfManagedConnection extends Connection {
}
