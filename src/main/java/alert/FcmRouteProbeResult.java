/*
 * Pairs a required route string with an optional probe id, with field-by-field equality and a hash
 * that tolerates a null probe id.
 */
package alert;

import kotlin.jvm.internal.Intrinsics;

public final class FcmRouteProbeResult {
    public final String route;
    public final String probeId;

    public FcmRouteProbeResult(String route, String probeId) {
        this.route = route;
        this.probeId = probeId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FcmRouteProbeResult)) {
            return false;
        }
        FcmRouteProbeResult routeProbeResult = (FcmRouteProbeResult) obj;
        if (!Intrinsics.areEqual(this.route, routeProbeResult.route)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.probeId, routeProbeResult.probeId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // route is dereferenced here, so it must be non-null. A null probeId adds 0, which leaves
        // the hash at route.hashCode() * 31.
        int hashCode = this.route.hashCode() * 31;
        String str = this.probeId;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // The labels "FCMRouteProbeResult" and "probeID" differ from the class and field names, so
        // text searches over this output must use these spellings.
        StringBuilder sb = new StringBuilder("FCMRouteProbeResult(route=");
        sb.append(this.route);
        sb.append(", probeID=");
        sb.append(this.probeId);
        sb.append(")");
        return sb.toString();
    }
}
