package `in`.jalrera.nearbyfriends.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.view.fragments.LocationHistoryRequestFragment
import `in`.jalrera.nearbyfriends.view.fragments.LocationHistoryRequestedFragment

/**
 * Each page gets a new fragment whenever the pager asks for one, always with the same arguments
 * bundle; requestFragment and requestedFragment hold the latest of each.
 */
class LocationHistoryRequestPagerAdapter(
    fragment: Fragment,
    private val arguments: Bundle?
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
            0 -> LocationHistoryRequestFragment(arguments).also { requestFragment = it }
            1 -> LocationHistoryRequestedFragment(arguments).also { requestedFragment = it }
            else -> LocationHistoryRequestFragment(arguments).also { requestFragment = it }
        }
    }

    /**
     * The page count follows the tab titles, so titles and pages must stay in the same order.
     */
    override fun getItemCount(): Int = tabs.size

}
