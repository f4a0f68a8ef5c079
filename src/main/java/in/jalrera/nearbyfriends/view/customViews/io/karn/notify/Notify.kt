package `in`.jalrera.nearbyfriends.view.customViews.io.karn.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.util.Logcat

/**
 * Small notification builder: Notify.with(context).meta {…}.alerting(key) {…}.content {…}.show(id).
 * Each block fills its payload in place and returns the same builder, so calls can be chained or
 * made one by one on a stored builder. show() builds a NotificationCompat notification on the
 * channel named in alerting (created on API 26+) and posts it under the given id.
 */
class Notify private constructor(private val context: Context) {

    class Meta {
        var sticky = false
        var alertOnce = false
        var groupSummary = false
        var group: String? = null
        var clickIntent: PendingIntent? = null
        var clearIntent: PendingIntent? = null
    }

    /** The key given to alerting() is the channel key unless the block sets channelKey itself. */
    class Alerts(var channelKey: String) {
        var channelName: String = channelKey
        var sound: Uri? = null
    }

    open class Content {
        var title: CharSequence? = null
        var text: CharSequence? = null
    }

    class BigText : Content() {
        var bigText: CharSequence? = null
        var largeIcon: Bitmap? = null
    }

    /** A total of 0 (or percentage off) shows an indeterminate bar. */
    class Progress {
        var showProgress = false
        var enablePercentage = false
        var progressPercent = 0
        var totalProgress = 0
    }

    private val meta = Meta()
    private var alerts = Alerts(context.packageName)
    private var content = Content()
    private val progress = Progress()
    private val actions = ArrayList<NotificationCompat.Action>()

    fun meta(init: Meta.() -> Unit): Notify = apply { meta.init() }

    fun alerting(key: String, init: Alerts.() -> Unit): Notify = apply { alerts = Alerts(key).apply(init) }

    fun content(init: Content.() -> Unit): Notify = apply { content = Content().apply(init) }

    fun asBigText(init: BigText.() -> Unit): Notify = apply { content = BigText().apply(init) }

    fun progress(init: Progress.() -> Unit): Notify = apply { progress.init() }

    fun actions(init: ArrayList<NotificationCompat.Action>.() -> Unit): Notify = apply { actions.init() }

    /** Posts the notification under id, with flags (e.g. Notification.FLAG_NO_CLEAR) added to it. */
    fun show(id: Int, flags: Int = 0): Int {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(alerts.channelKey, alerts.channelName, NotificationManager.IMPORTANCE_DEFAULT)
                alerts.sound?.let { channel.setSound(it, Notification.AUDIO_ATTRIBUTES_DEFAULT) }
                context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
            }
            val builder = NotificationCompat.Builder(context, alerts.channelKey)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(content.title)
                .setContentText(content.text)
                .setOngoing(meta.sticky)
                .setAutoCancel(true)
                .setOnlyAlertOnce(meta.alertOnce)
                .setGroup(meta.group)
                .setGroupSummary(meta.groupSummary)
                .setContentIntent(meta.clickIntent)
                .setDeleteIntent(meta.clearIntent)
            alerts.sound?.let { builder.setSound(it) }
            (content as? BigText)?.let {
                builder.setLargeIcon(it.largeIcon)
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(it.bigText))
            }
            if (progress.showProgress) {
                val indeterminate = !progress.enablePercentage || progress.totalProgress == 0
                builder.setProgress(progress.totalProgress, progress.progressPercent, indeterminate)
            }
            actions.forEach { builder.addAction(it) }
            val notification = builder.build()
            notification.flags = notification.flags or flags
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: Exception) {
            Logcat.error(e)
        }
        return id
    }

    companion object {
        @JvmStatic
        fun with(context: Context): Notify = Notify(context)

        @JvmStatic
        fun cancelNotification(context: Context, id: Int) {
            NotificationManagerCompat.from(context).cancel(id)
        }
    }
}
