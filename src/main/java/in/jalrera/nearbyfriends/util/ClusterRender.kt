/*
 * Renders map markers for a Google Maps cluster manager. Groups of two or more items become one
 * round icon combining the members' photos, while single items get a contact photo or a randomly
 * colored default pin. Items flagged for notification also get a map circle sized from the
 * reminder distance, and the circles map keeps one per position. The cluster manager calls the
 * onBefore hooks before each marker is added, and failures inside them are only logged.
 */
package `in`.jalrera.nearbyfriends.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

import androidx.core.graphics.drawable.toBitmap

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.view.customViews.imageCombiner.MultiDrawable

import java.util.Random

class ClusterRender(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<ClusterDataItem>
) :
    DefaultClusterRenderer<ClusterDataItem>(context, map, clusterManager) {
    var context: Context = context
    var map: GoogleMap = map
    /**
     * Edge length in pixels of the cluster icon; the combined photo bitmap and its circular crop
     * are both size by size.
     */
    var size = 120
    // The circle drawn at each position, replaced when its item is rendered again.
    private val circles = HashMap<LatLng, Circle>()

    //For minimum pins for cluster
    override fun shouldRenderAsCluster(cluster: Cluster<ClusterDataItem>): Boolean {
        Logcat.currentMethod(Exception())
        // Two or more items form a cluster; a lone item is drawn by onBeforeClusterItemRendered
        // instead.
        return cluster.size > 1
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<ClusterDataItem>,
        markerOptions: MarkerOptions
    ) {
        try {
            val profilePhotos: MutableList<Bitmap> =
                ArrayList()
            // Items without an icon are skipped, so the combined image shows only members that
            // have a photo.
            for (item in cluster.items) {
                val icon = item.icon
                if (icon != null) {
                    profilePhotos.add(icon)
                }
            }
            val multiDrawable =
                MultiDrawable(context, profilePhotos, size, size)
            // Render the combined drawable to a bitmap, then mask it to a circle so the cluster
            // marker is round.
            val defaultBitmap = multiDrawable.toBitmap(size, size, Bitmap.Config.ARGB_8888)
            val resultBitmap = getCroppedBitmap(defaultBitmap)
            if (resultBitmap != null) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(resultBitmap))
            } else {
                markerOptions.icon(null)
            }
        } catch (ex: Exception) {
            Logcat.error(ex)
        }
    }

    private fun getCroppedBitmap(sourceBmp: Bitmap): Bitmap {
        val output = sourceBmp.width.let {
            Bitmap.createBitmap(
                it,
                sourceBmp.height, Bitmap.Config.ARGB_8888
            )
        }
        val canvas = Canvas(output)
        // Only the alpha of this paint matters, because SRC_IN below keeps the photo's pixels only
        // where the circle covered the canvas.
        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, sourceBmp.width, sourceBmp.height)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        // Circle centered on the bitmap with radius half its width; for a 120 by 120 source this
        // is center (60, 60) radius 60, touching all four edges.
        canvas.drawCircle(
            sourceBmp.width / 2.toFloat(),
            sourceBmp.height / 2.toFloat(),
            sourceBmp.width / 2.toFloat(),
            paint
        )
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(sourceBmp, rect, rect, paint)
        return output
    }

    override fun onBeforeClusterItemRendered(
        clusterItem: ClusterDataItem,
        markerOptions: MarkerOptions
    ) {
        Logcat.currentMethod(Exception())
        try {
            if (markerOptions.isVisible) {
                markerOptions.snippet(clusterItem.snippet)
                // The round icon is used only when requested and present; otherwise a random hue
                // is picked, so the pin's color can change each time the item is rendered again.
                if (clusterItem.useContactIcon && clusterItem.roundIcon != null) {
                    val roundIcon = clusterItem.roundIcon
                    if (roundIcon != null) {
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(roundIcon))
                    }
                } else {
                    markerOptions.icon(
                        BitmapDescriptorFactory.defaultMarker(Interface.markerIcons[Random().nextInt(
                            Interface.markerIcons.size
                        )])
                    )
                }
                if (clusterItem.notificationCircle) {
                    val latLng = markerOptions.position
                    // The radius is the reminder distance, which CircleOptions.radius takes as
                    // meters.
                    addCircle(
                        latLng, map,
                        Interface.getMinimumDistanceNotificationForLocationRemainder(context)
                    )
                }
            }
        } catch (ex: Exception) {
            Logcat.error(ex)
        }
    }

    private fun addCircle(latLng: LatLng, mMap: GoogleMap, distance: Long) {
        try {
            Logcat.currentMethod(Exception())
            // Drop any earlier circle at the exact same LatLng first, so repeated renders of an
            // item leave only one circle.
            circles.remove(latLng)?.remove()
            circles[latLng] = mMap.addCircle(
                CircleOptions()
                    .center(latLng)
                    .radius(distance.toDouble())
                    .strokeColor(Color.BLACK)
                    .fillColor(0x110000ff)
            )
        } catch (ex: Exception) {
            Logcat.error(ex)
        }
    }
}
