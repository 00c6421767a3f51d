/*
 * Runs one of many deferred actions chosen by an integer kind, so one Runnable type can be handed
 * to handlers, executors and callbacks across the app. Each branch casts the untyped receiver,
 * argument and payload slots to the types it expects. A slot holding the wrong type throws
 * ClassCastException out of run(). The four constructors differ only in parameter order and in
 * which slots they fill. The branches cover call receipts and avatar download, incoming-call
 * fallback, WorkManager processing and cancellation, Flutter WebView callbacks, audio teardown,
 * WebRTC renderer helpers and transport scheduling.
 */
package alert

import images.BitmapConsumer
import app.tasks.TaskRunnable

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.room.RoomSQLiteQuery
import androidx.work.WorkerParameters
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.WorkSpecKt
import androidx.work.impl.utils.CancelWorkRunnable

import com.google.android.gms.tasks.TaskCompletionSource
import com.obrilin.app.IncomingCallService

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Logger

import org.json.JSONObject
import org.webrtc.EglRenderer
import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * Runnable that performs one of several deferred tasks, selected by [kind].
 */
class DispatchTask2 : Runnable {
    /**
     * Selects the branch in run(). The values 0 through 19 each have their own branch, and any
     * other value, including the 20 set by the transport constructor, falls to the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * The object the chosen branch acts on. Its expected type differs per kind, and nothing checks
     * it before the cast inside run().
     */
    @JvmField
    val receiver: Any?

    @JvmField
    val argument: Any?

    @JvmField
    val payload: Any?

    private var scheduleCallback: p3.b_2? = null

