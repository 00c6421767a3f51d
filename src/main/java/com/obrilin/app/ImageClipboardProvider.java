/*
 * Serves one PNG image, held in the shared IMAGE_STATE, to other apps through a provider that must
 * be private and handed out by per-URI grants. Every read entry point first calls findImage, which
 * resolves a URI only when it names the current image by its token. getType, openFile and query
 * then report its MIME type, stream its bytes through a pipe, or describe its name and size, and
 * all writes are refused. A URI built for an earlier image stops resolving once the current
 * image's token no longer matches it.
 */
package com.obrilin.app;

import alert.ClipboardDataWriter;
import alert.ClipboardImage;
import common.ImageClipboardState;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ImageClipboardProvider extends ContentProvider {
    /**
     * Process-wide holder whose current field is read on every lookup, so whatever sets it decides
     * which image, if any, is served.
     */
    public static final ImageClipboardState IMAGE_STATE = new ImageClipboardState();

    @Override
    public final void attachInfo(Context context, ProviderInfo providerInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(providerInfo, "info");
        // The provider must not be exported and must use URI grants; any other manifest setup
        // fails at attach time instead of running.
        if (providerInfo.exported || !providerInfo.grantUriPermissions) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The authority must be the package name plus ".image_clipboard", the same value findImage
        // rebuilds, so URIs are only matched against the authority the provider is registered
        // under.
        if (!Intrinsics.areEqual(providerInfo.authority, context.getPackageName() + ".image_clipboard")) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        super.attachInfo(context, providerInfo);
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Null for any URI that does not name the current image, including one for an image that
        // has since been replaced.
        return findImage(uri) != null ? "image/png" : null;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Only plain "r" is accepted; "w", "rw" and even "rt" fail with FileNotFoundException.
        if (!mode.equals("r")) {
            throw new FileNotFoundException("read_only");
        }
        ClipboardImage image = findImage(uri);
        if (image == null) {
            throw new FileNotFoundException("image_unavailable");
        }
        // openPipeHelper returns the read end of a pipe that ClipboardDataWriter fills with the
        // PNG bytes, so the reader gets a stream rather than a seekable file.
        ParcelFileDescriptor openPipeHelper = openPipeHelper(uri, "image/png", null, image.png, new ClipboardDataWriter());
        Intrinsics.checkNotNullExpressionValue(openPipeHelper, "openPipeHelper(...)");
        return openPipeHelper;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            Intrinsics.checkNotNullParameter(uri, "uri");
            ClipboardImage image = findImage(uri);
            if (image == null) {
                // A checked exception that query cannot declare; the catch below passes it on
                // unchanged through rethrow.
                throw new FileNotFoundException("image_unavailable");
            }
            if (projection == null) {
                // With no projection, the row carries the display name and size columns.
                projection = new String[]{"_display_name", "_size"};
            }
            MatrixCursor matrixCursor = new MatrixCursor(projection, 1);
            ArrayList arrayList = new ArrayList(projection.length);
            for (String column : projection) {
                // One value per requested column, in the requested order: the display name, the
                // PNG byte count as a Long, or null for any unknown column; e.g. {"_size","title"}
                // on a 2048-byte image gives [2048, null].
                arrayList.add(Intrinsics.areEqual(column, "_display_name")
                        ? image.displayName
                        : Intrinsics.areEqual(column, "_size") ? Long.valueOf(image.png.length) : null);
            }
            matrixCursor.addRow(arrayList);
            return matrixCursor;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Content is read-only; update, insert and delete all throw after the null check.
        throw new UnsupportedOperationException("read_only");
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new UnsupportedOperationException("read_only");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new UnsupportedOperationException("read_only");
    }

    // Only the exact content URI of the currently shared image resolves.
    public final ClipboardImage findImage(Uri uri) {
        // With no current image, no URI resolves.
        ClipboardImage image = (ClipboardImage) IMAGE_STATE.current;
        if (image == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String encodedPath = uri.getEncodedPath();
        String encodedQuery = uri.getEncodedQuery();
        String encodedFragment = uri.getEncodedFragment();
        Context context = getContext();
        // Rebuilt from the live package name, so it equals the authority that attachInfo accepted.
        String expectedAuthority = Intrinsics.stringPlus(context != null ? context.getPackageName() : null, ".image_clipboard");
        String token = image.token;
        Intrinsics.checkNotNullParameter(expectedAuthority, "expectedAuthority");
        Intrinsics.checkNotNullParameter(token, "token");
        boolean isContentScheme = Intrinsics.areEqual(scheme, "content");
        if (isContentScheme && Intrinsics.areEqual(authority, expectedAuthority) && Intrinsics.areEqual(encodedPath, "/image/" + token) && encodedQuery == null && encodedFragment == null) {
            return image;
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is and the declared
        // return value is never produced.
        throw (T) thrown;
    }
}
