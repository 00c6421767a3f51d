/*
 * Collects bytes in memory with a 64 KiB starting capacity and checks the 32 MiB cap before every
 * write, so the stored count never goes past maxSize. A rejected write stores nothing. Its
 * IOException is rethrown without wrapping, so it escapes through write signatures that declare no
 * exception.
 */
package alert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

// Byte buffer that fails with "image_too_large" once more than 32 MiB would be stored.
public final class SizeLimitedOutputStream extends ByteArrayOutputStream {
    public final int maxSize;
    
    public SizeLimitedOutputStream() {
        super(65536);
        // 33554432 is 32 × 1024 × 1024.
        this.maxSize = 33554432;
    }

    @Override
    public final void write(int i) {
        try {
            // A single-byte write is refused once count reaches maxSize, so the last accepted byte
            // leaves count exactly at maxSize.
            if (this.count >= this.maxSize) {
                throw new IOException("image_too_large");
            }
            super.write(i);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) {
        try {
            Intrinsics.checkNotNullParameter(bArr, "bytes");
            // The sum is taken in long so count + length cannot overflow int, and a negative
            // length is rejected here too. For example, count 33554000 plus 500 gives 33554500,
            // which is over 33554432, so the write throws. Offset bounds are left to super.write.
            if (i2 < 0 || ((long) this.count) + ((long) i2) > ((long) this.maxSize)) {
                throw new IOException("image_too_large");
            }
            super.write(bArr, i, i2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception from a method that cannot declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
