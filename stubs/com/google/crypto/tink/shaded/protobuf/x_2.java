// Stand-in for protobuf's IntArrayList (Tink's shaded copy, renamed): h adds an int.
package com.google.crypto.tink.shaded.protobuf;

import java.util.ArrayList;

public final class x_2 extends ArrayList<Integer> implements z<Integer> {
    public void h(int value) {
        add(value);
    }
}
