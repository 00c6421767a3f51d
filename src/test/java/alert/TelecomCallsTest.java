/*
 * Robolectric tests of incoming calls registered with Telecom through a self-managed phone
 * account. register() sends registerIncomingCallWithTelecom over the push channel. ring() then
 * lets Robolectric's TelecomManager accept the last incoming call, which makes the app's
 * connection service create the TelecomConnection it returns. Tests drive that connection through
 * answer, reject, disconnect and abort, then check the started services and activities,
 * broadcasts, disconnect causes and IncomingCallRegistry entries that follow. bind() configures
 * CallReceiptReporter, grants MANAGE_OWN_CALLS, builds the activity and then empties the queues
 * its setup filled.
 */
package alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccount;
import android.telecom.TelecomManager;

import backend.BackendStandIn;

import com.obrilin.app.IncomingCallConnectionService;
import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.ResultRecorder;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowTelecomManager;

@RunWith(RobolectricTestRunner.class)
public class TelecomCallsTest {
    private Application app;
    private MainActivity main;

    @Before
    public void bind() {
        app = RuntimeEnvironment.getApplication();
        // The reporter is set up with a local address, device id, 64-character token and account
        // acc-1. The reject test replaces the address with a live backend.
        CallReceiptReporter.configure(app, "http://127.0.0.1:9", "dev-1", "r".repeat(64), "acc-1");
        shadowOf(app).grantPermissions("android.permission.MANAGE_OWN_CALLS");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Activity setup may start services and activities; both queues are emptied so nextService
        // and getNextStartedActivity see only what each test causes.
        shadowOf(app).clearStartedServices();
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    /**
     * Keys are Object so a test can pass a non-string key (3) and a null value.
     */
    private Object register(Object... kv) {
        Map<Object, Object> args = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            args.put(kv[i], kv[i + 1]);
        }
        ResultRecorder reply = main.messenger.send("com.obrilin.app/push", "registerIncomingCallWithTelecom", args);
        // Every registration reply must be a success; refusals come back as a false value, not an
        // error.
        assertEquals("success", reply.kind);
        return reply.value;
    }

    private ShadowTelecomManager telecom() {
        return shadowOf(app.getSystemService(TelecomManager.class));
    }

    private TelecomConnection ring(String callId) {
        assertEquals(true, register("call_id", callId, "title", "Ann"));
        // Accepting the last incoming call makes Telecom call the connection service; the cast
        // holds because the app returns its own connection type.
        return (TelecomConnection) telecom().allowIncomingCall(telecom().getLastIncomingCall());
    }

