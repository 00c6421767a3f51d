/*
 * Holds PNG bytes together with a token and a display name, with generated-style equals, hashCode
 * and toString. The constructor rejects a null token or display name, but png is not checked.
 */
package alert;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ClipboardImage {
    public final String token;
    public final String displayName;
    public final byte[] png;

    public ClipboardImage(byte[] png, String token, String displayName) {
        // A null token or displayName throws NullPointerException naming that parameter, before
        // any field is assigned.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.token = token;
        this.displayName = displayName;
        this.png = png;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClipboardImage)) {
            return false;
        }
        ClipboardImage clipboardImage = (ClipboardImage) obj;
        if (!Intrinsics.areEqual(this.token, clipboardImage.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, clipboardImage.displayName)) {
            return false;
        }
        // areEqual on arrays falls back to Object.equals, which compares array references, not
        // contents.
        if (!Intrinsics.areEqual(this.png, clipboardImage.png)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode reads the contents and gives 0 for a null array, so a missing image
        // still hashes.
        return Arrays.hashCode(this.png) + (this.displayName.hashCode() + this.token.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ClipboardImage(token=");
        sb.append(this.token);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", png=");
        // Every byte is printed as a signed decimal, so the text grows with the image. A null png
        // prints "null".
        String arrays = Arrays.toString(this.png);
        sb.append(arrays);
        sb.append(")");
        return sb.toString();
    }
}
