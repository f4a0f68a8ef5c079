package `in`.jalrera.nearbyfriends.util

/**
 * Registered with Home.setBackPressedListener; while set, Home hands Back to it.
 */
interface OnBackPressedListener {
    fun onBackPressed()
}
