// Stand-in for ML Kit logging's request metadata (renamed): the processing metrics bucket id.
package requests;

public final class RequestMetadata {
    public String bucketId;
}