    /**
     * A null intent is compared as a null action, so a missing service fails the assertion instead
     * of throwing.
     */
    private Intent nextService(String action) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(action, intent == null ? null : intent.getAction());
        return intent;
    }

    @Test
    public void registersOneToOneCallOnceAsSelfManaged() {
        // The numeric call_id 7 is stored as "7", the null caller as "", and the unknown key 3 is
        // dropped from the extras.
        assertEquals(true, register("call_id", 7, "title", "Ann", "caller", null, 3, "x"));
        PhoneAccount account = telecom().getAllPhoneAccounts().get(0);
        assertEquals("obrilin_self_managed_calls_v1", account.getAccountHandle().getId());
        assertTrue(account.hasCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED));
        Bundle extras = telecom().getOnlyIncomingCall().extras;
        assertEquals("7", extras.getString("call_id"));
        assertEquals("", extras.getString("caller"));
        assertFalse(extras.containsKey("3"));
        // The id is also kept as active_call_id in its own preferences file.
        assertEquals("7", app.getSharedPreferences("obrilin_incoming_call_surface_retry", 0).getString("active_call_id", null));
        // A repeat for the same id answers true without a second registration.
        assertEquals(true, register("call_id", "7", "title", "Ann"));
        assertEquals(1, telecom().getAllIncomingCalls().size());
    }

    @Test
    public void refusesGroupBlankUnpermittedAndTelecomlessCalls() {
        // Group calls and blank ids are refused with false.
        assertEquals(false, register("call_id", "g-1", "is_group", true));
        assertEquals(false, register("call_id", "  "));
        shadowOf(app).denyPermissions("android.permission.MANAGE_OWN_CALLS");
        assertEquals(false, register("call_id", "p-1"));
        shadowOf(app).grantPermissions("android.permission.MANAGE_OWN_CALLS");
        ShadowContextImpl base = Shadow.extract(app.getBaseContext());
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        // With the Telecom service removed from the base context, getSystemService returns null
        // and registration is refused; the service is put back afterwards.
        base.setSystemService(Context.TELECOM_SERVICE, null);
        assertEquals(false, register("call_id", "p-1"));
        base.setSystemService(Context.TELECOM_SERVICE, telecom);
        // None of the refused attempts reached Telecom.
        assertEquals(0, telecom().getAllIncomingCalls().size());
        // The refused id is not held: once Telecom is there it registers.
        assertEquals(true, register("call_id", "p-1"));
    }

    @Test
    public void connectionServiceMakesOneRingingConnectionPerCall() {
        TelecomConnection connection = ring("tc-c-1");
        assertEquals(Connection.STATE_RINGING, connection.getState());
        assertEquals("Ann", connection.getCallerDisplayName());
        assertTrue(connection.getAudioModeIsVoip());
        // A second request for the same call id, carrying this session's auth params, returns the
        // very connection made before.
        IncomingCallConnectionService service = Robolectric.setupService(IncomingCallConnectionService.class);
        Bundle same = new Bundle();
        same.putString("call_id", "tc-c-1");
        same.putAll(toBundle(CallReceiptReporter.buildAuthParams(app)));
        assertSame(connection, service.onCreateIncomingConnection(null, new ConnectionRequest(null, null, same)));
        // Blank ids and calls of another session get a disconnected connection.
        Bundle blank = new Bundle();
        blank.putString("call_id", " ");
        Bundle otherSession = new Bundle();
        otherSession.putString("call_id", "tc-c-2");
        otherSession.putString("account_id", "acc-1");
        // It matches the account but not the native call session.
        otherSession.putString("native_call_session", "other");
        for (Bundle extras : new Bundle[]{blank, otherSession}) {
            assertEquals(Connection.STATE_DISCONNECTED, service.onCreateIncomingConnection(null, new ConnectionRequest(null, null, extras)).getState());
        }
    }

    @Test
    public void failedCreationRingsOnceAndLaterCreationIsDisconnected() {
        assertEquals(true, register("call_id", "f-1", "title", "Ann"));
        ShadowTelecomManager.IncomingCallRecord record = telecom().getLastIncomingCall();
        // Telecom denying the call starts the app's own incoming-call surface for that id.
        telecom().denyIncomingCall(record);
        assertEquals("f-1", nextService("com.obrilin.app.SHOW_INCOMING_CALL").getStringExtra("call_id"));
        IncomingCallConnectionService service = Robolectric.setupService(IncomingCallConnectionService.class);
        // The later failure callback for the same call does not start the surface a second time.
        service.onCreateIncomingConnectionFailed(null, new ConnectionRequest(null, null, record.extras));
        assertNull(shadowOf(app).getNextStartedService());
        // A creation that arrives after the fallback is disconnected.
        assertEquals(Connection.STATE_DISCONNECTED, service.onCreateIncomingConnection(null, new ConnectionRequest(null, null, record.extras)).getState());
    }

    @Test
    public void answerOpensMainActivityAndHangupReportsCallEnded() {
        TelecomConnection connection = ring("a-1");
        // Telecom asking to show the incoming UI starts the show-incoming-call service for this
        // call.
        connection.onShowIncomingCallUi();
        assertEquals("a-1", nextService("com.obrilin.app.SHOW_INCOMING_CALL").getStringExtra("call_id"));
        // Answering makes the connection active and opens MainActivity flagged as a native answer.
        connection.onAnswer(0);
        assertEquals(Connection.STATE_ACTIVE, connection.getState());
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(answer.getBooleanExtra("im_native_call_answer", false));
        assertEquals("a-1", answer.getStringExtra("call_id"));
        // Hanging up an answered call sends callEnded with answered set, and the disconnect cause
        // is LOCAL.
        connection.onDisconnect();
        Intent ended = shadowOf(app).getNextStartedActivity();
        assertEquals("callEnded", ended.getStringExtra("im_push_event"));
        assertTrue(ended.getBooleanExtra("answered", false));
        assertEquals(DisconnectCause.LOCAL, connection.getDisconnectCause().getCode());
        // Ending is final: a late answer opens nothing and the call is gone from the registry.
        connection.onAnswer(0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Connection.STATE_DISCONNECTED, connection.getState());
        assertFalse(IncomingCallRegistry.callsById.containsKey("a-1"));
    }

    @Test
    public void callAcceptedInTheAppMakesATelecomHangupEndTheCall() {
        TelecomConnection connection = ring("acc-1");
        Map<String, Object> args = new HashMap<>();
        args.put("call_id", "acc-1");
        // Accepting in the app activates the Telecom connection, so a later Telecom hangup counts
        // as answered.
        assertEquals("success", main.messenger.send("com.obrilin.app/push", "callAccepted", args).kind);
        assertEquals(Connection.STATE_ACTIVE, connection.getState());
        // Drains whatever the accept opened so the next activity read is the callEnded intent.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        connection.onDisconnect();
        Intent ended = shadowOf(app).getNextStartedActivity();
        assertEquals("callEnded", ended.getStringExtra("im_push_event"));
        assertTrue(ended.getBooleanExtra("answered", false));
    }

    @Test
    public void callEndedInTheAppHangsUpAnAnsweredCall() {
        TelecomConnection connection = ring("e-1");
        connection.onAnswer(0);
        Map<String, Object> args = new HashMap<>();
        args.put("call_id", "e-1");
        assertEquals("success", main.messenger.send("com.obrilin.app/push", "callEnded", args).kind);
        // Idling runs anything the callEnded handler posted to the main looper before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Connection.STATE_DISCONNECTED, connection.getState());
        assertFalse(IncomingCallRegistry.callsById.containsKey("e-1"));
    }

    @Test
    public void answerThatCannotOpenTheAppEndsTheCall() {
        TelecomConnection connection = ring("tc-x-1");
        // With MainActivity removed and activity checks on, starting it throws. The answer then
        // ends the call with ERROR and removes it from the registry.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, MainActivity.class));
        shadowOf(app).checkActivities(true);
        connection.onAnswer(0);
        assertEquals(DisconnectCause.ERROR, connection.getDisconnectCause().getCode());
        assertFalse(IncomingCallRegistry.callsById.containsKey("tc-x-1"));
    }

    @Test
    public void rejectAndRingingHangupRejectTheCall() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        try {
            // A live backend replaces the local address so the reject requests can be observed.
            CallReceiptReporter.configure(app, backend.start(), "dev-1", "r".repeat(64), "acc-1");
            TelecomConnection rejected = ring("r-1");
            // Rejecting a ringing call gives the REJECTED cause.
            rejected.onReject();
            assertEquals(DisconnectCause.REJECTED, rejected.getDisconnectCause().getCode());
            TelecomConnection hungUp = ring("r-2");
            // Hanging up while still ringing counts as a reject and opens no activity.
            hungUp.onDisconnect();
            assertNull(shadowOf(app).getNextStartedActivity());
            for (String id : new String[]{"r-1", "r-2"}) {
                // Waits up to 10 s for one reject request per call; callActions then shows reject
                // as the only action recorded for it.
                backend.awaitRequests("/push/calls/" + id + "/reject", 1, 10_000);
                assertEquals(java.util.List.of("reject"), backend.callActions(id));
            }
        } finally {
            backend.stop();
        }
    }

    @Test
    public void abortDismissesTheCall() {
        TelecomConnection connection = ring("b-1");
        connection.onAbort();
        // Aborting gives the CANCELED cause and broadcasts a dismissal for the call's activity.
        assertEquals(DisconnectCause.CANCELED, connection.getDisconnectCause().getCode());
        // The last broadcast is the dismissal for this call.
        Intent dismiss = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.obrilin.app.DISMISS_INCOMING_CALL_ACTIVITY", dismiss.getAction());
        assertEquals("b-1", dismiss.getStringExtra("call_id"));
    }

    @Test
    public void ownCallUiOpensOnceWhenTelecomMakesNoConnection() {
        // t-1 is registered but never accepted by Telecom, while t-2 gets a connection.
        assertEquals(true, register("call_id", "t-1", "title", "Ann"));
        TelecomConnection connected = ring("t-2");
        // Within 3 s the fallback opens the app's own call UI for t-1, the call without a
        // connection, and only once; t-2 keeps ringing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("t-1", nextService("com.obrilin.app.SHOW_INCOMING_CALL").getStringExtra("call_id"));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Connection.STATE_RINGING, connected.getState());
        // Telecom's late connection for the fallen-back call is refused.
        assertEquals(Connection.STATE_DISCONNECTED,
                ((Connection) telecom().allowIncomingCall(telecom().getAllIncomingCalls().get(0))).getState());
    }

    /**
     * Copies string pairs into a Bundle so they can join connection-request extras.
     */
    private static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        map.forEach(bundle::putString);
        return bundle;
    }
}
