// Stand-in for ML Kit logging's model-info builder (renamed): the fields of a model descriptor.
package shared;

public final class PigeonApiCall {
    public Object languageCode;
    public Object source;
    public Object hash;
    public Object modelKind;
}
