/*
 * Posts a JSON message to a push server over HTTP so that devices subscribed to a topic receive
 * it. execute checks connectivity, then on a background IO coroutine wraps the caller's data under
 * a "data" key with a "to" field naming the topic, POSTs it to the URL held in a string resource,
 * and logs the response body. Failures are caught and logged, and nothing is returned to the
 * caller.
 */
package `in`.jalrera.nearbyfriends.util

import android.content.Context
import `in`.jalrera.nearbyfriends.R
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class SendNotification(
        var context: Context,
        var channel: String = "NewSignInNotification",
        var data: JSONObject
) {

    fun execute() {
        // With no connection the call does nothing, with no retry or callback.
        if (Interface.isInternetAvailable(context))
            // GlobalScope ties the request to the process rather than to any screen, so it keeps
            // running after the calling activity finishes.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    Logcat.currentMethod(Exception())
                    // With the default channel this gives "/topics/NewSignInNotification".
                    val to = "/topics/$channel"

                    val jsonNotification = JSONObject().apply {
                        put("to", to)
                        put("data", data)
                    }
                    val url = URL(context.getString(R.string.push_server_url))
                    val requestJson = jsonNotification.toString()
                    Logcat.e("Request data", requestJson)
                    with(url.openConnection() as HttpURLConnection) {
                        requestMethod = "POST"
                        doOutput = true
                        doInput = true
                        setRequestProperty(
                                "content-type",
                                "application/json"
                        )
                        setRequestProperty(
                                "Authorization",
                                "key=YOUR_FCM_SERVER_KEY"
                        )

                        val postData = requestJson.toByteArray()
                        DataOutputStream(outputStream).apply {
                            write(postData)
                            flush()
                        }
                        println("URL : ${this.url}")
                        // Reading responseCode completes the exchange and blocks until the status
                        // arrives; any status other than 200 makes the read below use errorStream.
                        println("Response Code : $responseCode")

                        (if (responseCode == HttpURLConnection.HTTP_OK)
                            inputStream
                        else errorStream)
                                .bufferedReader()
                                .use { br ->
                                    val response = StringBuffer()

                                    // Lines are appended without separators, so line breaks in the
                                    // body are lost in the logged text.
                                    var inputLine = br.readLine()
                                    while (inputLine != null) {
                                        response.append(inputLine)
                                        inputLine = br.readLine()
                                    }
                                    Logcat.e(
                                            "notification response",
                                            response.toString()
                                    )
                                }
                    }
                } catch (ex: Exception) {
                    // Any failure, including an unreachable server, ends here and is only logged.
                    Logcat.error(ex)
                }
            }
    }
}
