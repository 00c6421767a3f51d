/*
 * Checks an image's header before its pixels are decoded: it throws for sizes outside the limits,
 * and otherwise applies the shared decoder settings.
 */
package alert;

import compat.DecoderSettings;

public final class ImageHeaderListener implements android.graphics.ImageDecoder.OnHeaderDecodedListener {
    @java.lang.Override()
    public final void onHeaderDecoded(@org.jetbrains.annotations.NotNull()
    android.graphics.ImageDecoder decoder, @org.jetbrains.annotations.NotNull()
    android.graphics.ImageDecoder.ImageInfo info, @org.jetbrains.annotations.NotNull()
    android.graphics.ImageDecoder.Source source) {
        int width = info.getSize().getWidth();
        int height = info.getSize().getHeight();
        // Reject empty or oversized images before decoding.
        if (1 > width || width >= 16385 || 1 > height || height >= 16385 || (long) width * height > 32000000L) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        DecoderSettings.configure(decoder);
    }
    
    public ImageHeaderListener() {
        super();
    }
}
