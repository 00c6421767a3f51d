// Stand-in for Firebase core's FirebaseOptions (renamed): the app's options.
package appinit;

public final class AppOptions {
    public final String appId;
    public final String apiKey;
    public final String databaseUrl;
    public final String trackingId;
    public final String senderId;
    public final String storageBucket;
    public final String clientId;
    public final String projectId;

    public AppOptions(String appId, String apiKey, String databaseUrl, String trackingId, String senderId, String storageBucket, String clientId, String projectId) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.trackingId = trackingId;
        this.senderId = senderId;
        this.storageBucket = storageBucket;
        this.clientId = clientId;
        this.projectId = projectId;
    }
}
