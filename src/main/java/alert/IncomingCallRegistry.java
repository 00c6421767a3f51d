/*
 * Tracks incoming calls handed to Android Telecom through a self-managed phone account and answers
 * lookups by call id. reportIncomingCall claims the id in activeCallIds, registers the account and
 * asks Telecom to add the call, then posts a follow-up task to the main thread three seconds
 * later. This class only reads callsById; endCalls, disconnectCall and isCallRinging look
 * connections up there. The collections are static and concurrent, so these methods may be called
 * from any thread.
 */
package alert;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.util.Log;

import collections.MapBuilder;

import com.obrilin.app.IncomingCallConnectionService;
import com.obrilin.app.R;

import core.StringPair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class IncomingCallRegistry {
    /**
     * Ids claimed by reportIncomingCall. add returning false marks a repeat report. Each failure
     * path removes the id again so a later report for it can retry.
     */
    public static final ConcurrentHashMap.KeySetView<String, Boolean> activeCallIds = ConcurrentHashMap.newKeySet();
    public static final ConcurrentHashMap<String, TelecomConnection> callsById = new ConcurrentHashMap<>();
    /**
     * Built on first use from ObjectFactory index 0, which creates a Handler on the main looper.
     */
    public static final core.Lazy mainHandler = new core.Lazy(new ObjectFactory(0));
    /**
     * Consulted by isCallRinging only when no connection exists yet for the id.
     */
    public static final ConcurrentHashMap.KeySetView<String, Boolean> pendingCallIds = ConcurrentHashMap.newKeySet();

    public static final void disconnectCall(String str) {
        TelecomConnection telecomConnection;
        // Null, blank or unknown ids are ignored.
        if (str != null && !StringsKt.isBlank(str) && (telecomConnection = callsById.get(str)) != null) {
            telecomConnection.markActive();
        }
    }

    public static final boolean reportIncomingCall(Context context, LinkedHashMap<String, String> linkedHashMap) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns false, registering nothing, below API 26 or when is_group is exactly the string
        // true.
        if (Build.VERSION.SDK_INT < 26 || Intrinsics.areEqual(linkedHashMap.get("is_group"), "true")) {
            return false;
        }
        String str = linkedHashMap.get("call_id");
        if (str == null) {
            str = "";
        }
        if (StringsKt.isBlank(str)) {
            return false;
        }
        // A repeat report returns true without registering again, either because a connection
        // already exists or because the id is already claimed.
        if (callsById.containsKey(str) || !activeCallIds.add(str)) {
            return true;
        }
        Context applicationContext = context.getApplicationContext();
        try {
            // checkSelfPermission returns 0 only for PERMISSION_GRANTED. Without MANAGE_OWN_CALLS,
            // the claim is released and the method returns false.
            if (applicationContext.checkSelfPermission("android.permission.MANAGE_OWN_CALLS") != 0) {
                activeCallIds.remove(str);
                return false;
            }
            TelecomManager telecomManager = (TelecomManager) applicationContext.getSystemService(TelecomManager.class);
            if (telecomManager == null) {
                activeCallIds.remove(str);
                return false;
            }
            CallNotifications.callHandler.registerPendingCall(applicationContext, str);
            PhoneAccountHandle phoneAccountHandle = new PhoneAccountHandle(new ComponentName(applicationContext, IncomingCallConnectionService.class), "obrilin_self_managed_calls_v1");
            // Capability 2048 is PhoneAccount.CAPABILITY_SELF_MANAGED.
            PhoneAccount build = PhoneAccount.builder(phoneAccountHandle, applicationContext.getString(R.string.telecom_account_label)).setCapabilities(2048).build();
            telecomManager.registerPhoneAccount(build);

            Bundle bundle = new Bundle();
            // Every map entry is copied unchanged into the extras Telecom receives with the call.
            for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                String key   = entry.getKey();
                String value = entry.getValue();
                bundle.putString(key, value);
            }
            // Builds a sip URI from the call id. For example, id 42 gives call-42 as the user
            // part.
            bundle.putParcelable("android.telecom.extra.INCOMING_CALL_ADDRESS", Uri.fromParts("sip", "call-" + str, "acme"));
            telecomManager.addNewIncomingCall(phoneAccountHandle, bundle);
            ((Handler) mainHandler.getValue()).postDelayed(new DispatchTask2(2, applicationContext, linkedHashMap, str), 3000L);
            return true;
        } catch (Exception e) {
            activeCallIds.remove(str);
            Log.w("AcmeCallTelecom", "Could not register incoming call with Telecom; using legacy call UI", e);
            return false;
        }
    }

    public static final void endCalls(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (str != null && !StringsKt.isBlank(str)) {
            TelecomConnection telecomConnection = callsById.get(str);
            if (telecomConnection != null) {
                // With an id, only that call ends, with code 3. An unknown id does nothing.
                telecomConnection.endCall(3);
                return;
            }
            return;
        }
        // No call id: end every known call
        Collection<TelecomConnection> values = callsById.values();
        // Walks a snapshot list, so changes to callsById while calls end do not change which calls
        // are visited. Each is ended with code 2.
        Iterator iterator = CollectionsKt.toList(values).iterator();
        while (iterator.hasNext()) {
            ((TelecomConnection) iterator.next()).endCall(2);
        }
    }

    /**
     * DisconnectCause code 1 is ERROR. The connection is disconnected and destroyed before it is
     * returned.
     */
    public static final SelfManagedConnection createDisconnectedConnection() {
        SelfManagedConnection selfManagedConnection = new SelfManagedConnection();
        selfManagedConnection.setDisconnected(new DisconnectCause(1));
        selfManagedConnection.destroy();
        return selfManagedConnection;
    }

    public static final boolean isCallRinging(String str) {
        if (str != null && !StringsKt.isBlank(str)) {
            TelecomConnection telecomConnection = callsById.get(str);
            if (telecomConnection == null) {
                // With no connection yet, a pending id counts as ringing.
                return pendingCallIds.contains(str);
            }
            return ((CallState) telecomConnection.state.value) == CallState.RINGING;
        }
        return false;
    }

    /**
     * Keeps only String-valued extras and drops other types. A null bundle returns MapsKt.emptyMap().
     */
    public static final Map bundleToStringMap(Bundle bundle) {
        if (bundle == null) {
            return MapsKt.emptyMap();
        }
        Iterable<String> keySet = bundle.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "keySet(...)");
        ArrayList arrayList = new ArrayList();
        for (String key : keySet) {
            Object value = bundle.get(key);
            // Non-String values, including null, are skipped. For example, extras {a=x, n=5} give
            // {a=x}.
            String str = value instanceof String ? (String) value : null;
            StringPair pair = str != null ? new StringPair(key, str) : null;
            if (pair != null) arrayList.add(pair);
        }
        return MapBuilder.toMap(arrayList);
    }
}
