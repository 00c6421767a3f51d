/*
 * Packs many unrelated one-shot jobs into one Runnable type: the constructor stores an integer
 * kind with a target and an argument, and run() casts both to the types that kind expects and does
 * that job. The jobs include pushing video size, format and decoder data into a player and its
 * analytics, queueing recorder chunks, filling deferred and lazy providers, preparing a thread,
 * completing futures, running an audio recording loop, answering method-channel calls, posting a
 * delivery receipt, removing an app, starting background Dart callbacks and cancelling or stopping
 * work. The instance fields are all vals, so each run only changes objects reached through target,
 * argument or static holders. A kind whose stored objects do not match its casts throws
 * ClassCastException when run() is called.
 */
package app.tasks

import analytics.IndexedEvent
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaFormat
import android.os.StrictMode
import android.util.Log
import androidx.work.impl.WorkDatabase
import appcore.AppRegistry
import async.CompletionSource
import audio.AudioManagerHolder
import callbacks.NoOpCallback
import androidx.work.impl.utils.CancelWorkRunnable
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import com.obrilin.app.ImFirebaseMessagingService
import components.DeferredProvider
import components.LazyProviderSet
import constraints.ConstraintListener
import coreplugin.CorePlugin
import futures.TaskFuture
import images.BitmapConsumer
import inject.ValueProvider
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import media.TrackFormat
import media.VideoDimensions
import io.flutter.plugin.common.PluginRegistry
import messaging.TokenFetcher
import org.json.JSONObject
import playback.Condition
import playback.PlaybackUtil
import player.CollectorEvent
import player.ComponentCallbacks
import player.DecoderCounts
import player.DecoderSession
import player.ReuseInfo
import player.VideoSizeEvent
import plugin.PendingReply
import recorder.Chunk
import recorder.ChunkQueue
import recording.MicrophoneSource
import recording.RecordingLoop
import scheduling.WorkStopper
import setup.EncoderFactory
import source.PeriodId
import androidx.room.RoomSQLiteQuery
import state.RecordState
import support.ByteResultCallback
import support.FrameCallbackHolder
import io.flutter.plugin.common.BasicMessageChannel
import support.StateResultCallback
import support.VideoEventDispatcher
import androidx.work.impl.model.WorkGenerationalId
import threads.SettableResult
import threads.ThreadConfig
import trackers.StateTracker
import webview.InstanceRegistry
import webview.JavaScriptChannelHost
import webview.ReplyHandler
import webview.WebViewErrors
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.StartStopToken
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small deferred tasks, picked by [kind], on [target] with [argument].
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    /**
     * Builds a kind-3 task, so running it stores format as the player's video format; evaluation
     * is accepted but not kept.
     */
    constructor(dispatcher: VideoEventDispatcher?, format: TrackFormat?, evaluation: ReuseInfo?) : this(3, dispatcher, format)

    /**
     * Numbers 0 through 28 each have their own branch, and any other kind falls to the last
     * branch, which answers a method-channel result with a map that may be null.
     */
    override fun run() {
        when (kind) {
            // Passes the new dimensions, which may be null, to the size listener of the holder's
            // renderer; the renderer must be a VideoRendererState or the cast throws.
            0 -> {
                val holder = target as FrameCallbackHolder
                val size = argument as VideoDimensions?
                (holder.renderer as VideoRendererState).sizeListener.onVideoSizeChanged(size)
            }
            1 -> {
                val dispatcher = target as VideoEventDispatcher
                val session = argument as DecoderSession?
                val callbacks = dispatcher.listener as ComponentCallbacks
                PlaybackUtil.tag
                // Hands the decoder session to the event target of the player reached through the
                // dispatcher's listener.
                VideoEventDispatcher.notifyEnabled(callbacks.player.eventTarget, session)
            }
            2 -> {
                val dispatcher = target as VideoEventDispatcher
                val size = argument as VideoDimensions?
                val callbacks = dispatcher.listener as ComponentCallbacks
                PlaybackUtil.tag
                val core = callbacks.player
                // The size is stored on the player before event 25 is sent, so a listener that
                // reads core.videoSize during that event already sees the new value.
                core.videoSize = size
                core.listeners.sendEvent(25, VideoSizeEvent(size))
            }
            3 -> {
                val dispatcher = target as VideoEventDispatcher
                val format = argument as TrackFormat?
                val callbacks = dispatcher.listener as ComponentCallbacks
                PlaybackUtil.tag
                val core = callbacks.player
                // As in kind 2, the player field is updated first, and then the collector sends
                // event 1017 stamped with its reading-period event time.
                core.videoFormat = format
                val collector = core.analyticsCollector
                collector.sendEvent(collector.readingEventTime(), 1017, IndexedEvent(7))
            }
            4 -> {
                val dispatcher = target as VideoEventDispatcher
                val counters = argument as DecoderCounts
                // Entering and leaving the monitor of counters waits for any thread that holds
                // that lock before the counts are passed on.
                synchronized(counters) {}
                val callbacks = dispatcher.listener as ComponentCallbacks
                PlaybackUtil.tag
                val core = callbacks.player
                val collector = core.analyticsCollector
                // This event time is taken for the currently playing period, unlike kind 3, which
                // uses the reading time; the counts then go out in event 1020.
                val eventTime = collector.eventTimeFor(collector.periodTracker.playingPeriodId as PeriodId?)
                collector.sendEvent(eventTime, 1020, CollectorEvent(eventTime, counters, 4))
                // After this, reads of core.videoFormat return null until a kind-3 task stores a
                // new format.
                core.videoFormat = null
            }
            5 -> {
                val queue = target as ChunkQueue
                val chunk = argument as Chunk?
                queue.pending.add(chunk)
                // The chunk is always queued, but draining starts only when position is zero or
                // more; with a negative position the chunk waits in pending.
                if (queue.position >= 0) {
                    queue.drain()
                }
            }
            6 -> {
                val provider = target as DeferredProvider
                val delegate = argument as ValueProvider?
                if (provider.delegate !== DeferredProvider.EMPTY) {
                    // A delegate other than EMPTY means a value was already provided, so a second
                    // call fails here before anything changes.
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is taken and cleared and the delegate is stored in one step under
                // the provider's lock, and the handler is then called outside the lock.
                val handler = synchronized(provider) {
                    val current = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                    current
                }
                // The !! throws NullPointerException if no handler was set when the lock was
                // taken.
                handler!!.accept(delegate)
            }
            7 -> {
                val set = target as LazyProviderSet
                val provider = argument as ValueProvider
                synchronized(set) {
                    // While values is still null the provider is kept for later; once values
                    // exists, the provider is resolved at once and its value added. The set's lock
                    // keeps these two paths from interleaving with other code that locks the set.
                    if (set.values == null) {
                        set.providers.add(provider)
                    } else {
                        set.values.add(provider.get())
                    }
                }
            }
            8 -> {
                val config = target as ThreadConfig
                val action = argument as Runnable
                // Priority and, when present, the StrictMode policy are set on the current thread
                // before the action runs, so the action runs under them; a null policy leaves the
                // thread's existing policy in place.
                android.os.Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                action.run()
            }
            9 -> {
                val callable = target as Callable<*>
                val future = (argument as TaskFuture).future as SettableResult
                // An Exception from call() completes the future exceptionally instead of leaving
                // run(); Errors are not caught.
                try {
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            10 -> {
                // Records until loop.isRecording() turns false. The latch is counted down once
                // setup succeeds and again in finally, so a thread waiting on it is released
                // whether setup works or fails.
                val loop = target as RecordingLoop
                val latch = argument as CountDownLatch
                var microphone: MicrophoneSource? = null
                var encoder: recorder.ChunkEncoder? = null
                try {
                    // The factory returns the encoder together with the MediaFormat, and the
                    // microphone source is then built from that format.
                    val created = EncoderFactory.create(loop.config, loop)
                    val createdEncoder = created.first
                    encoder = createdEncoder
                    val format: MediaFormat = created.second
                    microphone = MicrophoneSource(loop.config, format)
                    microphone.audioRecord.startRecording()
                    createdEncoder.start()
                    loop.activeSource = microphone
                    loop.onRecordingStarted()
                    latch.countDown()
                    while (loop.isRecording()) {
                        // While a pause handle exists and paused is set, a PAUSE state is emitted
                        // and the thread blocks on resumeSignal. The continue then checks
                        // isRecording again, so stopping during a pause only takes effect once
                        // resumeSignal is released.
                        if (loop.pauseHandle != null && loop.paused.get()) {
                            loop.callbacks.events.emit(RecordState.PAUSE)
                            loop.resumeSignal.acquire()
                            continue
                        }
                        val data = microphone.readChunk()
                        // Empty reads are skipped and never reach the encoder.
                        if (data.isEmpty()) {
                            continue
                        }
                        createdEncoder.encode(data)
                    }
                } catch (e: Exception) {
                    // Exceptions from setup or from the loop go to callbacks.onFailure, and the
                    // finally block runs after that as well.
                    loop.callbacks.onFailure(e)
                } finally {
                    latch.countDown()
                    loop.activeSource = null
                    // The encoder is still null if setup failed before it was created, so cleanUp
                    // releases whatever was made.
                    loop.cleanUp(microphone, encoder)
                }
            }
            11 -> {
                val holder = target as ByteResultCallback
                val error = argument as Exception
                // With a null result no reply is sent; otherwise the error goes back with code
                // "-1", the exception's message and the exception as details.
                val result = holder.result as MethodChannel.Result?
                if (result != null) {
                    result.error("-1", error.message, error)
                }
            }
            12 -> {
                val holder = target as ByteResultCallback
                val data = argument as ByteArray?
                val result = holder.result as MethodChannel.Result?
                if (result != null) {
                    // The bytes, which may be null, are sent back only when a result is still
                    // held.
                    result.success(data)
                }
            }
            13 -> {
                val holder = target as StateResultCallback
                val recordState = argument as RecordState
                val result = holder.result as MethodChannel.Result?
                if (result != null) {
                    // Only the state's label string goes back to the caller, not the state object.
                    result.success(recordState.label)
                }
            }
            14 -> {
                val holder = target as StateResultCallback
                val error = argument as Exception
                val result = holder.result as MethodChannel.Result?
                if (result != null) {
                    result.error("-1", error.message, error)
                }
            }
            // Hands the bitmap, which may be null, straight to the consumer.
            15 -> {
                (target as BitmapConsumer).accept(argument as Bitmap?)
            }
            // Posts a delivery receipt for probeId. The base URL, the device id and the receipt
            // token must all be in the "im_push_receipt" preferences; the first one missing is
            // logged and nothing is sent.
            16 -> {
                val context: Context = target as ImFirebaseMessagingService
                val probeId = argument as String
                val prefs = context.getSharedPreferences("im_push_receipt", 0)
                val baseUrl = prefs.getString("api_base_url", null)
                if (baseUrl == null) {
                    Log.w(
                        "ImCallReceipt",
                        "postFCMDeliveryProbeNow($probeId) aborted: CallReceiptReporter is not configured yet",
                    )
                } else {
                    val deviceId = prefs.getString("device_id", null)
                    if (deviceId == null) {
                        Log.w("ImCallReceipt", "postFCMDeliveryProbeNow($probeId) aborted: device_id is missing")
                    } else {
                        val receiptToken = prefs.getString("receipt_token", null)
                        if (receiptToken == null) {
                            Log.w("ImCallReceipt", "postFCMDeliveryProbeNow($probeId) aborted: receipt_token is missing")
                        } else {
                            var connection: HttpURLConnection? = null
                            try {
                                connection = URL("$baseUrl/devices/fcm-delivery-probes/$probeId/receipt")
                                    .openConnection() as HttpURLConnection
                                connection.requestMethod = "POST"
                                // Connecting and reading each time out after 5000 ms, and a
                                // timeout lands in the catch block below.
                                connection.connectTimeout = 5000
                                connection.readTimeout = 5000
                                connection.doOutput = true
                                connection.setRequestProperty("Content-Type", "application/json")
                                // use closes the output stream after the JSON body with device_id
                                // and receipt_token has been written as UTF-8.
                                connection.outputStream.use { output ->
                                    val body = JSONObject().put("device_id", deviceId)
                                        .put("receipt_token", receiptToken).toString()
                                    output.write(body.toByteArray(Charsets.UTF_8))
                                }
                                val responseCode = connection.responseCode
                                // Any status outside 200..299 is logged along with the error body,
                                // if there is one.
                                if (responseCode !in 200..299) {
                                    val errorBody = connection.errorStream?.use { String(it.readBytes(), Charsets.UTF_8) }
                                    Log.w(
                                        "ImCallReceipt",
                                        "postFCMDeliveryProbeNow($probeId) failed: HTTP ${connection.responseCode} $errorBody",
                                    )
                                }
                                // The stream that fits the status is closed before disconnecting.
                                // A failed status is only logged and is never retried.
                                val stream = if (connection.responseCode in 200..299) {
                                    connection.inputStream
                                } else {
                                    connection.errorStream
                                }
                                stream?.close()
                                connection.disconnect()
                            } catch (e: Exception) {
                                Log.w("ImCallReceipt", "postFCMDeliveryProbeNow($probeId) threw", e)
                                connection?.disconnect()
                            }
                        }
                    }
                }
            }
            17 -> {
                val reply = target as PendingReply
                val value = argument
                // Whatever the argument holds, null included, goes back as the success value.
                reply.result.success(value)
            }
            18 -> {
                val appName = target as String
                val completion = argument as CompletionSource
                CorePlugin.customDomains
                // Removes the named app and completes with null. An IllegalStateException also
                // completes with null, so it counts as success, while any other exception fails
                // the completion.
                try {
                    AppRegistry.byName(appName).remove()
                    completion.setResult(null)
                } catch (e: IllegalStateException) {
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            19 -> {
                // The intent and the latch, either of which may be null, are passed on to run the
                // Dart callback in the background isolate.
                val intent = target as Intent?
                val latch = argument as CountDownLatch?
                FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.executeDartCallbackInBackgroundIsolate(intent, latch)
            }
            20 -> {
                val processor = target as Processor
                val id = argument as WorkGenerationalId?
                synchronized(processor.lock) {
                    val listeners = processor.listeners
                    val size = listeners.size
                    var index = 0
                    while (index < size) {
                        val listener = listeners[index]
                        index++
                        (listener as ExecutionListener).onExecuted(id, false)
                    }
                }
            }
            21 -> {
                val stopper = target as WorkStopper
                val token = argument as StartStopToken?
                stopper.launcher.stopWork(token, 3)
            }
            22 -> {
                val listeners = target as List<*>
                val tracker = argument as StateTracker
                // The tracker's current state is read again for each listener in list order.
                for (listener in listeners) {
                    (listener as ConstraintListener).onConstraintChanged(tracker.currentState)
                }
            }
            // The host must be known to the instance registry first; otherwise an error is
            // reported and no message is sent.
            23 -> {
                val host = target as JavaScriptChannelHost
                val message = argument as String
                val api = host.api
                val callback = NoOpCallback(7)
                val registrar = api.instanceContext
                if (!(registrar.instanceManager as InstanceRegistry).containsInstance(host)) {
                    WebViewErrors.report(
                        "missing-instance-error",
                        "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                        "",
                    )
                } else {
                    val messenger = registrar.binaryMessenger as BinaryMessenger
                    val codec = registrar.messageCodec()
                    // The channel sends the host and the message as a two-item list, and the reply
                    // goes to a ReplyHandler that wraps a no-op callback.
                    BasicMessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                        codec,
                        null,
                    ).send(listOf(host, message), ReplyHandler(3, callback))
                }
            }
            // Passes the intent, which may be null, to the new-intent listener.
            24 -> (target as PluginRegistry.NewIntentListener).onNewIntent(argument as Intent?)
            25 -> {
                val fetcher = target as TokenFetcher
                val completion = argument as CompletionSource
                try {
                    // The fetched token completes the source, and any Exception from fetch() fails
                    // it instead.
                    completion.setResult(fetcher.fetch())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            26 -> {
                val context = target as Context
                val condition = argument as Condition
                // The audio manager, which may be null, is stored before the condition opens, so a
                // thread waiting on the condition finds it already set.
                AudioManagerHolder.audioManager = context.getSystemService("audio") as AudioManager?
                condition.open()
            }
            27 -> {
                val scheduler = target as WorkManagerImpl?
                val id = (argument as UUID).toString()
                // The UUID is turned into its string form, because cancellation takes the id as a
                // string.
                CancelWorkRunnable.cancel(scheduler, id)
            }
            28 -> {
                // Finds every matching work id with a direct query and then cancels each one
                // through the scheduler.
                val database = target as WorkDatabase
                val scheduler = argument as WorkManagerImpl?
                val dao = database.workSpecDao()
                // Selects ids of work tagged "obrilin_fcm_route_evaluation" whose state is not one
                // of the listed values.
                val query = RoomSQLiteQuery.acquire(
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)",
                    1,
                )
                // The tag is bound as the query's only parameter.
                query.bindString(1, "obrilin_fcm_route_evaluation")
                val db = dao.database
                // This fails when called on the main thread, so the branch has to run on a worker
                // thread.
                db.assertNotMainThread()
                val cursor: Cursor = db.query(query)
                val ids = try {
                    // All ids are read into a list before any cancelling, and the cursor and query
                    // are released in finally even if reading throws.
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    query.release()
                }
                val size = ids.size
                var index = 0
                // When the query finds no ids, the loop does nothing.
                while (index < size) {
                    val workId = ids[index]
                    index++
                    CancelWorkRunnable.cancel(scheduler, workId)
                }
            }
            else -> (target as MethodChannel.Result).success(argument as LinkedHashMap<*, *>?)
        }
    }
}
