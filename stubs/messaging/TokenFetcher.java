// Stand-in for the messaging plugin's token lookup (Flutter plugin, renamed): returns the FCM token.
package messaging;

public interface TokenFetcher {
    Object fetch() throws Exception;
}
