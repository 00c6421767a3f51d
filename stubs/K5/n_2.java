// Stand-in for Flutter's MessageCodec (io.flutter.plugin.common, renamed): no encoding happens here.
package K5;

public interface n_2 {
}
