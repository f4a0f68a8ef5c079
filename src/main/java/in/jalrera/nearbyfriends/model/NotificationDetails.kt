package `in`.jalrera.nearbyfriends.model

import android.graphics.Bitmap

/** this model is use to pass the data to create a notification*/
class NotificationDetails(phoneno: String, name: String, bitmap: Bitmap) {
    /**
     * All three values are non-null, so a missing bitmap fails at construction.
     */
    var phoneno: String = phoneno
    var name: String = name
    var bitmap: Bitmap = bitmap
}
