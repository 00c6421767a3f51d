/*
 * Two Runnables share one class, and the constructor used decides which one runs. Kind 0 runs
 * after a realtime ticket fetch and drops the result unless its requestId still matches the
 * service's current connection and pending fetch. It then turns missed messages into one alert,
 * which is either suppressed in the foreground or posted as a notification, and reports each
 * message's delivery outcome. Finally it opens the realtime WebSocket with the ticket. Kind 1
 * starts Flutter loader initialization, then either posts a BackgroundMessageTask to the handler
 * or hands the remaining work to the loader's executor.
 */
package alert;

import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugins.firebase.messaging.ContextHolder;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundExecutor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obrilin.app.BackgroundRealtimeService;
import com.obrilin.app.ImFirebaseMessagingService;
import com.obrilin.app.MainActivity;
import com.obrilin.app.R;

import java.lang.ref.WeakReference;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RealtimeConnectTask implements Runnable {
    public final int kind;

    public final Object target;

    public final Object ticket;

    public final Object url;

    public final Object missedMessages;

    /**
     * For kind 0, this is the connection generation the task belongs to. For kind 1, it is a value
     * passed on unchanged to BackgroundMessageTask.
     */
    public final long requestId;

    /**
     * For kind 1, ticket holds the loader, url the handler and missedMessages the shell arguments.
     */
    public RealtimeConnectTask(FlutterFirebaseMessagingBackgroundExecutor backgroundExecutor, FlutterLoader loader, Handler handler, FlutterShellArgs shellArgs, long requestId) {
        this.kind = 1;
        this.target = backgroundExecutor;
        this.ticket = loader;
        this.url = handler;
        this.missedMessages = shellArgs;
        this.requestId = requestId;
    }

    /**
     * Builds kind 0. The ticket may be null or blank, in which case the task schedules a reconnect
     * instead of connecting.
     */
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
                // Two checks must both hold: the connection is still current, and this
                // generation's ticket fetch is still pending. Clearing fetching and ticketCall
                // means ReconnectTimeoutTask, which runs the same check, can no longer act for
                // this generation, and the reverse is also true.
                if (backgroundRealtimeService.isCurrentConnection(requestId)) {
                    TimingState state = backgroundRealtimeService.timingState;
                    if (requestId == state.generation && state.fetching) {
                        state.fetching = false;
                        backgroundRealtimeService.ticketCall = null;
                        // A missing or blank ticket ends the attempt here, before any alert is
                        // built. Missed messages in that same response are therefore neither
                        // notified nor reported.
                        if (ticket == null || StringsKt.isBlank(ticket)) {
                            backgroundRealtimeService.scheduleReconnect();
                            return;
                        }
                        ArrayList withIds = new ArrayList();
                        Iterator iterator = ((Iterable) list).iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            // Messages with blank ids are dropped. For example, [(m1,c1), ("
                            // ",c2)] keeps only (m1,c1), and an input holding only blank ids
                            // yields no alert at all.
                            if (!StringsKt.isBlank(((MissedMessage) next).messageId)) {
                                withIds.add(next);
                            }
                        }
                        MissedMessageAlert alert;
                        if (withIds.isEmpty()) {
                            alert = null;
                        } else {
                            ArrayList conversationIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(withIds, 10));
                            int conversationCount = withIds.size();
                            for (int k = 0; k < conversationCount; k++) {
                                conversationIds.add(((MissedMessage) withIds.get(k)).conversationId);
                            }
                            // Conversation ids are de-duplicated into a set, while message ids
                            // keep their order and any duplicates. For example, (m1,c1),(m2,c1)
                            // gives the set {c1} and the ids [m1, m2].
                            Iterable distinctConversationIds = CollectionsKt.toSet(conversationIds);
                            ArrayList messageIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(withIds, 10));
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
                            // With exactly one distinct, non-blank conversation, that id becomes
                            // the alert's conversationId. Two or more conversations, or a blank
                            // one, leave it null; for example, (m1,c1),(m2,c2) gives
                            // conversationId null and ids [m1, m2].
                            String conversationId = (String) single;
                            alert = new MissedMessageAlert(conversationId == null || StringsKt.isBlank(conversationId) ? null : conversationId, messageIds);
                        }
                        if (alert != null) {
                            WeakReference reference = MainActivity.activeInstance;
                            MessageNotificationSoundState soundState;
                            // When MainActivity is resumed, only the sound state is read and
                            // nothing is posted. Otherwise a notification is built and posted.
                            if (MainActivity.isResumed) {
                                CallNotifications notifications = ImFirebaseMessagingService.pushRouter;
                                soundState = CallNotifications.soundState(backgroundRealtimeService);
                            } else {
                                int size = alert.ids.size();
                                int badge = 0;
                                // The badge count is incremented once per missed id, and the value
                                // from the last increment is the one used. Three ids therefore
                                // raise the badge by three.
                                for (int k = 0; k < size; k++) {
                                    CallNotifications notifications = ImFirebaseMessagingService.pushRouter;
                                    badge = CallNotifications.incrementBadgeCount(backgroundRealtimeService);
                                }
                                CallNotifications notifications = ImFirebaseMessagingService.pushRouter;
                                Map<String, String> data = MapsKt.createMapBuilder();
                                data.put("type", "message");
                                // The notification's message_id comes from the first id only, so
                                // ids [m1, m2] give "missed-m1". conversation_id is added only
                                // when the alert has one.
                                data.put("message_id", "missed-" + CollectionsKt.first(alert.ids));
                                String conversationId = alert.conversationId;
                                if (conversationId != null) {
                                    data.put("conversation_id", conversationId);
                                }
                                String string = backgroundRealtimeService.getString(R.string.message_default_title);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                data.put("title", string);
                                // The plural body is chosen and formatted by the id count, so two
                                // ids select and fill the form for 2.
                                String quantityString = backgroundRealtimeService.getResources()
                                        .getQuantityString(R.plurals.missed_messages, alert.ids.size(), Integer.valueOf(alert.ids.size()));
                                Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                                data.put("body", quantityString);
                                data.put("badge", String.valueOf(badge));
                                soundState = notifications.postMessageNotification(backgroundRealtimeService, MapsKt.build(data));
                            }
                            WeakReference reference1 = MainActivity.activeInstance;
                            // isResumed is read again here, so the outcome reflects the activity
                            // state at this point. Every id is reported with the same outcome and
                            // soundState.
                            String outcome = MainActivity.isResumed ? "foreground_suppressed" : "notification_posted";
                            ArrayList ids = alert.ids;
                            int size = ids.size();
                            for (int k = 0; k < size; k++) {
                                backgroundRealtimeService.reportDelivery((String) ids.get(k), outcome, soundState);
                            }
                        }
                        // The connection is checked again, and a socket is opened only if none is
                        // stored yet.
                        if (backgroundRealtimeService.isCurrentConnection(requestId) && backgroundRealtimeService.webSocket == null) {
                            String wsUrl;
                            if (StringsKt.startsWith(baseUrl, "https://", false)) {
                                wsUrl = "wss://" + StringsKt.removePrefix(baseUrl, "https://") + "/realtime/ws?ticket=" + ticket;
                            } else {
                                if (!StringsKt.startsWith(baseUrl, "http://", false)) {
                                    backgroundRealtimeService.scheduleReconnect();
                                    return;
                                }
                                wsUrl = "ws://" + StringsKt.removePrefix(baseUrl, "http://") + "/realtime/ws?ticket=" + ticket;
                            }
                            // OkHttp's newWebSocket does the upgrade: key, version 13, permessage-deflate.
                            okhttp3.Request request = new okhttp3.Request.Builder().url(wsUrl).header("X-ObriLin-App-Version", "1.0.36+204").build();
                            okhttp3.WebSocket webSocket = backgroundRealtimeService.httpClient.newWebSocket(request, new E0.RealtimeSocketListener(backgroundRealtimeService, requestId, 2));
                            // The socket is stored at once, which blocks another socket for this
                            // service until the field is cleared.
                            backgroundRealtimeService.webSocket = webSocket;
                        }
                    }
                }
                return;
            default:
                FlutterFirebaseMessagingBackgroundExecutor backgroundExecutor = (FlutterFirebaseMessagingBackgroundExecutor) this.target;
                FlutterLoader loader = (FlutterLoader) this.ticket;
                Handler handler = (Handler) this.url;
                FlutterShellArgs shellArgs = (FlutterShellArgs) this.missedMessages;
                // Initialization starts with the application context kept in ContextHolder. That
                // same context is later handed to the executor work.
                loader.startInitialization(ContextHolder.applicationContext);
                Context context = ContextHolder.applicationContext;
                // The completion carries the executor, the loader, the shell arguments and the
                // long passed to this task's constructor.
                BackgroundMessageTask completion = new BackgroundMessageTask(backgroundExecutor, loader, shellArgs, this.requestId);
                // This must run on the main thread and after startInitialization (loader.settings set).
                // Otherwise it throws IllegalStateException.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new IllegalStateException("ensureInitializationComplete must be called on the main thread");
                }
                if (loader.settings == null) {
                    throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
                }
                // If loader.initialized is already set, the completion is posted straight to the handler.
                // Otherwise the work goes to the loader's executor with the same handler and
                // completion.
                if (loader.initialized) {
                    handler.post(completion);
                } else {
                    loader.executorService.execute(new E5.b_2(loader, context, handler, completion, 0));
                }
                return;
        }
    }
}
