package com.obrilin.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import alert.ClipboardImage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImageClipboardProviderTest {
    private static final Uri IMAGE = Uri.parse("content://com.obrilin.app.image_clipboard/image/tok-1");
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    // Nothing in the app sets the current image yet, so the test sets it as the copy action would.
    private static ContentResolver share() {
        ImageClipboardProvider.IMAGE_STATE.current = new ClipboardImage(PNG, "tok-1", "shot.png");
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void clear() {
        ImageClipboardProvider.IMAGE_STATE.current = null;
    }

    @Test
    public void servesTheCurrentImageAsPng() throws Exception {
        ContentResolver resolver = share();
        assertEquals("image/png", resolver.getType(IMAGE));
        try (Cursor row = resolver.query(IMAGE, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("shot.png", row.getString(row.getColumnIndexOrThrow("_display_name")));
            assertEquals(PNG.length, row.getLong(row.getColumnIndexOrThrow("_size")));
        }
        try (Cursor row = resolver.query(IMAGE, new String[]{"_size", "mime"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(PNG.length, row.getLong(0));
            assertTrue(row.isNull(1));
        }
        // Robolectric's pipe is a file: the writer runs at once so the reader never finds it empty.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (InputStream in = resolver.openInputStream(IMAGE)) {
            assertArrayEquals(PNG, in.readAllBytes());
        }
    }

    @Test
    public void otherUrisAndModesAreRefused() {
        ContentResolver resolver = share();
        for (String other : new String[]{"content://com.obrilin.app.image_clipboard/image/tok-2",
                "content://com.obrilin.app.image_clipboard/image/tok-1?x=1",
                "content://com.obrilin.app.image_clipboard/image/tok-1#f",
                "content://com.obrilin.app.image_clipboard/tok-1"}) {
            Uri uri = Uri.parse(other);
            assertNull(resolver.getType(uri));
            assertEquals("image_unavailable", assertThrows(FileNotFoundException.class, () -> resolver.openFileDescriptor(uri, "r")).getMessage());
            assertThrows(FileNotFoundException.class, () -> resolver.query(uri, null, null, null, null));
        }
        assertEquals("read_only", assertThrows(FileNotFoundException.class, () -> resolver.openFileDescriptor(IMAGE, "w")).getMessage());
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(IMAGE, new ContentValues()));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(IMAGE, new ContentValues(), null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(IMAGE, null, null));
        ImageClipboardProvider.IMAGE_STATE.current = null;
        assertNull(resolver.getType(IMAGE));
    }

    @Test
    public void attachesOnlyPrivateWithGrantsUnderItsAuthority() {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3; i++) {
            ProviderInfo info = new ProviderInfo();
            info.authority = i == 2 ? "com.other.image_clipboard" : "com.obrilin.app.image_clipboard";
            info.exported = i == 0;
            info.grantUriPermissions = i != 1;
            assertThrows(IllegalArgumentException.class, () -> new ImageClipboardProvider().attachInfo(context, info));
        }
    }
}
