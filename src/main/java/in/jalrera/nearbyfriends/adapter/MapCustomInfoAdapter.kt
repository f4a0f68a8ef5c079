/*
 * Fills the content of a map marker's info window by parsing the marker snippet as JSON into a
 * ClusterDataItem. The title and snippet views are shown or hidden from the parsed item.
 * getInfoWindow returns null, so the map keeps its default window frame and only asks
 * getInfoContents for the inside.
 */
package `in`.jalrera.nearbyfriends.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import `in`.jalrera.nearbyfriends.databinding.MapMarkerBinding
import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.util.Logcat

class MapCustomInfoAdapter(var context: Context) : GoogleMap.InfoWindowAdapter {
    override fun getInfoContents(marker: Marker): View {
        Logcat.currentMethod(Exception())

        // A new binding is inflated on each call, so no visibility state carries over from one
        // marker to the next.
        val binding: MapMarkerBinding = MapMarkerBinding.inflate(LayoutInflater.from(context))

        val clusterDataItem = Gson().fromJson(marker.snippet, ClusterDataItem::class.java)
        if (clusterDataItem != null) {
            /*set the title and snippet strings*/
            binding.titleTV.visibility = View.VISIBLE
            binding.titleTV.text = clusterDataItem.title
            binding.snippetTV.text = clusterDataItem.snippetString

            /*if snippet string exists, then make it visible*/
            if (clusterDataItem.snippetString.isNotEmpty()) {
                binding.snippetTV.visibility = View.VISIBLE
            } else {
                /*else make it gone*/
                binding.snippetTV.visibility = View.GONE
            }
        } else {
            // Gson gives null for a marker without a snippet, and then both text views are hidden.
            binding.titleTV.visibility = View.GONE
            binding.snippetTV.visibility = View.GONE
        }

        return binding.root
    }

    override fun getInfoWindow(marker: Marker): View? {
        return null
    }
}
