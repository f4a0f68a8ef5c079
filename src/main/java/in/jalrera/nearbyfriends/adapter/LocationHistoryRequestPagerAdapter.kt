package `in`.jalrera.nearbyfriends.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.view.fragments.LocationHistoryRequestFragment
import `in`.jalrera.nearbyfriends.view.fragments.LocationHistoryRequestedFragment

/**
 * Both fragments are built once, with the same arguments bundle, and are reused for the adapter's
 * lifetime.
 */
class LocationHistoryRequestPagerAdapter(
    fragment: Fragment,
    arguments: Bundle?
): FragmentStateAdapter(fragment){
    var tabs: List<String> = listOf(
        fragment.getString(R.string.request),
        fragment.getString(R.string.requested)
    )
    var requestFragment = LocationHistoryRequestFragment(arguments)
    var requestedFragment = LocationHistoryRequestedFragment(arguments)

    /**
     * Positions other than 0 and 1 fall back to the request fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when(position){
            0 -> requestFragment
            1 -> requestedFragment
            else -> requestFragment
        }
    }

    /**
     * The page count follows the tab titles, so titles and pages must stay in the same order.
     */
    override fun getItemCount(): Int = tabs.size

}
