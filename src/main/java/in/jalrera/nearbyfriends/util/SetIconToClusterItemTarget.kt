package `in`.jalrera.nearbyfriends.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.view.customViews.textDrawable.ColorGenerator

/**
 * Sets the loaded photo as the item's icon (used for cluster collages), then loads its round
 * version for the single marker. A failed load falls back to the name's initials.
 */
class SetIconToClusterItemTarget(
    private val clusterDataItem: ClusterDataItem,
    private val context: Context,
    private val name: String
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        setIcon(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        try {
            // 120 px, the size Interface.setIconToClusterItem loads photos at.
            setIcon(Interface.getNameDrawable(120, 120, Interface.getInitialsFromName(name), ColorGenerator.MATERIAL.randomColor))
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    private fun setIcon(bitmap: Bitmap) {
        clusterDataItem.icon = bitmap
        Interface.setRoundIcon(context, clusterDataItem)
    }
}
