/*
 * Immutable value of five nullable strings, compared, hashed and printed field by field.
 */
package alert;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchTarget {
    public final String packageName;
    public final String className;
    public final String action;
    public final String extraName;
    public final String extraValue;

    /**
     * Each set bit of n nulls one field: 0x1 action, 0x2 packageName, 0x4 className, 0x8
     * extraName, 0x10 extraValue. extraName is always extra_pkgname unless bit 0x8 is set. For
     * example, n = 0x5 keeps packageName, extraName and extraValue and nulls the other two.
     */
    public LaunchTarget(String action, String packageName, String className, String extraValue, int n) {
        action = ((n & 0x1) != 0x0) ? null : action;
        packageName = (((n & 0x2) != 0x0) ? null : packageName);
        className = (((n & 0x4) != 0x0) ? null : className);
        final String extraName = ((n & 0x8) != 0x0) ? null : "extra_pkgname";
        extraValue = (((n & 0x10) != 0x0) ? null : extraValue);
        this.action = action;
        this.packageName = packageName;
        this.className = className;
        this.extraName = extraName;
        this.extraValue = extraValue;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LaunchTarget)) {
            return false;
        }
        final LaunchTarget launchTarget = (LaunchTarget)o;
        // Every field must match; a null matches only a null.
        return Intrinsics.areEqual(this.action, launchTarget.action) && Intrinsics.areEqual(this.packageName, launchTarget.packageName) && Intrinsics.areEqual(this.className, launchTarget.className) && Intrinsics.areEqual(this.extraName, launchTarget.extraName) && Intrinsics.areEqual(this.extraValue, launchTarget.extraValue);
    }

    @Override
    public final int hashCode() {
        final String action = this.action;
        // A null field contributes 0 to the hash.
        int hashCode = 0;
        int hashCode2;
        if (action == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = action.hashCode();
        }
        final String packageName = this.packageName;
        int n;
        if (packageName == null) {
            n = 0;
        }
        else {
            n = packageName.hashCode();
        }
        final String className = this.className;
        int n2;
        if (className == null) {
            n2 = 0;
        }
        else {
            n2 = className.hashCode();
        }
        final String extraName = this.extraName;
        int n3;
        if (extraName == null) {
            n3 = 0;
        }
        else {
            n3 = extraName.hashCode();
        }
        final String extraValue = this.extraValue;
        if (extraValue != null) {
            hashCode = extraValue.hashCode();
        }
        // Folds the fields in declaration order with multiplier 31. For example, with every field
        // null except extraValue, the result is just extraValue.hashCode().
        return (((hashCode2 * 31 + n) * 31 + n2) * 31 + n3) * 31 + hashCode;
    }

    @Override
    public final String toString() {
        // The text begins with Target, not the class name, and shows null for absent fields.
        final StringBuilder append = new StringBuilder().append("Target(action=").append(this.action).append(", packageName=").append(this.packageName).append(", className=").append(this.className).append(", extraName=").append(this.extraName).append(", extraValue=");
        return append.append(this.extraValue).append(')').toString();
    }
}
