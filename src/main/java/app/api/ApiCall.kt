package app.api

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the requests CodibookApi builds on one shared OkHttpClient, off the main thread, and hands
 * each reply to its callback on the main thread as a JsonPayload: null when the request failed or
 * the body is not JSON. HTTP 401 (expired session) and 503 (service unavailable) also reach
 * SessionNotifier, and the callback then gets null.
 */
object ApiCall {

    private val client = OkHttpClient()
    private val mainThread get() = Handler(Looper.getMainLooper())

    /** Sends call and returns its handle (for cancelling). */
    @JvmStatic
    @JvmOverloads
    fun enqueue(call: Request, callback: ((JsonPayload?) -> Unit)? = null): Call? =
        client.newCall(call).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = deliver(callback, null)

                override fun onResponse(call: Call, response: Response) = deliver(callback, response.use(::payloadOf))
            })
        }

    /** The same as enqueue. */
    @JvmStatic
    fun execute(call: Request, callback: (JsonPayload?) -> Unit): Call? = enqueue(call, callback)

    /** The same as enqueue. */
    @JvmStatic
    fun call(call: Request, callback: (JsonPayload?) -> Unit): Call? = enqueue(call, callback)

    /** Fire and forget, the callback being optional. */
    @JvmStatic
    @JvmOverloads
    fun send(call: Request, callback: ((JsonPayload?) -> Unit)? = null): Call? = enqueue(call, callback)

    /** Blocks the calling thread (never the main one) until the reply is there. */
    @JvmStatic
    fun execute(call: Request): JsonPayload? = try {
        client.newCall(call).execute().use(::payloadOf)
    } catch (e: IOException) {
        null
    }

    /**
     * Saves the body to the File tagged on the request (see CodibookApi.uploadFile) and hands the
     * file's name to the callback on the main thread, or null when the download failed.
     */
    @JvmStatic
    fun enqueueFile(call: Request, callback: (String?) -> Unit): Call? {
        val target = call.tag(File::class.java) ?: return null.also { mainThread.post { callback(null) } }
        return client.newCall(call).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainThread.post { callback(null) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val name = response.use {
                        try {
                            if (!it.isSuccessful) null else target.also { file -> file.writeBytes(it.body!!.bytes()) }.name
                        } catch (e: IOException) {
                            null
                        }
                    }
                    mainThread.post { callback(name) }
                }
            })
        }
    }

    private fun payloadOf(response: Response): JsonPayload? {
        when (response.code) {
            401 -> mainThread.post { SessionNotifier.handleExpiredToken() }
            503 -> mainThread.post { SessionNotifier.showServiceUnavailable() }
            else -> return try {
                response.body?.let(ResponseBodyKt::bodyToJsonPayload)
            } catch (e: IOException) {
                null
            }
        }
        return null
    }

    private fun deliver(callback: ((JsonPayload?) -> Unit)?, payload: JsonPayload?) {
        if (callback != null) mainThread.post { callback(payload) }
    }
}

/** ApiCall.enqueue as a top-level function (ApiCallKt.enqueue from Java). */
fun enqueue(call: Request, callback: (JsonPayload?) -> Unit): Call? = ApiCall.enqueue(call, callback)
