// Stand-in for connectivity_plus' capability reader (Flutter plugin, R8-merged, renamed): network types by transport.
package io.flutter.plugin.editing;

import android.net.NetworkCapabilities;

import java.util.ArrayList;

public final class a_2 {
    public static ArrayList<String> x(NetworkCapabilities capabilities) {
        ArrayList<String> types = new ArrayList<>();
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            types.add("none");
            return types;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            types.add("wifi");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            types.add("ethernet");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            types.add("vpn");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            types.add("bluetooth");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            types.add("mobile");
        }
        if (types.isEmpty()) {
            types.add("other");
        }
        return types;
    }
}