    /**
     * Reads receiver and argument into locals once. The branches catch only the exceptions listed
     * inside them, so cast failures and uncaught errors propagate to whoever runs this task.
     */
    override fun run() {
        val target = this.receiver
        val argument3 = this.argument
        when (this.kind) {
            0 -> {
                // Kind 0 posts a "ringing" receipt only when the Binding loaded from the service's
                // stored config equals the Binding captured at creation; otherwise it does
                // nothing.
                val world = target as IncomingCallService
                val celestialBody = this.payload as Binding
                if (CallReceiptReporter.loadConfig(world) == celestialBody) {
                    CallReceiptReporter.postNow(argument3 as String, "ringing", celestialBody)
                }
            }
            1 -> {
                // Kind 1 downloads a caller avatar for callId and always posts the outcome to the
                // main thread. The callback gets a decoded image or null.
                val context = target as Context
                val callId = argument3 as String
                val callback = this.payload as BitmapConsumer
                var image: Any? = null
                run outer@{
                    val sharedPrefs = context.getSharedPreferences("im_push_receipt", 0)
                    // A missing base URL, device id or receipt token leaves the outer block early
                    // with image still null, so no request is made but the callback is still
                    // posted.
                    val apiBaseUrl = sharedPrefs.getString("api_base_url", null) ?: run { return@outer }
                    val deviceId = sharedPrefs.getString("device_id", null) ?: run { return@outer }
                    val receiptToken = sharedPrefs.getString("receipt_token", null) ?: run { return@outer }
                    var httpRequest: HttpURLConnection? = null
                    try {
                        // The request path is the stored base URL followed by /push/calls/, the
                        // call id and /avatar.
                        httpRequest = URL("${apiBaseUrl}/push/calls/${callId}/avatar").openConnection() as URLConnection as HttpURLConnection
                        httpRequest.requestMethod = "POST"
                        // Connect and read are each limited to 3000 ms; a timeout throws into the
                        // catch below, leaving image null.
                        httpRequest.connectTimeout = 3000
                        httpRequest.readTimeout = 3000
                        httpRequest.doOutput = true
                        httpRequest.setRequestProperty("Content-Type", "application/json")
                        // The POST body is a JSON object carrying device_id and receipt_token,
                        // encoded as UTF-8.
                        val byteArray = JSONObject().put("device_id", deviceId).put("receipt_token", receiptToken).toString().toByteArray(Charsets.UTF_8)
                        httpRequest.outputStream.use { stream ->
                            stream.write(byteArray)
                        }
                        val httpRequest2 = httpRequest
                        val closeable = httpRequest2
                        // Only a 2xx status whose content type starts with image/, ignoring case,
                        // is read. Any other response falls through to closing the error stream
                        // and disconnecting.
                        if (httpRequest2.responseCode in 200.rangeTo(299)) {
                            val contentType = httpRequest2.contentType ?: ""
                            if (contentType.startsWith("image/", true)) {
                                // Read at most 2 MiB; a larger body yields no image.
                                val bytes = httpRequest2.inputStream.use { stream ->
                                    val buffer = ByteArrayOutputStream()
                                    // Reads in 16 KiB chunks.
                                    val dataBuffer = ByteArray(16384)
                                    var result: ByteArray? = null
                                    while (true) {
                                        val read = stream.read(dataBuffer)
                                        if (read < 0) {
                                            result = buffer.toByteArray()
                                            break
                                        }
                                        // The limit is checked before writing, so exactly
                                        // 2,097,152 bytes are accepted. With 2,090,000 bytes
                                        // buffered, a further 16,384-byte read gives 2,106,384,
                                        // which exceeds the limit and yields null.
                                        if (buffer.size() + read > 2 * 1024 * 1024) {
                                            result = null
                                            break
                                        }
                                        buffer.write(dataBuffer, 0, read)
                                    }
                                    result
                                }
                                // Disconnects before decoding. The return below skips the cleanup
                                // at the end of the try because it is already done here.
                                closeable.disconnect()
                                if (bytes != null) {
                                    image = CallReceiptReporter.decodeSampledBitmap(bytes)
                                }
                                return@outer
                            }
                        }
                        // Non-image or non-2xx responses close any error stream before
                        // disconnecting.
                        httpRequest2.errorStream?.close()
                        closeable.disconnect()
                    } catch (e: Exception) {
                        // Any exception, including one from reading the status or body, only
                        // disconnects, so image stays null.
                        httpRequest?.disconnect()
                    }
                }
                // Reached on every path, so the callback is always invoked on the main looper,
                // with null when nothing was decoded.
                Handler(Looper.getMainLooper()).post(TaskRunnable(15, callback, image))
            }
            2 -> {
                // Kind 2 starts the app's own incoming-call service when the id is still marked
                // active but has no registered call object.
                val ctx = target as Context
                val cid = argument3 as String
                val extra = this.payload as LinkedHashMap<String, Any?>
                val hasActive = IncomingCallRegistry.activeCallIds.contains(cid)
                val hasCall = IncomingCallRegistry.callsById.containsKey(cid)
                // Set.add returns false for an id already pending, so the fallback runs at most
                // once per id while it stays in pendingCallIds.
                if (hasActive && !hasCall && IncomingCallRegistry.pendingCallIds.add(cid)) {
                    // Moves the id out of the active set before starting the service, so a
                    // repeated check for the same id fails the first condition.
                    IncomingCallRegistry.activeCallIds.remove(cid)
                    Log.w("NimbusCallTelecom", "Telecom did not create the incoming connection; using Nimbus call UI")
                    val service = IncomingCallService.runningService
                    CallNotifications.startIncomingCallService(ctx, extra)
                }
            }
            3 -> {
                // Kind 3 reads a provider from loader.p; a null result throws a RuntimeException,
                // which the catch below routes to the callback.
                val loader = target as Q.m_2
                val callback = this.payload as W2.y4_2
                val executor = argument3 as ThreadPoolExecutor
                try {
                    val provider = W2.x4_2.a(loader.p)
                    if (provider == null) throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val editorInfo = provider.a as Q.p_2
                    // The executor is assigned to editorInfo.u while holding the monitor of
                    // editorInfo.s, then a Q.l_2 wrapping the callback and executor is passed to
                    // provider.a.b.
                    synchronized(editorInfo.s) {
                        editorInfo.u = executor
                    }
                    provider.a.b(Q.l_2(callback, executor))
                } catch (expr: Throwable) {
                    // On any failure the callback receives the throwable and the executor is shut
                    // down, so it is not left running.
                    callback.a(expr)
                    executor.shutdown()
                }
            }
            4 -> {
                // Kind 4 does nothing once the guard is set. Otherwise it calls futureObj.b() and
                // reports success as null through operation.a, or any throwable through
                // operation.b.
                val guard = target as AtomicBoolean
                val operation = this.payload as r.j_2<Any?>
                val futureObj = argument3 as a2.q_2
                if (guard.get()) return
                try {
                    futureObj.b()
                    operation.a(null)
                } catch (expr: Throwable) {
                    operation.b(expr)
                }
            }
            5 -> {
                // Kind 5 is built by the three-argument constructor. It follows the same guard
                // pattern as kind 4 but passes the block's return value to operation.a.
                val guard = target as AtomicBoolean
                val operation = this.payload as r.j_2<Any?>
                val callback = argument3 as () -> Any?
                if (guard.get()) return
                try {
                    operation.a(callback())
                } catch (expr: Throwable) {
                    operation.b(expr)
                }
            }
            6 -> {
                // Kind 6 handles completion of a WorkerWrapper. willRerun stays true if waiting on
                // the future is interrupted or fails, so listeners are then told to reschedule.
                val tracker = target as Processor
                val future = this.payload as r.m_2<*>
                val workSpec = argument3 as WorkerWrapper
                // Reschedule unless the future reports otherwise.
                var willRerun = true
                try {
                    // Blocks this thread until the future completes.
                    willRerun = future.q.get() as Boolean
                } catch (expr: InterruptedException) {
                } catch (expr: ExecutionException) {
                }
                // Under the processor lock, the wrapper is cleaned up only if the map still holds
                // this exact instance, so a newer wrapper registered for the same id is left
                // alone.
                synchronized(tracker.lock) {
                    val workGenerationalId = WorkSpecKt.generationalId(workSpec.workSpec)
                    val workId = workGenerationalId.workSpecId
                    if (tracker.getWorkerWrapperUnsafe(workId) === workSpec) {
                        tracker.cleanUpWorkerUnsafe(workId)
                    }
                    androidx.work.Logger.get().debug(Processor.TAG, Processor::class.java.simpleName + " " + workId + " executed; reschedule = " + willRerun)
                    val listeners = tracker.listeners
                    val size = listeners.size
                    var index = 0
                    // Listeners are notified in list order while the lock is still held.
                    while (index < size) {
                        val listener = listeners[index]
                        index++
                        (listener as ExecutionListener).onExecuted(workGenerationalId, willRerun)
                    }
                }
            }
            7 -> {
                // Kind 7 starts work on the Processor held by manager.q, using the given token and
                // runtime extras.
                val manager = target as Z1.c_2
                val callback = this.payload as StartStopToken
                val id = argument3 as WorkerParameters.RuntimeExtras
                (manager.q as Processor).startWork(callback, id)
            }
            8 -> {
                // Kind 8 forwards a client certificate request to Dart, but only if the instance
                // check d(args) passes; otherwise it reports a missing-instance-error instead of
                // sending.
                val args = target as Y5.T_2
                val webView = this.payload as WebView
                val request = argument3 as ClientCertRequest
                val content = args.a
                val media = ReplyWrapper(9)
                val temp = content.a
                if ((temp.r_3 as Y5.c_2).d(args)) {
                    // The channel name must match the Dart side exactly, or the message is never
                    // received.
                    BasicMessageChannel(
                        temp.q as BinaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        temp.i(),
                        null
                    ).send(listOf(args, webView, request), Y5.x_2(24, media))
                } else {
                    Y5.o.z(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        ""
                    )
                }
            }
            9 -> {
                // Kind 9 mirrors kind 8 for requestLoading, passing 25 instead of 24 to the reply
                // wrapper.
                val args = target as Y5.T_2
                val webView = this.payload as WebView
                val request = argument3 as WebResourceRequest
                val content = args.a
                val media = ReplyWrapper(9)
                val temp = content.a
                if ((temp.r_3 as Y5.c_2).d(args)) {
                    BasicMessageChannel(
                        temp.q as BinaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        temp.i(),
                        null
                    ).send(listOf(args, webView, request), Y5.x_2(25, media))
                } else {
                    Y5.o.z(
                        "missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        ""
                    )
                }
            }
            10 -> {
                // Kind 10 uses finally, so the TaskCompletionSource gets a null result even when b
                // throws; the exception still propagates out of run().
                val target2 = target as Z3.g_2
                val action = this.payload as Intent
                val callback = argument3 as TaskCompletionSource<Any?>
                try {
                    target2.b(action)
                } finally {
                    callback.setResult(null)
                }
            }
            11 -> {
                // Kind 11 cancels every work item tied to the given unique name whose state is not
                // 2, 3 or 5.
                val database = target as WorkDatabase
                val tag = argument3 as String
                val canceler = this.payload as WorkManagerImpl
                val dao = database.workSpecDao()
                val statement = RoomSQLiteQuery.acquire("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1)
                statement.bindString(1, tag)
                val db = dao.database
                // Throws if called on the main thread, so this kind must be run on a background
                // thread.
                db.assertNotMainThread()
                val query: Cursor = db.query(statement)
                // All ids are collected, and the cursor and statement are released, before any
                // cancellation runs; the finally also releases them if reading throws.
                val ids = try {
                    ArrayList<String>(query.count).apply {
                        while (query.moveToNext()) {
                            add(query.getString(0))
                        }
                    }
                } finally {
                    query.close()
                    statement.release()
                }
                // Each id is cancelled in turn; an empty result cancels nothing.
                val size = ids.size
                var index = 0
                while (index < size) {
                    val id = ids[index]
                    index++
                    CancelWorkRunnable.cancel(canceler, id)
                }
            }
            12 -> {
                // Kind 12 creates the engine lazily on the first run, stores it in handler.d and
                // reuses it later.
                val handler = target as a6.k_2
                val event = this.payload as a6.i_2
                val device = (argument3 as a6.j_2).a
                var engine = handler.d
                if (engine == null) {
                    val context = handler.a
                    val monitor = a6.h(0)
                    val sdkVersion = Build.VERSION.SDK_INT
                    // API level 31 and above builds r5.m_2 with the system audio service and a
                    // main-thread Handler; older levels build r5.l_2.
                    val newEngine: r5.e = if (sdkVersion >= 31) {
                        val engineConfig = E0.N_2(false)
                        val audioManager = context.getSystemService("audio") as AudioManager
                        val monitorForEngine = r5.k_2(context, engineConfig, audioManager, monitor)
                        val mainHandler = Handler(Looper.getMainLooper())
                        r5.m_2(context, monitor, u5.c_2(audioManager, mainHandler, engineConfig), engineConfig, device, monitorForEngine, 0)
                    } else {
                        r5.l_2(context, false, monitor, device)
                    }
                    a6.k_2.a(newEngine, event)
                    newEngine.l(A6.r_2(4))
                    handler.d = newEngine
                    engine = newEngine
                }
                // handler.e makes b() and j(device) run only once, even if this kind is posted
                // repeatedly.
                if (!handler.e) {
                    engine.b()
                    engine.j(device)
                    handler.e = true
                }
            }
            13 -> {
                // Kind 13 requests that recording stop and posts the result to holder.u in both
                // cases: Z6.b_2 on success, a6.m_2 with the error on failure.
                val recorder = target as JavaAudioDeviceModule
                val holder = this.payload as a6.o
                val callback = argument3 as MethodChannel.Result
                try {
                    recorder.requestStopRecording()
                    holder.u.post(Z6.b_2(callback, 3))
                } catch (expr: Throwable) {
                    holder.u.post(a6.m_2(callback, expr, 0))
                }
            }
            14 -> {
                // Kind 14 stores the source list in the layer and, when the list is non-empty,
                // also stores its first element and the factory.
                val holder = target as g0.Y_2
                val source = this.payload as i3.F_2<*>
                val sourceFactory = argument3 as w0.H_2
                val inspector = holder.c
                val sourcesList = source.f()
                val layer = inspector.s
                val player = inspector.v
                layer.q = i3.I_2.p(sourcesList)
                if (!sourcesList.isEmpty()) {
                    layer.u = sourcesList[0] as w0.H_2
                    layer.v = sourceFactory
                }
                // layer.t is built only once, on the first run where it is null; later runs keep
                // it.
                if (layer.t == null) {
                    layer.t = F6.x_2.n(player, layer.q as i3.I_2, layer.u as w0.H_2, layer.r_3 as Z.P_2)
                }
                // Always ends by passing the player's C() to layer.z.
                layer.z((player as g0.H_2).C())
            }
            15 -> {
                // Kind 15 flushes and releases the track. The finally still runs the callback and
                // counter steps if either call throws.
                val track = target as AudioTrack
                val handler = this.payload as Handler
                val callback = argument3 as c0.n_2
                try {
                    track.flush()
                    track.release()
                } finally {
                    // The callback is posted only while the handler's looper thread is alive.
                    if (handler.looper.thread.isAlive) {
                        handler.post(B5.h(27, callback))
                    }
                    // Shut the shared release executor down once no release is pending.
                    synchronized(i0.v.r) {
                        // For example, with two releases pending the counter goes from 2 to 1 and
                        // then to 0, and only the second release shuts the executor down and
                        // clears it.
                        i0.v.t--
                        if (i0.v.t == 0) {
                            val executor = i0.v.s
                            executor.shutdown()
                            i0.v.s = null
                        }
                    }
                }
            }
            16 -> {
                // Kinds 16 to 18 pass the cast slots straight to static helpers on EglRenderer and
                // VideoFileRenderer.
                EglRenderer.f(target as EglRenderer, this.payload as CountDownLatch, argument3 as EglRenderer.FrameListener)
            }
            17 -> {
                EglRenderer.b(target as EglRenderer, this.payload as CountDownLatch, argument3 as EglRenderer.RenderListener)
            }
            18 -> {
                VideoFileRenderer.d(target as VideoFileRenderer, this.payload as VideoFrame.I420Buffer, argument3 as VideoFrame)
            }
            19 -> {
                // Kind 19 stores the text in skeleton.c, records a non-null state.n() under key
                // state.f() in host.s.x.r, and marks host.K.
                val viewer = target as s0.e
                val text = argument3 as String
                val state = this.payload as s0.d_2
                val skeleton = viewer.r.q as s0.o
                val host = skeleton.d
                skeleton.c = text
                val center = state.n()
                if (center != null) {
                    val perms = host.s
                    val uid = state.f()
                    perms.x.r.put(uid, center)
                    host.K = true
                }
                // Runs whether or not a value was recorded.
                host.g()
            }
            else -> {
                // Looks up a transport by name. If none is registered, it logs and hands an
                // IllegalArgumentException to the callback; otherwise it encodes the event and
                // submits the result to transportRuntime.e.
                val transportRuntime = target as v2.a_2
                val context = this.payload as q2.i_2
                val name = context.a
                val event = argument3 as q2.h
                val logger: Logger = v2.a_2.f
                try {
                    val transport = transportRuntime.c.a(name)
                    if (transport == null) {
                        val errorMsg = "Transport backend '$name' is not registered"
                        logger.warning(errorMsg)
                        // scheduleCallback is set only by the transport constructor, so for other
                        // constructors these calls are skipped.
                        scheduleCallback?.a(IllegalArgumentException(errorMsg))
                    } else {
                        val encoded = (transport as o2.b_2).a(event)
                        (transportRuntime.e as x2.h).y(Q1.o(transportRuntime, context, encoded, 2))
                        // Reports success once submission returns, not once the submitted work has
                        // run.
                        scheduleCallback?.a(null)
                    }
                } catch (ex: Exception) {
                    // Scheduling failures are logged and handed to the callback, never rethrown.
                    logger.warning("Error scheduling event ${ex.message}")
                    scheduleCallback?.a(ex)
                }
            }
        }
    }

    /**
     * Parameter order is kind, receiver, payload, argument, and argument is restricted to String?.
     */
    constructor(kind: Int, receiver: Any?, payload: Any?, argument: String?) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
        this.payload = payload
    }

    /**
     * Same slots as the first constructor, but with kind last and an untyped argument.
     */
    constructor(receiver: Any?, payload: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.receiver = receiver
        this.payload = payload
        this.argument = argument
    }

    /**
     * Fixes kind to 5 and stores the block as the argument, which run() later invokes.
     */
    constructor(guard: AtomicBoolean, completer: r.j_2<*>, block: () -> Any?) {
        this.kind = 5
        this.receiver = guard
        this.payload = completer
        this.argument = block
    }

    /**
     * Kind 20 has no numbered branch, so run() takes the else path. This is the only constructor
     * that sets scheduleCallback.
     */
    constructor(runtime: v2.a_2, context: q2.i_2, scheduleCallback: p3.b_2, event: q2.h) {
        this.kind = 20
        this.receiver = runtime
        this.payload = context
        this.argument = event
        this.scheduleCallback = scheduleCallback
    }
}
