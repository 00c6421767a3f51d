/*
 * Keeps a foreground service holding a realtime connection to a configured backend while the app
 * is in the background. It also reports connection, disconnect and notification-delivery status
 * back through authenticated HTTP POSTs. onStartCommand stores validated credentials in private
 * preferences, tears down anything built for older credentials, shows the ongoing notification and
 * starts a ticket fetch, whose callback continues the connection. A generation counter in
 * timingState is bumped on every fetch and every stop; together with the stored config key, it
 * lets late callbacks detect through isCurrentConnection that they are stale. Delivery receipts
 * are written to preferences first and flushed afterwards, so a failed post leaves them stored.
 */
package com.obrilin.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import callbacks.CallbackPoster
import app.background.OemAutoStartHelper
import dispatch.DispatchRunnable
import http.ResponseCallback
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import alert.CallNotifications
import alert.CleanupTask
import alert.MessageNotificationSoundState
import alert.MissedMessage
import alert.NetworkCallbackHandler
import realtime.ReceiptCallback
import realtime.ReconnectRunnable
import alert.TicketFetchCallback
import alert.TimingState
import support.CallSessionHandler

class BackgroundRealtimeService : Service() {
    /**
     * Set by stopAll and onDestroy and cleared only in onStartCommand; every scheduling method
     * checks it first, so nothing new starts after a stop.
     */
    @JvmField var stopped = false
    /**
     * Volatile because it is read and written from OkHttp and cleanup threads as well as the main
     * thread.
     */
    @Volatile
    @JvmField var isConnecting = false
    @JvmField var webSocket: WebSocket? = null
    @JvmField var ticketCall: Call? = null
    /**
     * One shared client for the ticket fetch, the socket and all status posts; the 120-second ping
     * keeps an idle socket open and lets a dead one be noticed.
     */
    @JvmField val httpClient = OkHttpClient.Builder()
        .pingInterval(120, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Guards scheduleReconnect so at most one delayed ticketCallback is pending; it is cleared on
     * stop and on config change.
     */
    @JvmField var retryScheduled = false
    var retryTask: ReconnectRunnable? = null
    @JvmField val timingState = TimingState()
    @JvmField val sessionHandler = CallSessionHandler(13, false)
    /**
     * Next reconnect delay in milliseconds, doubled by each scheduleReconnect up to RetryDelayCap.
     */
    @JvmField var reconnectDelayMs = SessionStartedAt
    @JvmField val ticketCallback = CallbackPoster(6, this@BackgroundRealtimeService)
    /**
     * Serializes the pending-receipt trimming in reportDelivery with the in-flight check in
     * flushPendingReceipts.
     */
    @JvmField val lock = Any()
    /**
     * Preference keys of receipts whose post has been sent, so a second flush does not post the
     * same receipt twice.
     */
    @JvmField val inFlightReports = LinkedHashSet<String>()
    /**
     * Credentials the current connection was built for, as returned by currentConfig; it starts as
     * null, so the first start always counts as a change.
     */
    var configKey: List<String>? = null
    var networkRegistered = false
    val networkCallbackHandler = NetworkCallbackHandler(0, this@BackgroundRealtimeService)
    @JvmField var currentNetwork: Network? = null
    val statusRunnable = DispatchRunnable(8, this@BackgroundRealtimeService)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An explicit stop request shuts everything down and asks not to be recreated by the
        // system.
        if (intent?.action == "com.obrilin.app.STOP_BACKGROUND_REALTIME") {
            stopAll()
            stopSelf()
            return START_NOT_STICKY
        }
        if (intent?.action == "com.obrilin.app.CONFIGURE_BACKGROUND_REALTIME") {
            val baseUrl = intent?.getStringExtra("api_base_url").orEmpty().trimEnd('/')
            val deviceId = intent?.getStringExtra("device_id").orEmpty()
            val userId = intent?.getStringExtra("user_id").orEmpty()
            val token = intent?.getStringExtra("background_realtime_token").orEmpty()
            // Credentials are stored only when all four pass the same checks as isConfigured;
            // invalid ones are ignored and the previously stored set stays in use.
            if ((baseUrl.startsWith("https://") || baseUrl.startsWith("http://")) &&
                deviceId.isNotBlank() && userId.isNotBlank() && token.length == 64
            ) {
                getSharedPreferences("obrilin_background_realtime", MODE_PRIVATE).edit()
                    .putString("api_base_url", baseUrl)
                    .putString("device_id", deviceId)
                    .putString("user_id", userId)
                    .putString("token", token)
                    .apply()
            }
        }

        val currentConfigKey = currentConfig()
        // When the stored credentials differ from the ones the live connection used, the old
        // socket, fetch and pending retry are dropped before reconnecting.
        if (configKey != currentConfigKey) {
            stopRealtime()
            mainHandler.removeCallbacks(ticketCallback)
            retryScheduled = false
            configKey = currentConfigKey
        }
        // Without credentials, or with notifications turned off, the service has nothing to show,
        // so it stops instead of holding a foreground notification.
        if (!isConfigured() || !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            stopAll()
            stopSelf()
            return START_NOT_STICKY
        }
        stopped = false

        // Notification channels exist only from Android 8; the channel is low importance and
        // silent, so the ongoing notification makes no sound or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)!!
            val channel = NotificationChannel(
                "obrilin_realtime_connection_v2",
                getString(R.string.background_realtime_channel),
                NotificationManager.IMPORTANCE_LOW,
            )
            channel.description = getString(R.string.background_realtime_channel_description)
            channel.setShowBadge(false)
            channel.setSound(null, null)
            channel.enableVibration(false)
            manager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(this, "obrilin_realtime_connection_v2")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.background_realtime_service))
            .setContentText(getString(R.string.background_realtime_active))
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setSilent(true)
            .build()
        // From Android 14 a foreground service must declare its type; data sync is passed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                5068882,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            startForeground(
                5068882,
                notification,
            )
        }
        // The default-network callback is registered once per service lifetime; if registration
        // throws, the flag stays false and the next start tries again.
        if (!networkRegistered) {
            try {
                getSystemService(ConnectivityManager::class.java)!!
                    .registerDefaultNetworkCallback(networkCallbackHandler)
                networkRegistered = true
            } catch (error: RuntimeException) {
            }
        }
        startTicketFetch()
        scheduleStatusReport()
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then rebuilds the connection from preferences.
        return START_STICKY
    }

    /**
     * Called by the system when the foreground-service time limit for this type runs out; the
     * service must stop or it is treated as failing.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        stopAll()
        stopSelf(startId)
    }

    override fun onBind(intent: Intent?) = null

    /**
     * When the app's task is swiped away, the connection is restarted if none is open and status
     * is reported again.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        if (!stopped) {
            if (webSocket == null) startTicketFetch()
            scheduleStatusReport()
        }
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Unlike stopAll, this passes deleteTicket = true, so the cleanup thread runs even when no
     * socket or call is open.
     */
    override fun onDestroy() {
        stopped = true
        mainHandler.removeCallbacksAndMessages(null)
        retryScheduled = false
        if (networkRegistered) {
            networkRegistered = false
            try {
                getSystemService(ConnectivityManager::class.java)!!
                    .unregisterNetworkCallback(networkCallbackHandler)
            } catch (error: IllegalArgumentException) {
            }
        }
        stopRealtime(deleteTicket = true)
        super.onDestroy()
    }


    /**
     * Stops connection work but keeps the service object alive; the caller still has to call
     * stopSelf.
     */
    fun stopAll() {
        stopped = true
        mainHandler.removeCallbacksAndMessages(null)
        retryScheduled = false
        stopRealtime()
        if (networkRegistered) {
            networkRegistered = false
            try {
                getSystemService(ConnectivityManager::class.java)!!
                    .unregisterNetworkCallback(networkCallbackHandler)
            } catch (error: IllegalArgumentException) {
            }
        }
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * Reads the same four values and applies the same checks used when storing them; for example,
     * a 63-character token makes this false.
     */
    fun isConfigured(): Boolean {
        val preferences = getSharedPreferences("obrilin_background_realtime", MODE_PRIVATE)
        return (preferences.getString("api_base_url", null).orEmpty().startsWith("https://") ||
            preferences.getString("api_base_url", null).orEmpty().startsWith("http://")) &&
            preferences.getString("device_id", null).orEmpty().isNotBlank() &&
            preferences.getString("user_id", null).orEmpty().isNotBlank() &&
            preferences.getString("token", null).orEmpty().length == 64
    }

    fun startTicketFetch() {
        // Returns early while a socket is open, so a second start never opens a parallel
        // connection.
        if (stopped || webSocket != null || !isConfigured()) return
        val preferences = getSharedPreferences("obrilin_background_realtime", MODE_PRIVATE)
        val baseUrl = preferences.getString("api_base_url", null)?.trimEnd('/') ?: return
        // Only one ticket request runs at a time; each one starts a new generation.
        val generation = if (timingState.fetching) {
            null
        } else {
            timingState.fetching = true
            timingState.generation += 1
            timingState.generation
        } ?: return
        val body = JSONObject()
            .put("device_id", preferences.getString("device_id", null))
            .put("background_realtime_token", preferences.getString("token", null))
            .toString()
            .toRequestBody(JSON_MEDIA_TYPE)
        val request = Request.Builder()
            .url(baseUrl + "/realtime/background-ticket")
            .header("X-ObriLin-App-Version", "1.0.36+204")
            .method("POST", body)
            .build()
        val call = httpClient.newCall(request)
        // Whole-call timeout of 20 seconds, covering connect, write and read, so a stalled ticket
        // request cannot block later fetches forever.
        call.timeout().timeout(20, TimeUnit.SECONDS)
        ticketCall = call
        // The callback gets the generation and base URL so it can check isCurrentConnection before
        // using the ticket.
        call.enqueue(TicketFetchCallback(this@BackgroundRealtimeService, generation, baseUrl))
    }

    fun scheduleReconnect() {
        // Delays with the starting value run 1000, 2000, 4000, 8000, 16000, then 30000 ms for
        // every later attempt.
        if (stopped || retryScheduled || !isConfigured()) return
        retryScheduled = true
        val delay = reconnectDelayMs
        reconnectDelayMs = (reconnectDelayMs * 2).coerceAtMost(RetryDelayCap)
        mainHandler.postDelayed(ticketCallback, delay)
    }

    /**
     * Clears all connection state on the main thread at once, then closes the old call and socket
     * on a separate thread so the blocking work stays off the main thread.
     */
    fun stopRealtime(deleteTicket: Boolean = false) {
        // Bumping the generation makes any in-flight ticket fetch or socket callback fail
        // isCurrentConnection, so it is ignored.
        timingState.generation += 1
        timingState.fetching = false
        // Cancels the pending ReconnectRunnable posted by refreshLiveness, so it cannot fire for a
        // closed socket.
        retryTask?.let(mainHandler::removeCallbacks)
        retryTask = null
        sessionHandler.startedAt = null
        sessionHandler.updatedAt = null
        val session = webSocket
        val call = ticketCall
        webSocket = null
        ticketCall = null
        isConnecting = false
        // With nothing to close and no ticket to delete, no cleanup thread is started.
        if (session == null && call == null && !deleteTicket) return
        Thread(CleanupTask(
            0,
            call,
            session,
            this@BackgroundRealtimeService,
            deleteTicket,
        ), "ObriLinRealtimeStop").start()
    }

    /**
     * A callback is current only if the service is running, no fetch or stop has bumped the
     * generation since it started, and the stored credentials still match those the connection was
     * built for.
     */
    fun isCurrentConnection(generation: Long) =
        !stopped && generation == timingState.generation && configKey == currentConfig()

    /**
     * Missing values become empty strings, so the list always has four entries and compares by
     * content with configKey.
     */
    fun currentConfig() = getSharedPreferences("obrilin_background_realtime", MODE_PRIVATE).run {
        listOf(
            "api_base_url",
            "device_id",
            "user_id",
            "token",
        ).map { getString(it, null).orEmpty() }
    }

    /**
     * Removing before posting keeps at most one status report queued, however often this is
     * called.
     */
    fun scheduleStatusReport() {
        if (stopped) return
        mainHandler.removeCallbacks(statusRunnable)
        mainHandler.post(statusRunnable)
    }

    // Shows the incoming call screen for calls started by someone else while the app is not in front.
    fun handleIncomingCall(event: JSONObject) {
        // While MainActivity is in front, the call screen is not shown from here.
        if (MainActivity.isResumed) return
        val call = event.optJSONObject("call") ?: return
        val userId = getSharedPreferences("obrilin_background_realtime", MODE_PRIVATE)
            .getString("user_id", null)
        // Calls this user started are skipped.
        if (call.optString("initiator_id") == userId) return
        val callId = call.optString("id")
        if (callId.isBlank()) return
        val kind = call.optString("kind")
        val title = call.optString("title")
            .ifBlank { call.optString("initiator_name") }
            .ifBlank { getString(R.string.call_default_title) }
        // All values are strings; the body text is chosen from the call kind, with anything other
        // than video treated as audio.
        val data = mutableMapOf(
            "type" to "call",
            "call_id" to callId,
            "conversation_id" to call.optString("conversation_id"),
            "kind" to kind,
            "account_id" to (userId ?: ""),
            "initiator_id" to call.optString("initiator_id"),
            "initiator_avatar_media_id" to call.optString("initiator_avatar_media_id"),
            "title" to title,
            "body" to getString(if (kind == "video") R.string.call_video_body else R.string.call_audio_body),
        )
        // Optional fields are copied only when present and non-null, turned into text; an array
        // such as participant_ids is stored as its JSON text.
        listOf(
            "is_group",
            "participant_status",
            "participant_ids",
            "accepted_participant_ids",
            "participant_states",
            "status",
        ).filter { call.has(it) && !call.isNull(it) }
            .forEach { data[it] = call.get(it).toString() }
        CallNotifications.showIncomingCall(this, data)
    }

    /**
     * When connectedSeconds is null the duration is measured from sessionHandler.startedAt; a
     * session of 12,500 ms reports 12, while one under a second, or no recorded start, gives 0 and
     * nothing is sent.
     */
    fun reportDisconnect(reason: String, connectedSeconds: Long? = null) {
        val seconds = connectedSeconds ?: run {
            val now = SystemClock.elapsedRealtime()
            ((now - (sessionHandler.startedAt as Long? ?: now)).coerceAtLeast(0L) / 1000L)
                .also { if (it == 0L) return }
        }
        // The body starts from the current notification sound state and adds power and OEM
        // details.
        postAuthenticated("/realtime/background-status", statusToJson(CallNotifications.soundState(this))
            .put("realtime_connected", false)
            .put("oem_family", OemAutoStartHelper.getOemName())
            .put("battery_optimization_ignored", getSystemService(PowerManager::class.java)!!.isIgnoringBatteryOptimizations(packageName))
            .put("power_save_mode", getSystemService(PowerManager::class.java)!!.isPowerSaveMode)
            .put("device_idle_mode", getSystemService(PowerManager::class.java)!!.isDeviceIdleMode)
            .put("disconnect_reason", reason)
            .put("disconnect_duration_seconds", seconds), null)
    }

    /**
     * The callback always receives null when nothing is sent; otherwise it is handed to
     * ResponseCallback with the response handling.
     */
    fun postAuthenticated(
        path: String,
        body: JSONObject,
        callback: ((Any?) -> Unit)?,
    ) {
        if (stopped || !isConfigured()) {
            callback?.invoke(null)
            return
        }
        val preferences = getSharedPreferences("obrilin_background_realtime", MODE_PRIVATE)
        val baseUrl = preferences.getString("api_base_url", null).orEmpty().trimEnd('/')
        if (baseUrl.isBlank()) {
            callback?.invoke(null)
            return
        }
        // The credentials are added to the caller's JSON object itself, not to a copy.
        body.put("device_id", preferences.getString("device_id", null))
            .put("background_realtime_token", preferences.getString("token", null))
        val request = Request.Builder()
            .url(baseUrl + path)
            .header("X-ObriLin-App-Version", "1.0.36+204")
            .method("POST", body.toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        httpClient.newCall(request).enqueue(ResponseCallback(26, callback))
    }

    fun reportDelivery(
        messageId: String,
        status: String,
        notification: MessageNotificationSoundState,
    ) {
        val preferences = getSharedPreferences("obrilin_background_realtime", MODE_PRIVATE)
        // One preference key per message, so a second report for the same message overwrites the
        // first instead of adding an entry.
        val key = "pending_message_receipt:$messageId"
        synchronized(lock) {
            val oldestKeys = preferences.all.keys
                .filterTo(ArrayList()) { it.startsWith("pending_message_receipt:") }
            val editor = preferences.edit()
            // Caps stored receipts at 100: with 105 pending and a new key, the first 6 keys in the
            // map's iteration order are removed, leaving 99 plus the new one.
            if (!preferences.contains(key) && oldestKeys.size >= 100) {
                oldestKeys.take(oldestKeys.size - 99).forEach { editor.remove(it) }
            }
            editor.putString(
                key,
                statusToJson(notification).put("event", status).toString(),
            ).apply()
        }
        flushPendingReceipts()
    }

    /**
     * Walks every stored receipt and posts each one that is not already in flight.
     */
    fun flushPendingReceipts() {
        if (stopped || !isConfigured()) return
        val preferences = getSharedPreferences("obrilin_background_realtime", MODE_PRIVATE)
        val entries = preferences.all
            .filter { (key, value) -> key.startsWith("pending_message_receipt:") && value is String }
        entries.forEach { (key, value) ->
            val payload = try {
                JSONObject(value as String)
            } catch (error: Exception) {
                preferences.edit().remove(key).apply()
                return@forEach
            }
            val messageId = key.removePrefix("pending_message_receipt:")
            if (messageId.isBlank()) {
                preferences.edit().remove(key).apply()
                return@forEach
            }
            synchronized(lock) {
                // Checked under the lock so a receipt removed or already sent by another flush is
                // skipped; add returns false for a key already in the set.
                if (!preferences.contains(key) || !inFlightReports.add(key)) return@forEach
            }
            postAuthenticated(
                "/realtime/messages/$messageId/notification-receipt",
                payload,
                ReceiptCallback(0, this@BackgroundRealtimeService, key),
            )
        }
    }

    companion object {
        /**
         * Starting value of reconnectDelayMs, in milliseconds.
         */
        private const val SessionStartedAt = 1_000L
        private const val RetryDelayCap = 30_000L
        @JvmField
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        /**
         * Called from socket callbacks when a connection fails or closes; the identity check on
         * webSocket ignores events from a socket that has already been replaced.
         */
        @JvmStatic
        fun onConnectionLost(
            service: BackgroundRealtimeService,
            session: WebSocket?,
            generation: Long,
            reason: String,
        ) {
            if (!service.isCurrentConnection(generation) || service.webSocket !== session) return
            val now = SystemClock.elapsedRealtime()
            // Measured before startedAt is cleared; this value is passed to reportDisconnect, so
            // even a zero-second session is reported.
            val seconds = (now - (service.sessionHandler.startedAt as Long? ?: now))
                .coerceAtLeast(0L) / 1000L
            service.retryTask?.let(service.mainHandler::removeCallbacks)
            service.retryTask = null
            service.isConnecting = false
            service.webSocket = null
            service.sessionHandler.startedAt = null
            service.sessionHandler.updatedAt = null
            service.reportDisconnect(reason, seconds)
            // The socket is closed on a worker thread, after the service fields are cleared, then
            // a reconnect is scheduled with the current backoff delay.
            if (session != null) {
                Thread(
                    CleanupTask(
                        0,
                        null,
                        session,
                        service,
                        false,
                    ),
                    "ObriLinRealtimeStop",
                ).start()
            }
            service.scheduleReconnect()
        }

        /**
         * Each call cancels the previously posted ReconnectRunnable and posts a new one, so only
         * the latest is pending; the delay comes from sessionHandler and is at least 1 ms.
         */
        @JvmStatic
        fun refreshLiveness(
            generation: Long,
            session: WebSocket,
            service: BackgroundRealtimeService,
        ) {
            val mainHandler = service.mainHandler
            service.retryTask?.let(mainHandler::removeCallbacks)
            service.retryTask = ReconnectRunnable(generation, session, service)
                .also {
                    mainHandler.postDelayed(
                        it,
                        service.sessionHandler.nextDelay(SystemClock.elapsedRealtime())
                            .coerceAtLeast(1L),
                    )
                }
        }

        /**
         * Entries that are not JSON objects are skipped; missing id or conversation_id fields
         * become empty strings.
         */
        @JvmStatic
        fun parseMissedMessages(
            service: BackgroundRealtimeService,
            messages: JSONArray?,
        ): List<MissedMessage> {
            if (messages == null) return emptyList()
            return (0 until messages.length()).mapNotNull { index ->
                val item = messages.optJSONObject(index) ?: return@mapNotNull null
                MissedMessage(
                    item.optString("id"),
                    item.optString("conversation_id"),
                )
            }
        }

        /**
         * Base body shared by disconnect reports and delivery receipts; the callers add
         * event-specific fields on top.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun statusToJson(status: MessageNotificationSoundState): JSONObject =
            JSONObject()
                .put("notification_enabled", status.notificationEnabled)
                .put("channel_importance", status.channelImportance)
                .put("channel_has_sound", status.channelHasSound)
                .put("ringer_mode", status.ringerMode)
                .put("notification_volume", status.notificationVolume)
                .put("notification_max_volume", status.notificationMaxVolume)
                .put("interruption_filter", status.interruptionFilter)
    }

}
