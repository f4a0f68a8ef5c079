/*
 * Describes a follow event exchanged with another user, where the boolean flags say which event it
 * is; Gson turns the whole object into JSON.
 */
package `in`.jalrera.nearbyfriends.model

import com.google.gson.Gson
import org.json.JSONObject

data class FollowFcmData(
    val isFollowRequestFcm: Boolean = true,
    val myMobileNo: String,
    val myEmail: String,
    val mobileNo: String,
    val email: String,
    val isFollowRequest: Boolean = false,
    val isFollowRequestAccepted: Boolean = false,
    val isFollowRequestRejected: Boolean = false,
    val isFollowRequestCanceled: Boolean = false,
    val isFollowCanceled: Boolean = false
) {
    /**
     * Serializes to a Gson string and reparses it, so the JSON keys are the property names.
     */
    fun toJsonObject(): JSONObject {
        return JSONObject(toString())
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
