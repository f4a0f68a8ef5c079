package `in`.jalrera.nearbyfriends.model

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import com.google.gson.GsonBuilder
import com.google.maps.android.clustering.ClusterItem

data class ClusterDataItem(
    var titleString: String = "",
    var snippetString: String = "",
    var data: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var useContactIcon: Boolean,
) : ClusterItem {
    @Transient var icon: Bitmap? = null
    var notificationCircle = false
    /**
     * Takes the value icon has during construction, which is null. Later changes to icon are not
     * copied here.
     */
    @Transient var roundIcon = icon

    override fun getTitle(): String? = titleString

    /**
     * The snippet holds the whole item as JSON, which MapCustomInfoAdapter parses back. The icons
     * are transient: a Bitmap is no JSON value.
     */
    override fun getSnippet(): String? = toString()

    override fun getPosition(): LatLng = LatLng(latitude, longitude)

    /**
     * Characters such as < and & are kept literal, and null fields are still written.
     */
    override fun toString(): String = GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(this)
}
