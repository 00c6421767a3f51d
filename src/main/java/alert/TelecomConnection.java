/*
 * Telecom connection for one incoming call, identified by the call_id in its extras, whose
 * lifecycle callbacks map onto the app's call handling. Answering opens the app, rejecting or
 * disconnecting an unanswered call rejects it, abort dismisses the incoming-call UI, and showing
 * the UI starts the incoming-call service. A locked state holder moves from RINGING to ACTIVE to
 * DISCONNECTED, and endCall disconnects, destroys and unregisters the connection.
 */
package alert;

import android.content.Context;
import android.content.Intent;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.util.Log;

import com.obrilin.app.IncomingCallService;
import com.obrilin.app.MainActivity;

import core.Failure;
import core.Result;
import core.UnitValue;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TelecomConnection extends Connection {
    public final Context context;
    public final String callId;
    public final Map extras;
    /**
     * Guarded by its own monitor in markActive and endCall; it starts as RINGING.
     */
    public final ValueHolder state;

    public TelecomConnection(Context context, Map map) {
        this.context = context;
        this.extras = map;
        String str = (String) map.get("call_id");
        // A missing call_id becomes the empty string, so the registry calls never receive null.
        this.callId = str == null ? "" : str;
        ValueHolder holder = new ValueHolder();
        holder.value = CallState.RINGING;
        this.state = holder;
    }

    /**
     * Moves only from RINGING. A repeated call, or one after disconnect, returns without telling
     * Telecom anything.
     */
    public final void markActive() {
        ValueHolder v = this.state;
        synchronized (v) {
            if ((CallState) v.value != CallState.RINGING) {
                return;
            }
            v.value = CallState.ACTIVE;
        }
        setActive();
    }

    /**
     * The state flip under the lock makes disconnect, destroy and registry cleanup run at most
     * once per connection, whichever callback arrives first.
     */
    public final void endCall(int i) {
        ValueHolder v = this.state;
        synchronized (v) {
            if ((CallState) v.value == CallState.DISCONNECTED) {
                return;
            }
            v.value = CallState.DISCONNECTED;
        }
        setDisconnected(new DisconnectCause(i));
        destroy();
        ConcurrentHashMap.KeySetView ringingCallIds = IncomingCallRegistry.activeCallIds;
        String callId = this.callId;
        Intrinsics.checkNotNullParameter(callId, "callID");
        // Removes the map entry only while it still points at this connection, so a newer
        // connection registered under the same id stays.
        IncomingCallRegistry.callsById.remove(callId, this);
        IncomingCallRegistry.activeCallIds.remove(callId);
    }

    @Override
    public final void onAbort() {
        WeakReference serviceRef = IncomingCallService.runningService;
        CallNotifications.dismissIncomingCall(this.context, this.callId, true);
        // Dismisses the incoming-call UI before ending the connection.
        endCall(4);
    }

    @Override
    public final void onAnswer(int i) {
        // An answer arriving after disconnect is ignored.
        if ((CallState) state.value == CallState.DISCONNECTED) {
            return;
        }
        markActive();
        try {
            Context context = this.context;
            WeakReference serviceRef = IncomingCallService.runningService;
            context.startActivity(CallNotifications.buildAnswerIntent(context, this.extras));
        } catch (Exception e) {
            Log.w("ObrilinCallTelecom", "Could not open ObriLin after Telecom answer", e);
            // If the app cannot be opened, the connection is ended rather than left active.
            endCall(1);
        }
    }

    @Override
    public final void onDisconnect() {
        // An answered call hands the hangup to the main activity with callEnded extras, while a
        // call never answered is rejected instead. Both paths then end the connection.
        if ((CallState) this.state.value == CallState.ACTIVE) {
            Intent intent = new Intent(this.context, MainActivity.class);
            intent.setFlags(872415232);
            intent.putExtra("im_push_event", "callEnded");
            intent.putExtra("call_id", this.callId);
            String str = (String) this.extras.get("account_id");
            // A missing account id is sent as an empty string.
            intent.putExtra("account_id", str == null ? "" : str);
            intent.putExtra("answered", true);
            Object result;
            try {
                this.context.startActivity(intent);
                result = UnitValue.INSTANCE;
            } catch (Throwable th) {
                result = new Failure(th);
            }
            Throwable error = Result.exceptionOrNull(result);
            if (error != null) {
                Log.w("ObrilinCallTelecom", "Could not deliver Telecom hangup to ObriLin", error);
            }
        } else {
            CallNotifications.defaultInstance.rejectCall(this.context, this.extras);
        }
        endCall(2);
    }

    @Override
    public final void onReject() {
        CallNotifications.defaultInstance.rejectCall(this.context, this.extras);
        endCall(6);
    }

    @Override
    public final void onShowIncomingCallUi() {
        WeakReference serviceRef = IncomingCallService.runningService;
        CallNotifications.startIncomingCallService(this.context, this.extras);
    }
}
