package `in`.jalrera.nearbyfriends.util

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

/**
 * Prunes the watched-ad rows. A row older than the remote-config "AdFreeDays" (when set above 0)
 * has expired, and rows beyond Interface.AdWatchCount are dropped, oldest first, because a
 * location-history request is allowed only with exactly that many rows.
 * Like UploadFile and UploadUnUploadedFiles it is a suspend (CoroutineScope) -> Unit, which
 * launch(block = ...) accepts as its CoroutineScope.() block (an extension function type cannot be
 * a supertype).
 */
class CheckAdVideoDetails(private val db: AppDatabase) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            Logcat.currentMethod(Exception())
            val adFreeDays = Interface.getAdFreeDaysCount()
            val now = Interface.getCurrentTimeInMillisGMT()
            db.adVideoDao().getAdVideoList().sortedByDescending { it.millis }.forEachIndexed { index, adVideoData ->
                val expired = adFreeDays > 0 && now - adVideoData.millis > TimeUnit.DAYS.toMillis(adFreeDays)
                if (expired || index >= Interface.AdWatchCount) {
                    db.deleteAdVideoData(adVideoData)
                }
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }
}
