// Stand-in for ML Kit logging's request type (renamed).
package requests;

public final class RequestType {
}
