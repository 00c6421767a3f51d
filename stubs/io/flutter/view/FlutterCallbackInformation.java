// Stand-in for io.flutter.view.FlutterCallbackInformation: no Dart callbacks are registered here.
package io.flutter.view;

public final class FlutterCallbackInformation {
    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return null;
    }
}
