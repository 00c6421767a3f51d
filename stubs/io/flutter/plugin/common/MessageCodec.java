// Stand-in for io.flutter.plugin.common.MessageCodec: no encoding happens here.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
