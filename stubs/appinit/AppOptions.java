// Stand-in for Firebase core's FirebaseOptions (renamed): the app's options.
package appinit;

public final class AppOptions {
    public AppOptions(String appId, String apiKey, String databaseUrl, String trackingId, String senderId, String storageBucket, String clientId, String projectId) {
    }
}
