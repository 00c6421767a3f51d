/*
 * Copies an image through MainActivity's copyImageToClipboard channel call and reads it back
 * through ImageClipboardProvider using the app's ContentResolver. copy stores the content URI the
 * clipboard then holds in image, and the provider serves only that URI while IMAGE_STATE.current
 * holds an image. clear resets that static state after each test so no test sees another's image.
 * The tests cover type, query columns, streamed bytes, refused URIs and write modes, replacement
 * and empty input, and the provider settings attachInfo rejects.
 */
package com.obrilin.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImageClipboardProviderTest {
    /**
     * Starts like a PNG signature; the rest is filler compared byte for byte.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private Uri image;

    // Copies an image as the Flutter side does; the reply, and the URI the clipboard then holds.
    private Object copy(Object bytes, String displayName) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("bytes", bytes);
        args.put("display_name", displayName);
        // value is the raw reply: true when the copy is taken, false when refused.
        Object reply = main.messenger.send("com.obrilin.app/push", "copyImageToClipboard", args).value;
        ClipData clip = main.getSystemService(ClipboardManager.class).getPrimaryClip();
        // A refused copy leaves the clipboard alone, so image keeps the previous URI.
        image = clip == null ? null : clip.getItemAt(0).getUri();
        return reply;
    }

    private ContentResolver share() {
        // Every test starts from one accepted copy named shot.png.
        assertEquals(true, copy(PNG, "shot.png"));
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void clear() {
        // IMAGE_STATE is static and would outlive the test otherwise.
        ImageClipboardProvider.IMAGE_STATE.current = null;
    }

    @Test
    public void servesTheCurrentImageAsPng() throws Exception {
        ContentResolver resolver = share();
        // The type is image/png, worked out from the provider, not passed by the caller.
        assertEquals("image/png", resolver.getType(image));
        try (Cursor row = resolver.query(image, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // A null projection returns _display_name and _size.
            assertEquals("shot.png", row.getString(row.getColumnIndexOrThrow("_display_name")));
            assertEquals(PNG.length, row.getLong(row.getColumnIndexOrThrow("_size")));
        }
        try (Cursor row = resolver.query(image, new String[]{"_size", "mime"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // An unknown column such as mime comes back null instead of failing the query.
            assertEquals(PNG.length, row.getLong(0));
            assertTrue(row.isNull(1));
        }
        // Robolectric's pipe is a file: the writer runs at once so the reader never finds it empty.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (InputStream in = resolver.openInputStream(image)) {
            assertArrayEquals(PNG, in.readAllBytes());
        }
    }

    @Test
    public void otherUrisAndModesAreRefused() {
        ContentResolver resolver = share();
        // Refused in turn: another token under /image, the real URI with a query or a fragment,
        // and the token directly under the root.
        for (String other : new String[]{"content://com.obrilin.app.image_clipboard/image/tok-2", image + "?x=1", image + "#f",
                "content://com.obrilin.app.image_clipboard/" + image.getLastPathSegment()}) {
            Uri uri = Uri.parse(other);
            assertNull(resolver.getType(uri));
            // Opening any of them fails with FileNotFoundException whose message is
            // image_unavailable.
            assertEquals("image_unavailable", assertThrows(FileNotFoundException.class, () -> resolver.openFileDescriptor(uri, "r")).getMessage());
            assertThrows(FileNotFoundException.class, () -> resolver.query(uri, null, null, null, null));
        }
        // Opening the real URI for writing fails with read_only.
        assertEquals("read_only", assertThrows(FileNotFoundException.class, () -> resolver.openFileDescriptor(image, "w")).getMessage());
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(image, new ContentValues()));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(image, new ContentValues(), null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(image, null, null));
        // With the state cleared, even the real URI has no type.
        ImageClipboardProvider.IMAGE_STATE.current = null;
        assertNull(resolver.getType(image));
    }

    @Test
    public void aNewCopyReplacesTheLastAndEmptyBytesAreRefused() {
        ContentResolver resolver = share();
        Uri first = image;
        // A blank display name falls back to image.png, and the new copy's URI makes the first one
        // stop resolving.
        assertEquals(true, copy(new byte[]{1}, " "));
        assertNull(resolver.getType(first));
        try (Cursor row = resolver.query(image, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("image.png", row.getString(0));
        }
        Uri second = image;
        // Empty or null bytes are refused with false and leave the last image and its URI in
        // place.
        assertEquals(false, copy(new byte[0], "x.png"));
        assertEquals(false, copy(null, "x.png"));
        assertEquals(second, image);
        assertEquals("image/png", resolver.getType(second));
    }

    @Test
    public void attachesOnlyPrivateWithGrantsUnderItsAuthority() {
        Context context = RuntimeEnvironment.getApplication();
        // Three bad settings each make attachInfo throw: exported at i 0, no URI grants at i 1, a
        // foreign authority at i 2.
        for (int i = 0; i < 3; i++) {
            ProviderInfo info = new ProviderInfo();
            info.authority = i == 2 ? "com.other.image_clipboard" : "com.obrilin.app.image_clipboard";
            info.exported = i == 0;
            info.grantUriPermissions = i != 1;
            assertThrows(IllegalArgumentException.class, () -> new ImageClipboardProvider().attachInfo(context, info));
        }
    }
}
