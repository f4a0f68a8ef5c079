package `in`.jalrera.nearbyfriends.view.customViews.mapType

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.GmwtvLayoutLayerChooserBinding
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat

/**
 * The map of every map screen: a Google MapView with a layer button (R.id.layer_button) at the top
 * right that opens the map-type chooser (gmwtv_layout_layer_chooser). Choosing default, satellite or
 * terrain sets the map type and stores it with Interface.setMapType, where every screen reads it.
 * The fragments forward only onCreate and onResume, so the view follows the rest of its host's
 * lifecycle itself.
 */
class JRMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), OnMapReadyCallback {

    val mapView: MapView = MapView(context)
    private var googleMap: GoogleMap? = null
    private val chooser: GmwtvLayoutLayerChooserBinding
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> mapView.onResume()
            Lifecycle.Event.ON_PAUSE -> mapView.onPause()
            Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
            else -> {}
        }
    }

    init {
        addView(mapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val density = resources.displayMetrics.density
        val margin = (12 * density).toInt()
        val size = (40 * density).toInt()
        val layerButton = ImageView(context).apply {
            id = R.id.layer_button
            setImageResource(android.R.drawable.ic_dialog_map)
            setBackgroundColor(Color.WHITE)
            contentDescription = "Map type"
        }
        addView(layerButton, LayoutParams(size, size, Gravity.TOP or Gravity.END).apply {
            setMargins(margin, margin, margin, margin)
        })
        chooser = GmwtvLayoutLayerChooserBinding.inflate(LayoutInflater.from(context), this, false)
        chooser.root.visibility = GONE
        (chooser.root.layoutParams as LayoutParams).apply {
            gravity = Gravity.TOP or Gravity.END
            setMargins(margin, 2 * margin + size, margin, margin)
        }
        addView(chooser.root)
        layerButton.setOnClickListener {
            showSelectedType()
            chooser.root.visibility = if (chooser.root.visibility == VISIBLE) GONE else VISIBLE
        }
        for ((type, image, text) in choices()) {
            image.setOnClickListener { chooseMapType(type) }
            text.setOnClickListener { chooseMapType(type) }
        }
    }

    private fun choices(): List<Triple<Int, ImageView, TextView>> = listOf(
        Triple(GoogleMap.MAP_TYPE_NORMAL, chooser.defaultMap, chooser.defaultText),
        Triple(GoogleMap.MAP_TYPE_SATELLITE, chooser.satelliteMap, chooser.satelliteText),
        Triple(GoogleMap.MAP_TYPE_TERRAIN, chooser.terrainMap, chooser.terrainText)
    )

    private fun showSelectedType() {
        val current = googleMap?.mapType ?: Interface.getMapType(context)
        for ((type, image, text) in choices()) {
            image.isSelected = type == current
            text.isSelected = type == current
            image.alpha = if (type == current) 1f else 0.5f
        }
    }

    private fun chooseMapType(type: Int) {
        try {
            Logcat.currentMethod(Exception())
            googleMap?.mapType = type
            Interface.setMapType(context, type)
            chooser.root.visibility = GONE
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /** Creates the map and hands it to this view first, then to the screen's callback. */
    fun onCreate(savedInstanceState: Bundle?, callback: OnMapReadyCallback) {
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        mapView.getMapAsync(callback)
    }

    fun onResume() {
        mapView.onResume()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
    }

    fun setGoogleMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        googleMap?.setPadding(left, top, right, bottom)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
        super.onDetachedFromWindow()
    }
}
