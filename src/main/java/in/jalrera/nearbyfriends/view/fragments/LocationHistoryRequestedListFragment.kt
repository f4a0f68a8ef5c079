/*
 * Shows a tab layout paired with a view pager whose pages come from a
 * LocationHistoryRequestPagerAdapter built from this fragment's arguments. The view binding exists
 * from onCreateView to onDestroyView. onViewCreated uses it to set up the tabs and then picks the
 * starting tab from the inputData argument.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import `in`.jalrera.nearbyfriends.adapter.LocationHistoryRequestPagerAdapter
import `in`.jalrera.nearbyfriends.databinding.FragmentLocationHistoryRequestedListBinding
import `in`.jalrera.nearbyfriends.util.Interface

class LocationHistoryRequestedListFragment : Fragment() {

    /**
     * Null outside the onCreateView to onDestroyView window, and cleared in onDestroyView.
     */
    private var _binding: FragmentLocationHistoryRequestedListBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding: FragmentLocationHistoryRequestedListBinding get() = checkNotNull(_binding)

    /**
     * This is created in onViewCreated, and only when a context is available; until then it stays
     * null.
     */
    private var locationHistoryRequestPagerAdapter: LocationHistoryRequestPagerAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLocationHistoryRequestedListBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup is skipped when the fragment has no context, which leaves the adapter null.
        context?.let {
            Interface.setStatusMarginForView(view, it)
            locationHistoryRequestPagerAdapter = LocationHistoryRequestPagerAdapter(this, arguments)
            Interface.initializeTabLayout(binding.locationHistoryRequestTypeTabLayout,
                binding.locationHistoryRequestTypeViewPager,
                locationHistoryRequestPagerAdapter!!,
                locationHistoryRequestPagerAdapter!!.tabs)
            arguments?.let {
                val inputData = LocationHistoryRequestedListFragmentArgs.fromBundle(it).inputData
                // Tab 1 is chosen only when inputData is present and isLocationHistoryRequestData
                // is false; null inputData, or a true flag, gives tab 0. getTabAt returns null
                // when no tab exists at that index.
                binding.locationHistoryRequestTypeTabLayout
                    .selectTab(binding.locationHistoryRequestTypeTabLayout.getTabAt((if (inputData != null && !inputData.isLocationHistoryRequestData) 1 else 0)))
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be collected while the fragment instance
        // lives on. Until the next onCreateView, the binding getter throws.
        _binding = null
    }
}
