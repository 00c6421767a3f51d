// Stand-in for ML Kit logging's translate metadata (renamed): the processing metrics bucket id.
package mlevents;

public final class TranslateMetadata {
    public String bucketId;
}
