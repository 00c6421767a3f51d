// Stand-in for an ImageDecoder compat helper (renamed): decodes into software memory.
package compat;

import android.graphics.ImageDecoder;

public final class DecoderSettings {
    public static void configure(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
