// Stand-in for the FCM HTTP send endpoint (legacy API) that util/SendNotification posts to: a loopback HTTP
// server on the address of the `push_server_url` string resource. It reads `to: /topics/<name>` and `data`
// from each POST, answers 200, and hands the data message (values as strings) to FirebaseMessaging.
// One endpoint per JVM: Robolectric may load the app in several sandboxes (class loaders) in one test run;
// the endpoint stays with the first and hands messages to the FirebaseMessaging last asked for (DELIVER).
package com.google.firebase.messaging

import android.content.Context
import android.util.Log
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.function.BiConsumer
import org.json.JSONObject
import kotlin.concurrent.thread

object LoopbackPushServer {
    private const val TAG = "LoopbackPushServer"
    const val DELIVER = "LoopbackPushServer.deliver"

    @JvmStatic
    @Synchronized
    fun start(context: Context) {
        if (System.getProperties().containsKey(TAG)) return
        try {
            val url = URL(context.getString(context.resources.getIdentifier("push_server_url", "string", context.packageName)))
            val server = ServerSocket(url.port, 50, InetAddress.getByName(url.host))
            System.getProperties()[TAG] = server
            thread(isDaemon = true, name = TAG) {
                while (true) {
                    try {
                        server.accept().use { handle(it) }
                    } catch (e: Exception) {
                        Log.e(TAG, "request failed", e)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "push endpoint not started", e)
        }
    }

    private fun handle(socket: Socket) {
        val input = socket.getInputStream()
        var length = 0
        while (true) {
            val line = readLine(input)
            if (line.isEmpty()) break
            // Only Content-Length is read; no Authorization key is checked, so FCM's 401 for a
            // missing or wrong key never comes.
            if (line.startsWith("content-length:", ignoreCase = true)) length = line.substringAfter(':').trim().toInt()
        }
        val body = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = input.read(body, read, length - read)
            if (n < 0) break
            read += n
        }
        val json = JSONObject(String(body, 0, read, Charsets.UTF_8))
        // Only data goes on; a notification payload, which FCM would deliver, is dropped.
        val data = json.optJSONObject("data") ?: JSONObject()
        val message = data.keys().asSequence().associateWith { data.get(it).toString() }
        val reply = "{\"message_id\":${System.nanoTime()}}"
        socket.getOutputStream().apply {
            write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${reply.length}\r\nConnection: close\r\n\r\n$reply".toByteArray())
            flush()
        }
        // Only /topics/ targets are delivered; a token or condition target still gets 200 but
        // reaches no one.
        val to = json.optString("to")
        Log.i(TAG, "message to $to: $message")
        @Suppress("UNCHECKED_CAST")
        if (to.startsWith("/topics/")) (System.getProperties()[DELIVER] as BiConsumer<String, Map<String, String>>).accept(to.removePrefix("/topics/"), message)
    }

    private fun readLine(input: InputStream): String {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) break
            if (c != '\r'.code) line.append(c.toChar())
        }
        return line.toString()
    }
}
