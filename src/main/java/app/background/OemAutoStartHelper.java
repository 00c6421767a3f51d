package app.background;

import alert.LaunchTarget;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Detects the phone OEM (manufacturer family) and knows where each OEM keeps its "who is allowed
 * to start in the background" setting.
 */
public abstract class OemAutoStartHelper {

    /** Returns a normalized OEM name: one of xiaomi, huawei, honor, oneplus, oppo, realme,
     * vivo, iqoo, or "other" when neither brand nor manufacturer matches. */
    public static String getOemName() {
        // Gather brand + manufacturer, trim and lowercase them, then collapse separators so a string like
        // "Honor_Magic5" or "Xiaomi-Redmi" becomes a single spaced phrase we can search.
        Iterable<String> candidates = CollectionsKt.listOf(new String[]{Build.BRAND, Build.MANUFACTURER});

        // Holds one family for each matching candidate; a null brand or manufacturer adds nothing.
        ArrayList<String> found = new ArrayList<>();
        for (String value : candidates) {
            String norm = value;
            if (norm == null) continue;
            norm = StringsKt.trim(norm).toString().toLowerCase(Locale.ROOT);
            norm = StringsKt.replace(norm, '_', ' ', false);
            norm = StringsKt.replace(norm, '-', ' ', false);
            // Example: "Xiaomi - Redmi" ends up as "xiaomi redmi".
            norm = Pattern.compile("\\s+").matcher(norm).replaceAll(" ");

            String family = null;
            // The checks run in this order and the first hit wins, so a value naming two brands
            // maps to the earlier one; "iqoo" is tested before "vivo".
            if (containsAnyKeyword(norm, "huawei")) {
                family = "huawei";
            } else if (containsAnyKeyword(norm, "honor")) {
                family = "honor";
            } else if (containsAnyKeyword(norm, "xiaomi", "redmi", "poco", "blackshark")) {
                family = "xiaomi";
            } else if (containsAnyKeyword(norm, "oppo")) {
                family = "oppo";
            } else if (containsAnyKeyword(norm, "realme")) {
                family = "realme";
            } else if (containsAnyKeyword(norm, "oneplus", "one plus")) {
                family = "oneplus";
            } else if (containsAnyKeyword(norm, "iqoo")) {
                family = "iqoo";
            } else if (containsAnyKeyword(norm, "vivo")) {
                family = "vivo";
            }

            if (family != null) {
                found.add(family);
            }
        }

        String first = (String) CollectionsKt.firstOrNull(found);
        // A null result, as when nothing matched, becomes "other".
        return first != null ? first : "other";
    }

    /** Matches a whole phrase, or a needle followed by a space. */
    public static boolean containsAnyKeyword(String norm, String... needles){
        for (String needle : needles) {
            if (norm.equals(needle) || StringsKt.startsWith(norm, needle + " ", false)) return true;
        }
        return false;
    }

    /**
     * Returns the list of target Activities for this OEM, in order; empty for an unknown OEM.
     */
    public static List getAutoStartActivities(String oemName, String packageName) {
        // A null oemName throws NullPointerException; "other" and any unlisted name reach the
        // default.
        switch (oemName) {
            case "xiaomi":
                // Two intent actions, then an explicit component; only the permission-editor
                // action carries the package name.
                return CollectionsKt.listOf(new LaunchTarget[]{
                        new LaunchTarget("miui.intent.action.OP_AUTO_START", null, null, null, 30),
                        new LaunchTarget("miui.intent.action.APP_PERM_EDITOR", null, null, packageName, 6),
                        new LaunchTarget(null, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity", null, 25)});
            case "oneplus":
            case "realme":
            case "oppo":
                // These three share the ColorOS and Oplus security-center components, in that
                // order.
                return CollectionsKt.listOf(new LaunchTarget[]{
                        new LaunchTarget(null, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity", null, 25),
                        new LaunchTarget(null, "com.oplus.safecenter", "com.oplus.safecenter.permission.startup.StartupAppListActivity", null, 25)});
            case "iqoo":
            case "vivo":
                // These two share two components, with the vivo permission manager first.
                return CollectionsKt.listOf(new LaunchTarget[]{
                        new LaunchTarget(null, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity", null, 25),
                        new LaunchTarget(null, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager", null, 25)});
            case "huawei":
            case "honor":
                // These two share one list; the hihonor package is listed before the huawei one.
                return CollectionsKt.listOf(new LaunchTarget[]{
                        new LaunchTarget(null, "com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity", null, 25),
                        new LaunchTarget(null, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", null, 25)});
            default:
                return CollectionsKt.emptyList();
        }
    }
}
