package `in`.jalrera.nearbyfriends.util

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.google.gson.Gson
import `in`.jalrera.nearbyfriends.model.LocationHistoryRequestResponseData
import `in`.jalrera.nearbyfriends.model.LocationResponseData
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Answers an accepted location-history request: writes this user's history between dateFrom and
 * dateTo ("dd-MM-yyyy") as LocationResponseData JSON to the OutGoing dir, uploads it to Storage,
 * marks the row uploaded and pushes the row to the requester, whose MessagingService then offers
 * the download. A failure leaves the row not uploaded, so UploadUnUploadedFiles retries it.
 */
class UploadFile(
    private val context: Context,
    private val dateFrom: String,
    private val dateTo: String,
    private val data: LocationHistoryRequestResponseData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            Logcat.currentMethod(Exception())
            val db = AppDatabase(context)
            val myNo = Interface.getMobileNo(context)
            val millis = Interface.getCurrentTimeInMillisGMT()
            val history = db.locationHistoryDao().getLocationListByDate(Interface.getLocationListByDate(dateFrom, dateTo))
            // The requester checks that phoneNo equals the row's phoneNumber (this user).
            val fileName = "${myNo}_${data.requestedPhoneNo}_$millis.json"
            val file = File(Interface.getOutGoingFileDir(context), fileName)
            file.writeText(Gson().toJson(LocationResponseData(myNo, millis, dateFrom, dateTo, history)))

            val reference = Firebase.storage.reference.child("LocationHistory/$fileName")
            // Runs on a GlobalScope worker thread, so waiting for the upload here is allowed.
            Tasks.await(reference.putFile(Uri.fromFile(file)))

            // toString gives the gs:// address that getReferenceFromUrl reads back.
            data.url = reference.toString()
            data.fileName = fileName
            data.isUploaded = true
            data.uploadedTime = Interface.getCurrentTimeInMillisGMT()
            db.insertLocationHistoryRequestResponseData(data)
            SendNotification(context.applicationContext, data.requestedPhoneNo, data.toJsonObject()).execute()
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }
}
