// Stand-in for flutter_local_notifications' API-level outline (Flutter plugin, R8-merged, renamed): nothing to do here.
package com.dexterous.flutterlocalnotifications;

public final class a_2 {
    public static void x() {
    }
}
