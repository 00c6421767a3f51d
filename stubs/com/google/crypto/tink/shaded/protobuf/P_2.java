// Stand-in for protobuf's MessageSchema (Tink's shaded copy, renamed): E parses a message up to its end-group tag.
package com.google.crypto.tink.shaded.protobuf;

public abstract class P_2 implements Y_2 {
    public abstract int E(Object message, byte[] bytes, int pos, int limit, int endGroup, d_2 registers) throws C_2;
}
