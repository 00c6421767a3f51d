// Stand-in for firebase_core's options message (Flutter plugin, pigeon, renamed).
package coreplugin;

public final class OptionsMessage {
    public String apiKey;
    public String appId;
    public String databaseUrl;
    public String senderId;
    public String projectId;
    public String storageBucket;
    public String trackingId;
    public String clientId;
    public String authDomain;
}
