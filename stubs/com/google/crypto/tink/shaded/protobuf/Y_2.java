// Stand-in for protobuf's Schema (Tink's shaded copy, renamed): d new instance, b make immutable, h merge from bytes.
package com.google.crypto.tink.shaded.protobuf;

public interface Y_2 {
    Object d();

    void b(Object message);

    void h(Object message, byte[] bytes, int pos, int limit, d_2 registers) throws C_2;
}
