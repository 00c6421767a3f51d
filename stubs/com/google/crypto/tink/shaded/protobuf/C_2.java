// Stand-in for protobuf's InvalidProtocolBufferException (Tink's shaded copy, renamed).
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class C_2 extends IOException {
    public C_2(String message) {
        super(message);
    }

    public static C_2 a() {
        return new C_2("Protocol message contained an invalid tag (zero).");
    }

    public static C_2 e() {
        return new C_2("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    public static C_2 f() {
        return new C_2("Failed to parse the message.");
    }

    public static C_2 g() {
        return new C_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
    }
}
