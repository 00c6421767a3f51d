/*
 * Holds one API URL, device id, token and account id as an immutable value, with field-by-field
 * equality and a SHA-256 fingerprint over all four. computeDigest joins the fields with newlines,
 * encodes the result as UTF-8, hashes it, and turns each digest byte into text through
 * MappingFunction kind 3. BindingCheckTask compares this fingerprint of the stored binding with an
 * expected value, so the join order and the encoding must stay fixed.
 */
package alert;

import java.security.MessageDigest;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class Binding {
    public final String apiUrl;
    public final String deviceId;
    public final String token;
    public final String accountId;

    public Binding(String apiUrl, String deviceId, String token, String accountId) {
        this.apiUrl = apiUrl;
        this.deviceId = deviceId;
        this.token = token;
        this.accountId = accountId;
    }

    // Lowercase hex SHA-256 of apiUrl, deviceId, accountId and token joined by newlines.
    public final String computeDigest() {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            // The join order is apiUrl, deviceId, accountId, token, which is not the field order.
            // Swapping any two changes every digest, and digests computed earlier would then stop
            // matching.
            String joined = CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{this.apiUrl, this.deviceId, this.accountId, this.token}), "\n", "", "", -1, "...", null);
            byte[] bytes = joined.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = instance.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            // Kind 3 formats each Byte with "%02x". The formatter treats a negative Byte as
            // unsigned, so (byte) -1 becomes "ff" and 10 becomes "0a". The 32 digest bytes always
            // give 64 characters.
            return ArraysKt.joinToString(digest, "", "", "", -1, "...", new MappingFunction(3));
        } catch (Throwable th) {
            // A checked failure, such as a missing SHA-256 provider, leaves here unchanged as the
            // original exception without being wrapped.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Binding)) {
            return false;
        }
        Binding binding = (Binding) obj;
        if (!Intrinsics.areEqual(this.apiUrl, binding.apiUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, binding.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, binding.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountId, binding.accountId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes with multiplier 31 in the order apiUrl, deviceId, token, accountId.
        // Every field is dereferenced, so a null field throws NullPointerException here, while
        // equals accepts nulls through areEqual.
        return this.accountId.hashCode() + (this.token.hashCode() + (this.deviceId.hashCode() + this.apiUrl.hashCode() * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        // The text labels "apiURL" and "deviceID" differ from the field names.
        StringBuilder sb = new StringBuilder("Binding(apiURL=");
        sb.append(this.apiUrl);
        sb.append(", deviceID=");
        sb.append(this.deviceId);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(", accountID=");
        sb.append(this.accountId);
        sb.append(")");
        return sb.toString();
    }

    // Rethrows a checked exception from a method that cannot declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
