// Stand-in for protobuf's Internal.ProtobufList (Tink's shaded copy, renamed).
package com.google.crypto.tink.shaded.protobuf;

import java.util.List;

public interface z<E> extends List<E> {
}
