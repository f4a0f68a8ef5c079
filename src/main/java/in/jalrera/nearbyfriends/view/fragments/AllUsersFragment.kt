/*
 * Shows every user location from the Realtime Database root on a Google map as clustered markers
 * and, optionally, a heat map, next to Firestore counts of verified and unverified users. The view
 * is created first, then onMapReady builds the cluster manager, and onMapLoaded reads the database
 * root once and caches it in dataSnapshot. processDataSnapshot then resets the map on the main
 * thread, adds the points off it, and draws clusters and heat map back on the main thread.
 * Checkbox toggles and later resumes redraw from the cached snapshot, and the redraw mutex keeps
 * these passes from overlapping.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator
import com.google.maps.android.heatmaps.HeatmapTileProvider
import `in`.jalrera.nearbyfriends.adapter.MapCustomInfoAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentAllUsersBinding
import `in`.jalrera.nearbyfriends.model.ClusterDataItem
import `in`.jalrera.nearbyfriends.model.LocationDetails
import `in`.jalrera.nearbyfriends.util.ClusterRender
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class AllUsersFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    CompoundButton.OnCheckedChangeListener {

    lateinit var clusterManager: ClusterManager<ClusterDataItem>
    private lateinit var clusterRenderer: ClusterRender
    lateinit var mMap: GoogleMap
    var _allUsersBinding: FragmentAllUsersBinding? = null
    /**
     * requireNotNull throws if this is read before onCreateView or after onDestroy, so async
     * callbacks use _allUsersBinding with safe calls instead.
     */
    private val allUsersBinding get() = requireNotNull(_allUsersBinding)
    /**
     * Counts every child of the root, including entries with non-numeric keys that never become
     * markers.
     */
    var totalChild = 0
    /**
     * Replaced by a fresh builder on each redraw, so bounds from an earlier pass do not carry
     * over.
     */
    lateinit var latLngBuilder: LatLngBounds.Builder
    /**
     * Shared between the background item loop and the main-thread heat map step, and emptied at
     * the start of each redraw.
     */
    val heatMapList = ArrayList<LatLng>()
    var mProvider: HeatmapTileProvider? = null
    var mOverlay: TileOverlay? = null
    /**
     * Root snapshot from the one-time read, kept so toggles and resumes can redraw without another
     * database call.
     */
    var dataSnapshot: DataSnapshot? = null
    var verifiedUserSize = 0
    var unVerifiedUserSize = 0
    var date = ""
    /** Lets one redraw finish before the next resets the map, lists and cluster manager. */
    private val redraw = Mutex()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        _allUsersBinding = FragmentAllUsersBinding.inflate(inflater, container, false)
        return allUsersBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logcat.currentMethod(Exception())
        allUsersBinding.heatMapCheckBox.setOnCheckedChangeListener(this)
        allUsersBinding.clusterCheckBox.setOnCheckedChangeListener(this)
        allUsersBinding.jrMapView.onCreate(savedInstanceState, this)
        allUsersBinding.jrMapView.onResume()
        // Two independent count queries on the same collection, one per value of mobileNoVerified.
        // They may finish in either order, and documents where the field is not exactly true or
        // false match neither.
        Firebase.firestore.collection("Email")
            .whereEqualTo("mobileNoVerified", true).get()
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    // size() is the number of matching documents. A failed query leaves the count
                    // at 0 and its label unchanged.
                    verifiedUserSize = it.result!!.size()
                    _allUsersBinding?.verifiedUser?.text =
                        "Verified User -> $verifiedUserSize"

                    setTotalUser()
                }
            }

        Firebase.firestore.collection("Email")
            .whereEqualTo("mobileNoVerified", false).get()
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    unVerifiedUserSize = it.result!!.size()
                    _allUsersBinding?.unVerifiedUser?.text =
                        "UnVerified User -> $unVerifiedUserSize"

                    setTotalUser()
                }
            }
    }

    /**
     * Called after each query completes, so the total can briefly show one side only, e.g. "Total
     * ->3" until the unverified count of 2 arrives and it becomes "Total ->5".
     */
    private fun setTotalUser() {
        _allUsersBinding?.totalUserRegistered?.text =
            "Total ->" + (verifiedUserSize + unVerifiedUserSize)
    }

    /**
     * Either checkbox triggers a full redraw. Before the snapshot has loaded this does nothing,
     * and the first draw in onMapLoaded will already read the checkbox states.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        dataSnapshot?.apply {
            processDataSnapshot(this)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        try {
            Logcat.currentMethod(Exception())
            mMap = map
            // The map must be assigned first because initializeClusterManager reads mMap.
            initializeClusterManager()
            context?.applicationContext?.apply {
                Interface.jRMapInitialize(this, allUsersBinding.jrMapView, map)
                mMap.mapType = Interface.getMapType(this)
            }

            // Registers onMapLoaded, which starts the data load, so nothing is drawn until the map
            // reports it has loaded.
            mMap.setOnMapLoadedCallback(this)
            mMap.uiSettings.isAllGesturesEnabled = true
            mMap.uiSettings.isZoomGesturesEnabled = true
            mMap.uiSettings.isMyLocationButtonEnabled = true
            context?.apply {
                // The my-location layer is turned on only when permission is held. Any exception
                // in this setup is logged, and the map stays as configured so far.
                if (Interface.checkLocationPermission(this)) {
                    mMap.isMyLocationEnabled = true
                }
            }
            mMap.uiSettings.isZoomControlsEnabled = true
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Builds a new cluster manager and wires it to the map. Each redraw and each resume calls this
     * after mMap.clear(), so the manager starts without stale markers.
     */
    internal fun initializeClusterManager() {
        Logcat.currentMethod(Exception())
        clusterManager = ClusterManager(context, mMap)
        mMap.setInfoWindowAdapter(clusterManager.markerManager)
        mMap.setOnCameraIdleListener(clusterManager)
        mMap.setOnMarkerClickListener(clusterManager)
        context?.apply {
            // A map holds a single info window adapter, so this replaces the marker manager set
            // just above whenever a context is present.
            mMap.setInfoWindowAdapter(MapCustomInfoAdapter(this))
        }
        clusterManager.setAnimation(true)
        context?.apply {
            clusterManager.clusterMarkerCollection.setInfoWindowAdapter(MapCustomInfoAdapter(this))
            clusterManager.markerCollection.setInfoWindowAdapter(MapCustomInfoAdapter(this))
        }

        // Zoom the camera to fit all items of the clicked cluster
        clusterManager.setOnClusterClickListener { cluster: Cluster<ClusterDataItem> ->
            try {
                Logcat.currentMethod(Exception())
                val builder = LatLngBounds.builder()
                for (item in cluster.items) {
                    builder.include(item.position)
                }
                val bounds = builder.build()
                // 90 is the padding in pixels around the bounds. Returning true below consumes the
                // click, so the default marker click handling does not also run.
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 90))
            } catch (e: Exception) {
                Logcat.error(e)
            }
            true
        }
        var algorithm: NonHierarchicalDistanceBasedAlgorithm<ClusterDataItem> =
            NonHierarchicalDistanceBasedAlgorithm()
        // The decorator lets the non-hierarchical distance algorithm cache clusterings for
        // neighbouring zoom levels.
        clusterManager.algorithm = PreCachingAlgorithmDecorator(algorithm)
        context?.apply {
            clusterRenderer = ClusterRender(this, mMap, clusterManager)
        }
        clusterManager.renderer = clusterRenderer
    }

    override fun onResume() {
        super.onResume()
        Logcat.currentMethod(Exception())
        // The first resume can come before onMapReady, when there is no map yet to reset. The map
        // loads only once, so a later resume redraws the cached snapshot itself.
        if (::mMap.isInitialized) {
            mMap.clear()
            initializeClusterManager()
            dataSnapshot?.let { processDataSnapshot(it) }
        }
    }

    override fun onMapLoaded() {
        Logcat.currentMethod(Exception())
        // A null cache starts a single read of the whole database root. Because it is a
        // single-value listener, later database changes are not shown until a new read happens.
        dataSnapshot.let { snapshot ->
            if (snapshot == null) {
                FirebaseDatabase.getInstance().reference
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            Logcat.currentMethod(Exception())
                            // Stored before processing so later toggles and resumes reuse this
                            // snapshot.
                            this@AllUsersFragment.dataSnapshot = dataSnapshot
                            processDataSnapshot(this@AllUsersFragment.dataSnapshot!!)
                        }

                        override fun onCancelled(error: DatabaseError) {
                            Logcat.error(error.toException())
                        }
                    })
            } else {
                processDataSnapshot(snapshot)
            }
        }
    }

    private fun processDataSnapshot(rootSnapshot: DataSnapshot) {
        // Runs on the default dispatcher. The lock is held through the main-thread reset and the
        // item loop.
        GlobalScope.launch {
            redraw.lock()
            try {
                Logcat.currentMethod(Exception())
                // Waits for the reset on the main thread, so the items below go to the new
                // cluster manager and bounds builder.
                withContext(Dispatchers.Main) {
                    // The overlay from the previous heat map is removed, and the new one is kept
                    // in mOverlay so the next pass can remove it in turn.
                    mOverlay?.remove()
                    mMap.clear()
                    heatMapList.clear()
                    // Items are cleared on the old manager, and initializeClusterManager then
                    // swaps in a new one that the loop below fills.
                    clusterManager.clearItems()
                    latLngBuilder = LatLngBounds.Builder()
                    initializeClusterManager()
                    totalChild = rootSnapshot.children.count()
                    // With no children at all, the label is blanked rather than showing a zero.
                    if (totalChild > 0) {
                        allUsersBinding.totalCurrentUsers.text = "Total Users ${
                            totalChild.toString()
                        }"
                    } else {
                        allUsersBinding.totalCurrentUsers.text = ""
                    }
                }
                rootSnapshot.children.forEach { snapshot ->
                    try {
                        // Only entries with numeric keys are user locations
                        if (snapshot.key != null && TextUtils.isDigitsOnly(snapshot.key!!)) {
                            val locationDetails = snapshot.getValue(LocationDetails::class.java)
                                ?: return@forEach
                            // For a name N and key 42 this gives the snippet "N (42)".
                            val snippet = locationDetails.name + " (${snapshot.key!!})"
                            val date =
                                Interface.formatDateGMTToLocal(locationDetails.date).toString()
                            val clusterItem = ClusterDataItem(
                                snippet,
                                date,
                                snapshot.key!!,
                                locationDetails.latitude.toDouble(),
                                locationDetails.longitude.toDouble(),
                                true
                            )
                            // An icon is assigned only while the fragment has a context. Otherwise
                            // the item is still added, with no icon set here.
                            context?.apply {
                                Interface.setIconToClusterItem(
                                    this,
                                    locationDetails.name,
                                    snapshot.key!!,
                                    clusterItem
                                )
                            }

                            // Each point goes into the bounds, the cluster manager and the heat
                            // list in the same step, so all three hold the same set of users.
                            latLngBuilder.include(locationDetails.latLng())
                            clusterManager.addItem(clusterItem)
                            heatMapList.add(locationDetails.latLng())
                        }
                    } catch (e: Exception) {
                        // A child that fails to convert is logged by key, and the remaining
                        // children are still processed.
                        Logcat.e("error with child", snapshot.key.toString())
                        Logcat.error(e, false)
                    }
                }
                // Drawing must run on the main thread. The checkbox states are read at this
                // moment, not when the redraw was requested.
                GlobalScope.launch(Dispatchers.Main) {
                    if (_allUsersBinding?.clusterCheckBox?.isChecked == true) {
                        // cluster() is called only when clustering is checked.
                        clusterManager.cluster()
                    }
                    if (_allUsersBinding?.heatMapCheckBox?.isChecked == true) {
                        // The heat map is built from every point collected in this pass.
                        mProvider = HeatmapTileProvider.Builder().data(heatMapList)
                            .build()
                        mProvider?.let {
                            mOverlay =
                                mMap.addTileOverlay(TileOverlayOptions().tileProvider(it))
                        }
                    }

                }
            } catch (e: Exception) {
                Logcat.error(e)
            } finally {
                // Releasing in finally means a failed pass does not block later redraws.
                redraw.unlock()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Later Firestore or database callbacks then find a null binding and skip their label
        // updates.
        _allUsersBinding = null
    }
}
