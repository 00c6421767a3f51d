/*
 * Stores a per-device receipt binding (API base URL, device ID, a 64-character receipt token and
 * account ID) in the "im_push_receipt" preferences. It uses that binding to POST JSON bodies
 * holding device_id and receipt_token to the backend. configure either writes the binding or, on
 * invalid input, wipes it. loadConfig reads it back and returns null unless every field passes the
 * same checks, so buildAuthParams, reportCall and postNow only do anything after configure has
 * succeeded. reportCall checks a caller-supplied digest, runs postNow on a serial executor and
 * posts the outcome to the main looper, while postFcmRouteTyped blocks its calling thread for the
 * whole request.
 */
package alert

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

/// Posts call receipts (POST /push/calls/{call_id}/{action}) with this
/// device's own `receipt_token`, and asks the backend for the FCM route.
abstract class CallReceiptReporter {
    companion object {
        /**
         * Each executor has a single worker thread, so tasks submitted to one of them run one at a
         * time in submission order.
         */
        @JvmField val routeExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        @JvmField val receiptExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        @JvmField val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * Returns null as soon as any stored field is missing or blank, or the token is not
         * exactly 64 characters long. For example, a 63-character token yields null even when the
         * other three values are present.
         */
        @JvmStatic fun loadConfig(context: Context): Binding? {
            val prefs = context.getSharedPreferences("im_push_receipt", Context.MODE_PRIVATE)
            val apiUrl = prefs.getString("api_base_url", null)?.takeIf { it.isNotBlank() } ?: return null
            val deviceId = prefs.getString("device_id", null)?.takeIf { it.isNotBlank() } ?: return null
            val token = prefs.getString("receipt_token", null)?.takeIf { it.length == 64 } ?: return null
            val accountId = prefs.getString("account_id", null)?.takeIf { it.isNotBlank() } ?: return null
            return Binding(apiUrl, deviceId, token, accountId)
        }

        /**
         * Null when there is no valid binding; otherwise pairs the account ID with the binding's
         * digest under native_call_session, the same digest reportCall compares against
         * preGrantedDigest.
         */
        @JvmStatic fun buildAuthParams(context: Context): Map<String, String?>? {
            val info = loadConfig(context) ?: return null
            return mapOf("account_id" to info.accountId, "native_call_session" to info.computeDigest())
        }

        @JvmStatic fun configure(
            context: Context,
            apiBaseUrl: String,
            deviceId: String,
            receiptToken: String,
            accountId: String,
        ) {
            // Invalid input clears both preference files instead of keeping the previous binding,
            // so loadConfig returns null and reportCall reports false until a later configure call
            // succeeds.
            if (
                apiBaseUrl.isBlank() ||
                deviceId.isBlank() ||
                receiptToken.length != 64 ||
                accountId.isBlank()
            ) {
                context.getSharedPreferences("im_push_receipt", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply()
                context.getSharedPreferences("obrilin_pending_call_actions", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply()
                CallNotifications.dismissIncomingCall(context, null, false)
                Log.w(
                    "AcmeCallReceipt",
                    "configure() rejected: apiBaseURLBlank=${apiBaseUrl.isBlank()} " +
                        "deviceIDBlank=${deviceId.isBlank()} " +
                        "accountIDBlank=${accountId.isBlank()} " +
                        "tokenLength=${receiptToken.length} (want 64)",
                )
                return
            }
            val previous = loadConfig(context)
            if (previous != null) {
                val scopeChanged = previous.accountId != accountId ||
                    previous.deviceId != deviceId ||
                    previous.apiUrl != apiBaseUrl.trimEnd('/')
                if (scopeChanged) {
                    context.getSharedPreferences("obrilin_pending_call_actions", Context.MODE_PRIVATE)
                        .edit()
                        .clear()
                        .apply()
                    CallNotifications.dismissIncomingCall(context, null, false)
                }
            }

            // apply() commits to disk asynchronously but updates the in-memory preferences at
            // once, so a loadConfig right after this in the same process sees the new values.
            context.getSharedPreferences("im_push_receipt", Context.MODE_PRIVATE)
                .edit()
                .putString("api_base_url", apiBaseUrl.trimEnd('/'))
                .putString("device_id", deviceId)
                .putString("receipt_token", receiptToken)
                .putString("account_id", accountId)
                .apply()
        }

        @JvmStatic fun decodeSampledBitmap(imageBytes: ByteArray): Bitmap? {
            val bounds = android.graphics.BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // This bounds-only pass reads the image dimensions without allocating pixels; bytes
            // that cannot be decoded leave no positive width or height, which returns null below.
            android.graphics.BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, bounds)
            if (bounds.outWidth < 1 || bounds.outHeight < 1) return null
            val maxSize = 256
            var sampleSize = 1
            // sampleSize doubles until both sides divided by it are at most 256. For example,
            // 1000x600 gives 500x300 at 2 and 250x150 at 4, so decoding uses 4 and yields roughly
            // 250x150.
            while (bounds.outWidth / sampleSize > maxSize || bounds.outHeight / sampleSize > maxSize) {
                sampleSize *= 2
            }

            val options = android.graphics.BitmapFactory.Options().apply {
                inSampleSize = sampleSize
            }
            return android.graphics.BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
        }

        /// Fire-and-forget submission onto the serial receipt executor. Returns
        /// immediately; [result] is posted back to the main looper.
        @JvmStatic @JvmName("reportCallAction") fun reportCall(
            context: Context,
            callId: String,
            stage: String,
            preGrantedDigest: String?,
            result: (Boolean) -> Unit,
        ) {
            // The binding is read once on the caller's thread and captured by the task, so a
            // configure call made after submission does not change the URL or token this receipt
            // uses. A blank call ID, a missing binding or a digest mismatch sends no request, yet
            // result(false) is still posted to the main looper rather than called inline.
            val submittedInfo = loadConfig(context)
            if (callId.isBlank() || submittedInfo == null || submittedInfo.computeDigest() != preGrantedDigest) {
                Handler(Looper.getMainLooper()).post { result(false) }
                return
            }
            receiptExecutor.execute {
                val ok = postNow(callId, stage, submittedInfo)
                Handler(Looper.getMainLooper()).post { result(ok) }
            }
        }

        /**
         * Runs on the calling thread and can block up to the 5000 ms connect and read timeouts. It
         * only checks that each stored value is present, and appends path to the stored base URL
         * as given.
         */
        @JvmStatic fun postFcmRouteTyped(context: Context, path: String): FcmRouteProbeResult? {
            val prefs = context.getSharedPreferences(
                "im_push_receipt",
                Context.MODE_PRIVATE,
            )
            val apiBaseUrl = prefs.getString("api_base_url", null)
            if (apiBaseUrl == null) {
                Log.w(
                    "AcmeCallReceipt",
                    "postFCMRoute($path) aborted: CallReceiptReporter is not configured yet",
                )
                return null
            }
            val deviceId = prefs.getString("device_id", null)
            if (deviceId == null) {
                Log.w("AcmeCallReceipt", "postFCMRoute($path) aborted: device_id is missing")
                return null
            }
            val receiptToken = prefs.getString("receipt_token", null)
            if (receiptToken == null) {
                Log.w("AcmeCallReceipt", "postFCMRoute($path) aborted: receipt_token is missing")
                return null
            }

            var connection: HttpURLConnection? = null
            return try {
                connection = URL(apiBaseUrl + path).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use {
                    it.write(
                        JSONObject()
                            .put("device_id", deviceId)
                            .put("receipt_token", receiptToken)
                            .toString()
                            .toByteArray(Charsets.UTF_8),
                    )
                }
                val responseCode = connection.responseCode
                // Any non-2xx status logs the error body and returns null; the body can be null
                // when the server sends none.
                if (responseCode !in 200..299) {
                    val errorBody = connection.errorStream?.use { String(it.readBytes(), Charsets.UTF_8) }
                    Log.w("AcmeCallReceipt", "postFCMRoute($path) failed: HTTP ${connection.responseCode} $errorBody")
                    connection.disconnect()
                    return null
                }
                val response = connection.inputStream.use { it.readBytes() }
                connection.disconnect()
                val routeJson = JSONObject(String(response, Charsets.UTF_8))
                // optString returns an empty string for a missing key, so a missing or blank route
                // yields null, and a missing or blank probe_id becomes a null probeId.
                val route = routeJson.optString("route")
                if (route.isBlank()) null else {
                    val probeId = routeJson.optString("probe_id").ifBlank { null }
                    FcmRouteProbeResult(route, probeId)
                }
            } catch (e: Exception) {
                // A malformed URL, an I/O failure or unparsable response JSON all end here and
                // return null.
                Log.w("AcmeCallReceipt", "postFCMRoute($path) threw", e)
                connection?.disconnect()
                null
            }
        }

        /// HTTP POST of one receipt. Returns true on a 2xx.
        /// Must run off the main thread -- it does blocking network I/O.
        @JvmStatic fun postNow(callId: String, action: String, info: Binding): Boolean {
            var connection: HttpURLConnection? = null
            try {
                connection = URL("${info.apiUrl}/push/calls/$callId/$action").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use {
                    it.write(
                        JSONObject()
                            .put("device_id", info.deviceId)
                            .put("receipt_token", info.token)
                            .toString()
                            .toByteArray(Charsets.UTF_8),
                    )
                }
                // Reading responseCode sends the request and waits for the status line, so this is
                // where connect and read timeouts surface as exceptions.
                val responseCode = connection.responseCode
                if (responseCode !in 200..299) {
                    val errorBody = connection.errorStream?.use { String(it.readBytes(), Charsets.UTF_8) }
                    Log.w("AcmeCallReceipt", "postNow($callId, $action) failed: HTTP $responseCode $errorBody")
                }
                // Close whichever response stream the status code points at.
                val responseStream = if (responseCode in 200..299) connection.inputStream else connection.errorStream
                responseStream?.close()
                // Only the status decides the result; the success body is closed without being
                // read.
                return responseCode in 200..299
            } catch (e: Exception) {
                Log.w("AcmeCallReceipt", "postNow($callId, $action) threw", e)
                return false
            } finally {
                // Runs after either return and after the catch, so the connection is released on
                // every path.
                connection?.disconnect()
            }
        }
    }
}
