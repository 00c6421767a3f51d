/*
 * Streams a byte array, passed as the pipe argument, into the write end of a content provider pipe
 * and then closes it; write and close failures are dropped rather than reported.
 */
package alert;

import kotlin.io.CloseableKt;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Writes the given image bytes to the pipe.
 */
public final class ClipboardDataWriter implements android.content.ContentProvider.PipeDataWriter {
    
    public ClipboardDataWriter() {
        super();
    }
    
    @java.lang.Override()
    public final void writeDataToPipe(@org.jetbrains.annotations.NotNull()
    android.os.ParcelFileDescriptor pdf, @org.jetbrains.annotations.NotNull()
    android.net.Uri uri, @org.jetbrains.annotations.NotNull()
    java.lang.String mimeType, @org.jetbrains.annotations.Nullable()
    android.os.Bundle opts, java.lang.Object args) {
        // Any args that is not a byte[] fails this cast with a ClassCastException, which the catch
        // below does not handle.
        byte[] bytes = (byte[]) args;
        ParcelFileDescriptor.AutoCloseOutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(pdf);
        try {
            try {
                stream.write(bytes);
            } catch (Throwable t) {
                // closeFinally closes the stream and adds any close failure to t as suppressed; t
                // is then rethrown, and an IOException lands in the outer catch.
                CloseableKt.closeFinally(stream, t);
                throw t;
            }
            stream.close();
        } catch (IOException e) {
            // Write failures are ignored.
        }
    }
}
