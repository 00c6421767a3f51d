// Stand-in for protobuf's ArrayDecoders.Registers (Tink's shaded copy, renamed): a int, b nesting depth, c long, d object.
package com.google.crypto.tink.shaded.protobuf;

public final class d_2 {
    public int a;
    public int b;
    public long c;
    public Object d;
}
