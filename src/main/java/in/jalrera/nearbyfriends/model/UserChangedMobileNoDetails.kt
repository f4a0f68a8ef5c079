/*
 * Records an old and new number with a flag that defaults to true. toJsonObject reparses the Gson
 * text into an org.json JSONObject.
 */
package `in`.jalrera.nearbyfriends.model

import com.google.gson.Gson

import org.json.JSONObject

data class UserChangedMobileNoDetails(
    val isUserMobileNoChanged: Boolean = true,
    var oldNumber: String = "",
    var newNumber: String = ""
) {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    fun toJsonObject(): JSONObject {
        return JSONObject(toString())
    }
}
