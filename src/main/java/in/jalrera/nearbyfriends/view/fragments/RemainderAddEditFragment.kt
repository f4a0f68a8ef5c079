/*
 * Form screen that creates a new location remainder from a map point or edits an existing one,
 * then saves it through FriendsViewModel and returns to the previous screen. onViewCreated reads
 * the navigation arguments. A LatLng leads to processFromLatLng, which looks up the address off
 * the main thread and sets the add-mode buttons. A LocationRemainderData leads to
 * showFromLocationRemainderData, which prefills the fields and sets the update-mode buttons.
 * Unless the app is ad-free, refreshAd loads a native ad into adFrame. Late background callbacks
 * reach the views only through the nullable _binding, which onDestroy clears.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.maps.model.LatLng
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.FragmentRemainderAddEditBinding
import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.materialEditText.MaterialEditText
import `in`.jalrera.nearbyfriends.viewModel.FriendsViewModel
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RemainderAddEditFragment : Fragment(){

    private var currentNativeAd: UnifiedNativeAd? = null
    private lateinit var friendsViewModel: FriendsViewModel
    /**
     * Set from the navigation arguments in onViewCreated; a non-null value selects add mode.
     */
    var latLng : LatLng? = null
    /**
     * Set from the same arguments; a non-null value selects edit mode.
     */
    var locationRemainderData : LocationRemainderData? = null

    /**
     * Null before onCreateView and after onDestroy. The binding getter below throws
     * IllegalStateException in those windows, so code that may run late, such as the geocoder and
     * ad callbacks, reads _binding directly instead.
     */
    var _binding : FragmentRemainderAddEditBinding? = null
    val binding: FragmentRemainderAddEditBinding get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentRemainderAddEditBinding.inflate(inflater,container,false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model lives only as long as this screen.
        friendsViewModel = ViewModelProvider(this).get(FriendsViewModel::class.java)

        // Both arguments come from the same bundle. If both were present, add mode is set up first
        // and edit mode second, and because setOnClickListener replaces the earlier listener, the
        // buttons would then save in update mode.
        arguments?.let {
            locationRemainderData = RemainderAddEditFragmentArgs.fromBundle(it).locationRemainderData
            latLng = RemainderAddEditFragmentArgs.fromBundle(it).latLng
            latLng?.let{
                context?.let {
                    // The add-mode button listeners are set with or without internet; only the
                    // address lookup in processFromLatLng needs it.
                    processFromLatLng(latLng!!);
                }
            }
            locationRemainderData?.let{
                showFromLocationRemainderData(it)
            }
        }

        context?.let {
            Interface.setStatusMarginForView(view,it)

            // getString and the layout inflater used by refreshAd need the fragment attached. Ads
            // are skipped entirely when Interface.isAdFree returns true.
            if(isAdded){
                if(!Interface.isAdFree(it)){
                    refreshAd()
                }
            }


        }


    }

    /**
     * Edit mode copies the stored record into the form and relabels the main button. On save, all
     * four text fields go through Interface.checkEmpty. The id, coordinates and notification flag
     * are carried over unchanged, so only title, message, address and area can differ in the saved
     * record.
     */
    private fun showFromLocationRemainderData(locationRemainderData : LocationRemainderData) {

        binding.remainderAddEditAdd.setText("Update")
        binding.remainderAddEditAddress.setText(locationRemainderData.address)
        binding.remainderAddEditArea.setText(locationRemainderData.area)
        binding.remainderAddEditTitle.setText(locationRemainderData.title)
        binding.remainderAddEditMessage.setText(locationRemainderData.message)
        binding.remainderAddEditCancel.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.remainderAddEditAdd.setOnClickListener {
            val editList = mutableListOf<MaterialEditText>();
            editList.add(binding.remainderAddEditTitle)
            editList.add(binding.remainderAddEditMessage)
            editList.add(binding.remainderAddEditAddress)
            editList.add(binding.remainderAddEditArea)
            if(!Interface.checkEmpty(*editList.toTypedArray())) {

                try {
                    val id = locationRemainderData.id
                    val title = Interface.getText(binding.remainderAddEditTitle)
                    val message = Interface.getText(binding.remainderAddEditMessage)
                    val address = Interface.getText(binding.remainderAddEditAddress)
                    val area = Interface.getText(binding.remainderAddEditArea)

                    val latitude = locationRemainderData.latitude
                    val longitude = locationRemainderData.longitude
                    val notification = locationRemainderData.notification

                    // A null id throws here; the exception is caught and logged, and the screen
                    // stays open with nothing saved.
                    val data = LocationRemainderData(id!!,title,message,address,area,latitude,longitude,notification)
                    friendsViewModel.insertLocationRemainder(data)
                    // The screen is popped only after the insert call has been made.
                    findNavController().popBackStack()
                }catch (e:Exception){
                    Logcat.error(e)
                }
            }
        }

    }

    /**
     * Add mode starts the address lookup and sets up the buttons for creating a new record at the
     * given point.
     */
    private fun processFromLatLng(latLng : LatLng) {

        context?.let {
            var addresses: List<Address> = ArrayList()
            // Locale.ENGLISH asks for the address text in English whatever the device language.
            val geocoder = Geocoder(it.applicationContext, Locale.ENGLISH)
            // Without internet the address is left for the user to type.
            if (Interface.isInternetAvailable(it)) GlobalScope.launch {
                try {
                    // At most one result is requested, so addresses holds zero or one entry. Any
                    // exception from the lookup is logged, and the fields stay as they are.
                    addresses = ArrayList(geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1))
                    val mainHandler = Handler(Looper.getMainLooper())
                    // Views may only be touched on the main thread. The list is set before the
                    // post, so an empty one means there is no address for this point, and the
                    // fields are left for the user to fill in.
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            if (!addresses.isNullOrEmpty()) {
                                mainHandler.removeCallbacks(this);
                                // The ?. calls skip the write when onDestroy has already cleared
                                // the binding. The first address line fills the address field, and
                                // its locality fills the area field.
                                _binding?.remainderAddEditAddress?.setText(addresses[0].getAddressLine(0))
                                _binding?.remainderAddEditArea?.setText(addresses[0].locality)
                            }
                        }
                    })
                } catch (e: Exception) {
                    Logcat.error(e, false)
                }
            }

            binding.remainderAddEditCancel.setOnClickListener {
                findNavController().popBackStack()
            }

            binding.remainderAddEditAdd.setOnClickListener {
                val editList = mutableListOf<MaterialEditText>();
                editList.add(binding.remainderAddEditTitle)
                editList.add(binding.remainderAddEditMessage)
                // The address field is not passed to Interface.checkEmpty. A new record may
                // therefore be saved with whatever the address field holds, including nothing when
                // the lookup gave no result.
                editList.add(binding.remainderAddEditArea)
                if(!Interface.checkEmpty(*editList.toTypedArray())) {

                    try {
                        val title = Interface.getText(binding.remainderAddEditTitle)
                        val message = Interface.getText(binding.remainderAddEditMessage)
                        val address = Interface.getText(binding.remainderAddEditAddress)
                        val area = Interface.getText(binding.remainderAddEditArea)

                        val latitude = latLng.latitude
                        val longitude = latLng.longitude
                        // New records start with notification turned on.
                        val notification = true

                        // The id keeps its default value for a new remainder
                        val data = LocationRemainderData(
                            title = title,
                            message = message,
                            address = address,
                            area = area,
                            latitude = latitude,
                            longitude = longitude,
                            notification = notification
                        )
                        friendsViewModel.insertLocationRemainder(data)
                        findNavController().popBackStack()
                    }catch (e:Exception){
                        Logcat.error(e)
                    }
                }
            }
        }

    }


    /**
     * Builds a native ad request for the unit id in R.string.native_ad. Load failures go to
     * AdLoadFailureListener, which only logs them, so adFrame is left as it was. Exceptions while
     * building the request are caught and logged.
     */
    private fun refreshAd() {

        if (isAdded) {
            context?.let {
                try {
                    val builder = AdLoader.Builder(it, getString(R.string.native_ad))
                    builder.forNativeAd { unifiedNativeAd ->
                        // The ad may arrive after the screen is gone; there is nothing to show it in.
                        if (_binding == null) return@forNativeAd
                        // Inflated without a parent because it is added to adFrame below.
                        val adView = layoutInflater
                            .inflate(R.layout.ad_unified, null) as NativeAdView
                        val headlineView: TextView =
                            adView.findViewById<View>(R.id.ad_headline) as TextView
                        headlineView.setText(unifiedNativeAd.getHeadline())
                        adView.setHeadlineView(headlineView)
                        //media
                        val nativeAdMedia = adView.findViewById<View>(R.id.ad_media) as MediaView
                        adView.setMediaView(nativeAdMedia)
                        // The headline and media views are registered on the ad view before the ad
                        // is attached. The remaining assets are then filled in by
                        // Interface.populateUnifiedNativeAdView.
                        adView.setNativeAd(unifiedNativeAd)
                        Interface.populateUnifiedNativeAdView(unifiedNativeAd, adView)
                        // Clearing the frame first keeps only one ad in it if this callback fires
                        // more than once.
                        binding.adFrame.removeAllViews()
                        binding.adFrame.addView(adView)
                    }
                    val adOptions = NativeAdOptions.Builder()
                        .build()
                    builder.withAdListener(AdLoadFailureListener()).withNativeAdOptions(adOptions)
                    val adLoader = builder.build()
                    val adRequest = AdRequest.Builder().build()
                    adLoader.loadAd(adRequest)

                }catch (e:Exception){
                    Logcat.error(e)
                }


            }
        }
    }

    /**
     * Clearing _binding here makes the late ad and geocoder callbacks above skip their view
     * updates.
     */
    override fun onDestroy() {
        currentNativeAd?.destroy()
        _binding = null
        super.onDestroy()
    }
}
