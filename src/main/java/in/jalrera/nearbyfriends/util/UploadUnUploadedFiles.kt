package `in`.jalrera.nearbyfriends.util

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Retries the uploads of accepted requests that are not uploaded yet, with the same dates as
 * LocationHistoryRequestFragment passes when the request is accepted.
 */
class UploadUnUploadedFiles(private val db: AppDatabase, private val context: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val myNo = Interface.getMobileNo(context)
            if (myNo.isEmpty()) return
            // Rows where this user is the responder (phoneNumber); a request this user sent is
            // uploaded by the friend.
            for (data in db.locationHistoryRequestResponseDao().getNotUploadedList(myNo)) {
                UploadFile(
                    context,
                    Interface.formatDate(data.requestedTime, Interface.DateFormat),
                    Interface.formatDate(data.requestedTime, Interface.DateFormat, data.requestedDays),
                    data
                ).invoke(scope)
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }
}
