/*
 * Decodes protobuf wire format from a byte array: varints, little-endian fixed-width values,
 * length-delimited bytes, embedded messages and groups. Every method takes a read position and
 * returns the position just past what it consumed. Decoded values travel back through the shared
 * result object: 32-bit varints in result.a, 64-bit varints in result.c, and built objects in
 * result.d. result.b serves as a nesting counter across recursive calls, and any call that reaches
 * 100 throws.
 */
package app.background;

public abstract class WireFormatParser {
    /**
     * Reads a varint length, then that many bytes. For example, bytes 0x03 'a' 'b' 'c' leave the
     * three bytes in result.d and return pos + 4.
     */
    public static int readBytes(byte[] bytes, int pos, com.google.crypto.tink.shaded.protobuf.d_2 result) throws com.google.crypto.tink.shaded.protobuf.C_2 {
        int next = readVarint32(bytes, pos, result);
        int length = result.a;
        // A varint whose 32-bit value has the top bit set reads as negative here and is rejected
        // instead of being used as a length.
        if (length < 0) {
            throw com.google.crypto.tink.shaded.protobuf.C_2.e();
        }
        // The length is compared with the bytes left in the whole array, not with a caller limit,
        // so a length running past the array's end throws.
        if (length > bytes.length - next) {
            throw com.google.crypto.tink.shaded.protobuf.C_2.g();
        }
        // A zero length takes the shared i_2.q value instead of slicing the array.
        if (length == 0) {
            result.d = com.google.crypto.tink.shaded.protobuf.i_2.q;
            return next;
        }
        result.d = com.google.crypto.tink.shaded.protobuf.i_2.i(bytes, next, length);
        return next + length;
    }

    // Little-endian 4-byte value.
    public static int readFixed32(int offset, byte[] bytes) {
        // Each byte is masked with 0xff so that a negative byte does not sign-extend into higher
        // bits. For example, bytes 01 02 03 04 give 0x04030201.
        int low = bytes[offset] & 0xff | ((bytes[offset + 1] & 0xff) << 8) | ((bytes[offset + 2] & 0xff) << 16);
        // A top byte of 0x80 or more makes the int negative; callers get the raw 32-bit pattern.
        return low | ((bytes[offset + 3] & 0xff) << 24);
    }

    // Little-endian 8-byte value.
    public static long readFixed64(int offset, byte[] bytes) {
        long low = (bytes[offset] & 0xffL)
                | ((bytes[offset + 1] & 0xffL) << 8)
                | ((bytes[offset + 2] & 0xffL) << 16)
                | ((bytes[offset + 3] & 0xffL) << 24)
                | ((bytes[offset + 4] & 0xffL) << 32)
                | ((bytes[offset + 5] & 0xffL) << 40)
                | ((bytes[offset + 6] & 0xffL) << 48);
        // Same masking as the 32-bit case; the long masks keep the shifts of 32 and more from
        // wrapping within an int.
        return low | ((bytes[offset + 7] & 0xffL) << 56);
    }

    /**
     * Parses one length-prefixed message, then keeps parsing further messages for as long as the
     * next varint equals tag. Each message is created by schema.d, filled, passed to schema.b and
     * appended to target; the return is the position after the last one consumed.
     */
    public static int parseRepeatedMessage(com.google.crypto.tink.shaded.protobuf.Y_2 schema, int tag, byte[] bytes, int pos, int limit, com.google.crypto.tink.shaded.protobuf.z target, com.google.crypto.tink.shaded.protobuf.d_2 result) throws com.google.crypto.tink.shaded.protobuf.C_2 {
        Object message = schema.d();
        int end = parseLengthPrefixedMessage(message, schema, bytes, pos, limit, result);
        schema.b(message);
        result.d = message;
        target.add(message);

        while (end < limit) {
            int next = readVarint32(bytes, end, result);
            // A different tag ends the run. end stays before that tag, so the caller rereads it.
            if (tag != result.a) {
                break;
            }

            Object nextMessage = schema.d();
            end = parseLengthPrefixedMessage(nextMessage, schema, bytes, next, limit, result);
            schema.b(nextMessage);
            result.d = nextMessage;
            target.add(nextMessage);
        }

        return end;
    }

