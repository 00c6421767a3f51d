package alert;

import W2.G4_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obrilin.app.BackgroundRealtimeService;
import com.obrilin.app.ImFirebaseMessagingService;
import com.obrilin.app.MainActivity;

import java.lang.ref.WeakReference;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;

/**
 * Kind 0, from the service constructor, completes a realtime connect attempt: it consumes the
 * ticket, alerts missed messages and opens the WebSocket. Kind 1 waits for loader initialization
 * and then runs the completion. The fields hold different types per kind.
 */
public final class RealtimeConnectTask implements Runnable {
    public final int kind;

    public final Object target;

    public final Object ticket;

    public final Object url;

    public final Object missedMessages;

    public final long requestId;

    /**
     * For kind 1, ticket holds the loader, url the handler and missedMessages the callback.
     */
    public RealtimeConnectTask(Z1.m_2 stateChannel, C0.r_2 loader, Handler handler, b4.c_2 callback, long requestId) {
        this.kind = 1;
        this.target = stateChannel;
        this.ticket = loader;
        this.url = handler;
        this.missedMessages = callback;
        this.requestId = requestId;
    }

    public RealtimeConnectTask(BackgroundRealtimeService backgroundRealtimeService, long requestId, String ticket, List missedMessages, String url) {
        this.kind = 0;
        this.target = backgroundRealtimeService;
        this.requestId = requestId;
        this.ticket = ticket;
        this.missedMessages = missedMessages;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BackgroundRealtimeService backgroundRealtimeService = (BackgroundRealtimeService) this.target;
                long requestId = this.requestId;
                String ticket = (String) this.ticket;
                List list = (List) this.missedMessages;
                final String baseUrl = (String) this.url;
                F6.s_2 companion = BackgroundRealtimeService.Companion;
                // A task for a request that is no longer current, or no longer active, does
                // nothing.
                if (backgroundRealtimeService.isCurrentRequest(requestId)) {
                    TimingState state = backgroundRealtimeService.timingState;
                    if (requestId == state.timestampMillis && state.active) {
                        // Clearing active and ticketCall before any other work turns a later
                        // ReconnectTimeoutTask for the same request into a no-op.
                        state.active = false;
                        backgroundRealtimeService.ticketCall = null;
                        // With no ticket, nothing is alerted or reported and only a reconnect is
                        // scheduled.
                        if (ticket == null || v6.f_2.u(ticket)) {
                            backgroundRealtimeService.scheduleReconnect();
                            return;
                        }
                        ArrayList withIds = new ArrayList();
                        Iterator iterator = ((Iterable) list).iterator();
                        // Messages filtered out here get no notification and no delivery report.
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (!v6.f_2.u(((MissedMessage) next).messageId)) {
                                withIds.add(next);
                            }
                        }
                        MissedMessageAlert alert;
                        if (withIds.isEmpty()) {
                            alert = null;
                        } else {
                            ArrayList conversationIds = new ArrayList(d6.m_2.i(withIds));
                            int conversationCount = withIds.size();
                            for (int k = 0; k < conversationCount; k++) {
                                conversationIds.add(((MissedMessage) withIds.get(k)).conversationId);
                            }
                            Iterable distinctConversationIds = d6.k_2.B(conversationIds);
                            ArrayList messageIds = new ArrayList(d6.m_2.i(withIds));
                            int messageCount = withIds.size();
                            for (int k = 0; k < messageCount; k++) {
                                messageIds.add(((MissedMessage) withIds.get(k)).messageId);
                            }
                            // The alert names a conversation only when all messages belong to the same one.
                            Object single;
                            if (distinctConversationIds instanceof List) {
                                List distinctList = (List) distinctConversationIds;
                                if (distinctList.size() == 1) {
                                    single = distinctList.get(0);
                                } else {
                                    single = null;
                                }
                            } else {
                                Iterator distinctIterator = distinctConversationIds.iterator();
                                if (distinctIterator.hasNext()) {
                                    single = distinctIterator.next();
                                    if (distinctIterator.hasNext()) {
                                        single = null;
                                    }
                                } else {
                                    single = null;
                                }
                            }
                            String conversationId = (String) single;
                            alert = new MissedMessageAlert(conversationId == null || v6.f_2.u(conversationId) ? null : conversationId, messageIds);
                        }
                        if (alert != null) {
                            WeakReference reference = MainActivity.activeInstance;
                            MessageNotificationSoundState soundState;
                            if (MainActivity.isInForeground) {
                                CallNotifications notifications = ImFirebaseMessagingService.notifications;
                                soundState = CallNotifications.readSoundState(backgroundRealtimeService);
                            } else {
                                // The badge is incremented once per id and keeps the last returned
                                // value. Example: three ids give three increments, and the third
                                // result is sent as "badge".
                                int size = alert.ids.size();
                                int badge = 0;
                                for (int k = 0; k < size; k++) {
                                    CallNotifications notifications = ImFirebaseMessagingService.notifications;
                                    badge = CallNotifications.incrementBadgeCount(backgroundRealtimeService);
                                }
                                CallNotifications notifications = ImFirebaseMessagingService.notifications;
                                e6.g_2 data = new e6.g_2();
                                data.put("type", "message");
                                data.put("message_id", "missed-" + d6.k_2.o(alert.ids));
                                String conversationId = alert.conversationId;
                                if (conversationId != null) {
                                    data.put("conversation_id", conversationId);
                                }
                                String string = backgroundRealtimeService.getString(2131689568);
                                p6.g_2.d(string, "getString(...)");
                                data.put("title", string);
                                String quantityString = backgroundRealtimeService.getResources()
                                        .getQuantityString(2131558400, alert.ids.size(), Integer.valueOf(alert.ids.size()));
                                p6.g_2.d(quantityString, "getQuantityString(...)");
                                data.put("body", quantityString);
                                data.put("badge", String.valueOf(badge));
                                soundState = notifications.postMessageNotification(backgroundRealtimeService, data.g());
                            }
                            WeakReference reference1 = MainActivity.activeInstance;
                            String outcome = MainActivity.isInForeground ? "foreground_suppressed" : "notification_posted";
                            ArrayList ids = alert.ids;
                            int size = ids.size();
                            for (int k = 0; k < size; k++) {
                                // Each id gets its own delivery report, and all of them share one
                                // soundState.
                                backgroundRealtimeService.reportDelivery((String) ids.get(k), outcome, soundState);
                            }
                        }
                        // This is checked again so a superseded request, or a service that already
                        // has a socket, never opens a second one. The alert steps above have
                        // already run either way.
                        if (backgroundRealtimeService.isCurrentRequest(requestId) && backgroundRealtimeService.webSocket == null) {
                            String wsUrl;
                            // Only https and http base URLs map to wss and ws. Any other scheme
                            // schedules a reconnect and opens no socket.
                            if (v6.n_2.l(baseUrl, "https://", false)) {
                                wsUrl = "wss://" + v6.f_2.x(baseUrl, "https://") + "/realtime/ws?ticket=" + ticket;
                            } else {
                                if (!v6.n_2.l(baseUrl, "http://", false)) {
                                    backgroundRealtimeService.scheduleReconnect();
                                    return;
                                }
                                wsUrl = "ws://" + v6.f_2.x(baseUrl, "http://") + "/realtime/ws?ticket=" + ticket;
                            }
                            F6.u_2 client = backgroundRealtimeService.httpClient;
                            F6.w_2 requestBuilder = new F6.w_2(0);
                            requestBuilder.w(wsUrl);
                            requestBuilder.p("X-ObriLin-App-Version", "1.0.36+204");
                            F6.x_2 request = requestBuilder.a();
                            E0.H_2 listener = new E0.H_2(backgroundRealtimeService, requestId, 2);
                            client.getClass();
                            int pingInterval = client.N;
                            S6.d_2 webSocket = new S6.d_2(I6.d_2.i, request, listener, new Random(), pingInterval, client.O);
                            // A Sec-WebSocket-Extensions header already on the request fails the
                            // socket with ProtocolException instead of connecting, because the
                            // upgrade sets that header itself.
                            if (((F6.o) request.s).g("Sec-WebSocket-Extensions") != null) {
                                webSocket.c(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"));
                            } else {
                                // Copy the service's client settings into a client for the upgrade request.
                                F6.t_2 builder = new F6.t_2();
                                builder.a = client.p;
                                builder.b = client.q;
                                d6.q_2.j(builder.c, client.r);
                                d6.q_2.j(builder.d, client.s);
                                builder.f = client.u;
                                builder.g = client.v_2;
                                builder.h = client.w;
                                builder.i = client.x;
                                builder.j = client.y;
                                builder.k = client.z;
                                builder.l = client.A;
                                builder.m = client.B;
                                builder.n = client.C;
                                builder.o = client.D;
                                builder.p = client.E;
                                builder.q = client.F;
                                builder.r = client.G;
                                builder.s = client.H;
                                builder.t = client.I;
                                builder.u = client.J;
                                builder.v = client.K;
                                builder.w = client.L;
                                builder.x = client.M;
                                // The ping interval is carried over explicitly, along with
                                // client.O.
                                builder.y = pingInterval;
                                builder.z = client.O;
                                builder.A = client.P;
                                builder.e_2 = new A0.k_2(11);
                                List protocols = S6.d_2.v_2;
                                p6.g_2.e(protocols, "protocols");
                                ArrayList protocolsCopy = d6.k_2.A(protocols);
                                F6.v h2PriorKnowledge = F6.v.H2_PRIOR_KNOWLEDGE;
                                // These checks throw IllegalArgumentException on this thread. The
                                // list must contain h2_prior_knowledge or http/1.1,
                                // h2_prior_knowledge must stand alone, and neither http/1.0 nor
                                // null may appear. SPDY_3 is then removed.
                                if (!protocolsCopy.contains(h2PriorKnowledge) && !protocolsCopy.contains(F6.v.HTTP_1_1)) {
                                    throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocolsCopy);
                                }
                                if (protocolsCopy.contains(h2PriorKnowledge) && protocolsCopy.size() > 1) {
                                    throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + protocolsCopy);
                                }
                                if (protocolsCopy.contains(F6.v.HTTP_1_0)) {
                                    throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocolsCopy);
                                }
                                if (protocolsCopy.contains(null)) {
                                    throw new IllegalArgumentException("protocols must not contain null");
                                }
                                protocolsCopy.remove(F6.v.SPDY_3);
                                // If the protocol list differs from the one copied from the
                                // client, builder.A is cleared.
                                if (!protocolsCopy.equals(builder.r)) {
                                    builder.A = null;
                                }
                                List unmodifiableProtocols = Collections.unmodifiableList(protocolsCopy);
                                p6.g_2.d(unmodifiableProtocols, "unmodifiableList(protocolsCopy)");
                                builder.r = unmodifiableProtocols;
                                F6.u_2 webSocketClient = new F6.u_2(builder);
                                F6.w_2 upgradeBuilder = request.r();
                                upgradeBuilder.p("Upgrade", "websocket");
                                upgradeBuilder.p("Connection", "Upgrade");
                                upgradeBuilder.p("Sec-WebSocket-Key", webSocket.f);
                                // The key comes from webSocket.f. Version 13 and
                                // permessage-deflate are always requested.
                                upgradeBuilder.p("Sec-WebSocket-Version", "13");
                                upgradeBuilder.p("Sec-WebSocket-Extensions", "permessage-deflate");
                                F6.x_2 upgradeRequest = upgradeBuilder.a();
                                (webSocket.g = new J6.i_2(webSocketClient, upgradeRequest, true)).e(new Z1.l_2(webSocket, upgradeRequest, 15, false));
                            }
                            // The socket is stored even when it was failed above, which blocks
                            // another socket for this service until the field is cleared.
                            backgroundRealtimeService.webSocket = webSocket;
                        }
                    }
                }
                return;
            default:
                Z1.m_2 stateChannel = (Z1.m_2) this.target;
                C0.r_2 loader = (C0.r_2) this.ticket;
                Handler handler = (Handler) this.url;
                b4.c_2 callback = (b4.c_2) this.missedMessages;
                loader.e(G4_2.a);
                Context context = G4_2.a;
                InitializationCompleteTask completion = new InitializationCompleteTask(stateChannel, loader, callback, this.requestId);
                // This must run on the main thread and after startInitialization (loader.d set).
                // Otherwise it throws IllegalStateException.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new IllegalStateException("ensureInitializationComplete must be called on the main thread");
                }
                if (loader.d == null) {
                    throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
                }
                // If loader.b is already set, the completion is posted straight to the handler.
                // Otherwise the work goes to the loader's executor with the same handler and
                // completion.
                if (loader.b) {
                    handler.post(completion);
                } else {
                    ((ExecutorService) loader.g).execute(new E5.b_2(loader, context, handler, completion, 0));
                }
                return;
        }
    }
}
