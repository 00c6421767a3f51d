/*
 * Supplies Telecom with the connection for a self-managed incoming call, keyed by the call_id
 * extra and kept in IncomingCallRegistry. A request gets a disconnected placeholder when the id is
 * blank, when that call has already been handed to the incoming-call service, or when
 * CallNotifications no longer wants it shown. Otherwise the existing connection for that id is
 * reused or a new ringing one is created. When Telecom reports that creation failed, the failure
 * handler hands the call to the incoming-call service, at most once per id.
 */
package com.obrilin.app;

import alert.CallNotifications;
import alert.IncomingCallRegistry;
import alert.TelecomConnection;

import android.content.Context;
import android.net.Uri;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.PhoneAccountHandle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class IncomingCallConnectionService extends ConnectionService {

    @Override
    public final Connection onCreateIncomingConnection(PhoneAccountHandle phoneAccountHandle, ConnectionRequest connectionRequest) {
        Intrinsics.checkNotNullParameter(connectionRequest, "request");
        // Extras are flattened to a string map, the form TelecomConnection and CallNotifications
        // receive.
        Map extras = IncomingCallRegistry.bundleToStringMap(connectionRequest.getExtras());
        String callId = (String) extras.get("call_id");
        if (callId == null) {
            callId = "";
        }
        if (StringsKt.isBlank(callId)) {
            return IncomingCallRegistry.createDisconnectedConnection();
        }
        // An id in pendingCallIds was already handed to the service after a failed creation, so
        // Telecom gets no ringing connection for it.
        if (IncomingCallRegistry.pendingCallIds.contains(callId)) {
            return IncomingCallRegistry.createDisconnectedConnection();
        }
        if (!CallNotifications.shouldShowIncomingCall(this, extras)) {
            // Removing the id keeps the registry from counting a call that will not be shown as
            // active.
            IncomingCallRegistry.activeCallIds.remove(callId);
            return IncomingCallRegistry.createDisconnectedConnection();
        }
        ConcurrentHashMap calls = IncomingCallRegistry.callsById;
        TelecomConnection telecomConnection = (TelecomConnection) calls.get(callId);
        if (telecomConnection != null) {
            return telecomConnection;
        }
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        TelecomConnection telecomConnection2 = new TelecomConnection(applicationContext, extras);
        // putIfAbsent settles a race between two requests for the same id: the loser returns the
        // winner's connection and skips the setup below, so each id is registered and configured
        // once.
        TelecomConnection telecomConnection3 = (TelecomConnection) calls.putIfAbsent(callId, telecomConnection2);
        if (telecomConnection3 != null) {
            return telecomConnection3;
        }
        IncomingCallRegistry.activeCallIds.add(callId);
        telecomConnection2.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
        // For call id "abc" the address is sip:call-abc#norvix; the 1 marks the address
        // presentation as allowed.
        telecomConnection2.setAddress(Uri.fromParts("sip", "call-" + telecomConnection2.callId, "norvix"), 1);
        String title = (String) telecomConnection2.extras.get("title");
        if (title == null) {
            title = "";
        }
        if (StringsKt.isBlank(title)) {
            // As in the activity, a missing or blank title becomes the default call title.
            title = telecomConnection2.context.getString(R.string.call_default_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        telecomConnection2.setCallerDisplayName(title, 1);
        telecomConnection2.setAudioModeIsVoip(true);
        // The connection is put in the ringing state before it is returned to Telecom.
        telecomConnection2.setRinging();
        return telecomConnection2;
    }

    @Override
    public final void onCreateIncomingConnectionFailed(PhoneAccountHandle phoneAccountHandle, ConnectionRequest connectionRequest) {
        Intrinsics.checkNotNullParameter(connectionRequest, "request");
        super.onCreateIncomingConnectionFailed(phoneAccountHandle, connectionRequest);
        Map extras = IncomingCallRegistry.bundleToStringMap(connectionRequest.getExtras());
        String callId = (String) extras.get("call_id");
        if (callId == null) {
            callId = "";
        }
        if (StringsKt.isBlank(callId)) {
            return;
        }
        // The service starts only when add reports the id as newly added, so repeated failures for
        // one call start it once, and from then on onCreateIncomingConnection returns a
        // disconnected connection for that id.
        IncomingCallRegistry.activeCallIds.remove(callId);
        if (IncomingCallRegistry.pendingCallIds.add(callId)) {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            CallNotifications.startIncomingCallService(applicationContext, extras);
        }
    }
}