    /**
     * Skips one field whose tag has already been read, storing its value in unknown under that
     * tag, and returns the position after the value.
     */
    public static int skipField(int tag, byte[] bytes, int pos, int limit, com.google.crypto.tink.shaded.protobuf.b0_2 unknown, com.google.crypto.tink.shaded.protobuf.d_2 result) throws com.google.crypto.tink.shaded.protobuf.C_2 {
        // Field number zero, the tag shifted right by 3, is never valid, so it throws before the
        // wire type is looked at.
        if ((tag >>> 3) == 0) {
            throw com.google.crypto.tink.shaded.protobuf.C_2.a();
        }
        // The low three bits pick the layout: 0 is a varint, 1 is 8 bytes, 2 is length-delimited,
        // 3 starts a group, and 5 is 4 bytes.
        int wireType = tag & 7;
        if (wireType == 0) {
            int next = readVarint64(bytes, pos, result);
            unknown.d(tag, result.c);
            return next;
        } else if (wireType == 1) {
            unknown.d(tag, readFixed64(pos, bytes));
            return pos + 8;
        } else if (wireType == 2) {
            int next = readVarint32(bytes, pos, result);
            int length = result.a;
            if (length < 0) {
                throw com.google.crypto.tink.shaded.protobuf.C_2.e();
            }
            if (length > bytes.length - next) {
                throw com.google.crypto.tink.shaded.protobuf.C_2.g();
            }
            if (length == 0) {
                unknown.d(tag, com.google.crypto.tink.shaded.protobuf.i_2.q);
            } else {
                unknown.d(tag, com.google.crypto.tink.shaded.protobuf.i_2.i(bytes, next, length));
            }
            return next + length;
        } else if (wireType == 3) {
            // Group: collect nested fields until the matching end-group tag.
            com.google.crypto.tink.shaded.protobuf.b0_2 group = com.google.crypto.tink.shaded.protobuf.b0_2.c();
            // The end-group tag keeps the field number and sets the wire type to 4. For example, a
            // start tag of 27 (field 3, type 3) expects an end tag of 28.
            int endTag = (tag & ~7) | 4;
            // Each group level raises the shared depth, so groups nested through recursive
            // skipField calls count against the same limit of 100 as messages.
            int depth = result.b + 1;
            result.b = depth;
            if (depth >= 100) {
                throw new com.google.crypto.tink.shaded.protobuf.C_2("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
            }

            int innerTag = 0;
            while (pos < limit) {
                pos = readVarint32(bytes, pos, result);
                innerTag = result.a;
                if (innerTag == endTag) {
                    break;
                }
                // Nested fields go into the group's own collection, not into unknown, and the
                // whole group is stored only once it closes.
                pos = skipField(innerTag, bytes, pos, limit, group, result);
            }

            result.b--;
            // Running out of input before the matching end tag, or stepping past limit, throws
            // instead of storing a partial group.
            if (pos > limit || innerTag != endTag) {
                throw com.google.crypto.tink.shaded.protobuf.C_2.f();
            }
            unknown.d(tag, group);
            return pos;
        } else if (wireType == 5) {
            unknown.d(tag, readFixed32(pos, bytes));
            return pos + 4;
        } else {
            // Wire type 4 on its own, and types 6 and 7, are rejected here.
            throw com.google.crypto.tink.shaded.protobuf.C_2.a();
        }
    }

    /**
     * Finishes a varint whose first byte, passed as value, had its top bit set. It adds 7 bits per
     * byte and stores the int in result.a. For example, 0xAC then 0x02 gives 0x2C | (2 << 7) =
     * 300.
     */
    public static int readVarint64Slow(int value, byte[] bytes, int pos, com.google.crypto.tink.shaded.protobuf.d_2 result) {
        int bits = value & 0x7f;
        int nextPos = pos + 1;
        byte current = bytes[pos];
        if (current >= 0) {
            result.a = bits | (current << 7);
            return nextPos;
        }
        bits |= (current & 0x7f) << 7;
        pos += 2;
        current = bytes[nextPos];
        if (current >= 0) {
            result.a = bits | (current << 14);
            return pos;
        }
        bits |= (current & 0x7f) << 14;
        nextPos = pos + 1;
        current = bytes[pos];
        if (current >= 0) {
            result.a = bits | (current << 21);
            return nextPos;
        }
        bits |= (current & 0x7f) << 21;
        pos = nextPos + 1;
        current = bytes[nextPos];
        // In the fifth byte only the low 4 bits fit; the higher bits shift out of the int.
        bits |= current << 28;
        if (current >= 0) {
            result.a = bits;
            return pos;
        }
        // Skip the remaining continuation bytes; they do not fit in 32 bits.
        while (true) {
            nextPos = pos + 1;
            if (bytes[pos] >= 0) {
                result.a = bits;
                return nextPos;
            }
            pos = nextPos;
        }
    }

    /**
     * Single-byte values from 0 to 127 return at once; longer varints continue in readVarint64Slow
     * with the first byte already read.
     */
    public static int readVarint32(byte[] bytes, int pos, com.google.crypto.tink.shaded.protobuf.d_2 result) {
        int nextPos = pos + 1;
        byte current = bytes[pos];
        if (current >= 0) {
            result.a = current;
            return nextPos;
        }
        return readVarint64Slow(current, bytes, nextPos, result);
    }

    /**
     * Reads one varint into the list through h, then, while the next varint equals tag, reads
     * another value after it. It stops before the first different tag or at limit.
     */
    public static int readPackedFixed32(int tag, byte[] bytes, int pos, int limit, com.google.crypto.tink.shaded.protobuf.z target, com.google.crypto.tink.shaded.protobuf.d_2 result) {
        com.google.crypto.tink.shaded.protobuf.x_2 list = (com.google.crypto.tink.shaded.protobuf.x_2) target;
        int next = readVarint32(bytes, pos, result);
        list.h(result.a);

        while (next < limit) {
            int afterTag = readVarint32(bytes, next, result);
            if (tag != result.a) {
                break;
            }
            next = readVarint32(bytes, afterTag, result);
            list.h(result.a);
        }

        return next;
    }

    /**
     * Decodes a varint of up to 64 bits into result.c. For example, 0x96 0x01 gives 0x16 | (1 <<
     * 7) = 150.
     */
    public static int readVarint64(byte[] bytes, int pos, com.google.crypto.tink.shaded.protobuf.d_2 result) {
        int nextPos = pos + 1;
        long value = bytes[pos];
        if (value >= 0L) {
            result.c = value;
            return nextPos;
        }

        // pos moves past the first two bytes, which are combined before the loop; each later byte
        // adds 7 bits at the next shift.
        pos += 2;
        byte current = bytes[nextPos];
        long result64 = (value & 0x7fL) | ((long) (current & 0x7f) << 7);
        int shift = 7;
        while (current < 0) {
            shift += 7;
            current = bytes[pos];
            result64 |= (long) (current & 0x7f) << shift;
            pos++;
        }
        result.c = result64;
        return pos;
    }

    /**
     * Parses a message through P_2.E, passing the tag to it, and counts one nesting level around
     * the call. schema must be a P_2, otherwise the cast throws.
     */
    public static int parseMessageField(Object message, com.google.crypto.tink.shaded.protobuf.Y_2 schema, byte[] bytes, int pos, int limit, int tag, com.google.crypto.tink.shaded.protobuf.d_2 result) throws com.google.crypto.tink.shaded.protobuf.C_2 {
        com.google.crypto.tink.shaded.protobuf.P_2 typed = (com.google.crypto.tink.shaded.protobuf.P_2) schema;
        int depth = result.b + 1;
        result.b = depth;
        if (depth >= 100) {
            throw new com.google.crypto.tink.shaded.protobuf.C_2("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
        }

        int end = typed.E(message, bytes, pos, limit, tag, result);
        // The level is released only on normal return, and the parsed message is left in result.d
        // for the caller.
        result.b--;
        result.d = message;
        return end;
    }

    /**
     * Reads the length prefix, then has schema.h fill message from exactly that byte range, one
     * nesting level deeper.
     */
    public static int parseLengthPrefixedMessage(Object message, com.google.crypto.tink.shaded.protobuf.Y_2 schema, byte[] bytes, int pos, int limit, com.google.crypto.tink.shaded.protobuf.d_2 result) throws com.google.crypto.tink.shaded.protobuf.C_2 {
        int dataStart = pos + 1;
        // A non-negative first byte is the whole length; a negative one means a longer varint,
        // finished by readVarint64Slow.
        int length = bytes[pos];
        if (length < 0) {
            dataStart = readVarint64Slow(length, bytes, dataStart, result);
            length = result.a;
        }
        // Unlike readBytes, the length is checked against the caller's limit, so an embedded
        // message cannot reach past its enclosing field.
        if (length < 0 || length > limit - dataStart) {
            throw com.google.crypto.tink.shaded.protobuf.C_2.g();
        }
        int depth = result.b + 1;
        result.b = depth;
        if (depth >= 100) {
            throw new com.google.crypto.tink.shaded.protobuf.C_2("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
        }

        int end = dataStart + length;
        schema.h(message, bytes, dataStart, end, result);
        result.b--;
        result.d = message;
        return end;
    }
}
