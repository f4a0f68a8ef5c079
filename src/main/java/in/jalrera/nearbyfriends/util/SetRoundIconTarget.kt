package `in`.jalrera.nearbyfriends.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import `in`.jalrera.nearbyfriends.model.ClusterDataItem

/**
 * Keeps the circle-cropped icon that ClusterRender draws for a single marker.
 */
class SetRoundIconTarget(private val clusterDataItem: ClusterDataItem) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        clusterDataItem.roundIcon = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
