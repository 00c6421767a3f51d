// Stand-in for protobuf's ByteString (Tink's shaded copy, renamed): an immutable copy of bytes.
package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

public final class i_2 {
    public static final i_2 q = new i_2(new byte[0]);

    private i_2(byte[] bytes) {
    }

    public static i_2 i(byte[] bytes, int offset, int size) {
        return new i_2(Arrays.copyOfRange(bytes, offset, offset + size));
    }
}
