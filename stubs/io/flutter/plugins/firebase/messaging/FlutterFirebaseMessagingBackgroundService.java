// Stand-in for firebase_messaging's FlutterFirebaseMessagingBackgroundService (Flutter plugin): its background executor.
package io.flutter.plugins.firebase.messaging;

public class FlutterFirebaseMessagingBackgroundService {
    public static FlutterFirebaseMessagingBackgroundExecutor flutterBackgroundExecutor;
}
