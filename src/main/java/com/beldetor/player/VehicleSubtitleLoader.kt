/*
 * Downloads a subtitle file over HTTP or HTTPS on a shared background pool, parses it with
 * SubtitleParser and passes the cues to the callback on the main looper. Each load first cancels
 * the previous request. A generation counter, raised by cancel and by delivery, lets only the
 * current request's result or its ten-second timeout reach the callback, whichever is posted
 * first. A failure, a bad status, an oversize body or the timeout delivers an empty list.
 */
package com.beldetor.player

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class VehicleSubtitleLoader {
    /**
     * Shared by the caller and the worker thread. The fields are volatile so the worker sees a
     * cancel in the middle of a read, and the open connection can be closed from outside.
     */
    private class RequestState {
        @Volatile
        var cancelled = false
        @Volatile
        var connection: HttpURLConnection? = null
    }

    private val handler = Handler(Looper.getMainLooper())
    private var generation = 0
    private var job: Future<*>? = null
    private var timeout: Future<*>? = null
    private var requestState: RequestState? = null

    fun cancel() {
        generation++
        timeout?.cancel(false)
        job?.cancel(true)
        requestState?.cancelled = true
        // Disconnecting unblocks a worker stuck in connect or read. It is handed to the pool so
        // the calling thread does not do it itself.
        requestState?.connection?.also { connection -> worker.execute { connection.disconnect() } }
        requestState = null
    }

    fun load(address: String, callback: (List<SubtitleCue>) -> Unit) {
        cancel()
        val token = generation
        val state = RequestState()
        requestState = state
        val startedNs = System.nanoTime()
        job = worker.submit {
            val cues = try {
                val url = URL(address)
                require(url.protocol == "http" || url.protocol == "https")
                val connection = (url.openConnection() as HttpURLConnection)
                state.connection = connection
                connection.connectTimeout = 5_000
                connection.readTimeout = 8_000
                // Checked again after the connection is stored, because cancel may have run before
                // the connection existed and found nothing to disconnect; returning here posts no
                // result.
                if (state.cancelled || Thread.currentThread().isInterrupted) {
                    connection.disconnect()
                    state.connection = null
                    return@submit
                }
                val status = connection.responseCode
                Log.i("VehicleSubtitle", "status=$status elapsedMs=${(System.nanoTime() - startedNs) / 1_000_000}")
                // contentLength is -1 when the size is unknown, which passes this test; the read
                // loop then enforces the 1 MiB cap by throwing.
                if (status != HttpURLConnection.HTTP_OK || connection.contentLength > MAX_BYTES) emptyList()
                else ByteArrayOutputStream().let { out ->
                    connection.inputStream.use { input ->
                        val buffer = ByteArray(4096)
                        while (true) {
                            if (state.cancelled || Thread.currentThread().isInterrupted) check(false)
                            val read = input.read(buffer)
                            if (read < 0) break
                            check(out.size() + read <= MAX_BYTES)
                            out.write(buffer, 0, read)
                        }
                    }
                    SubtitleParser.parse(out.toString("UTF-8"))
                }
            } catch (_: Exception) {
                Log.w("VehicleSubtitle", "request failed, cancelled or invalid; video unaffected")
                emptyList()
            } finally {
                state.connection?.disconnect()
                state.connection = null
            }
            handler.post {
                // Raising generation here makes an already posted timeout action see a stale token
                // and do nothing.
                if (token == generation) {
                    timeout?.cancel(false)
                    generation++
                    requestState = null
                    Log.i("VehicleSubtitle", "loaded cues=${cues.size}")
                    callback(cues)
                }
            }
        }
        timeout = timer.schedule({
            handler.post {
                if (token == generation) {
                    cancel()
                    Log.w("VehicleSubtitle", "total timeout; video unaffected")
                    callback(emptyList())
                }
            }
        }, 10, TimeUnit.SECONDS)
    }

    companion object {
        private const val MAX_BYTES = 1_048_576
        private val worker = Executors.newCachedThreadPool { Thread(it, "vehicle-subtitle").apply { isDaemon = true } }
        private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "subtitle-timeout").apply { isDaemon = true } }
    }
}
