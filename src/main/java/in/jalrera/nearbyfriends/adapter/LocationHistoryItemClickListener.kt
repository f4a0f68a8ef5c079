package `in`.jalrera.nearbyfriends.adapter

interface LocationHistoryItemClickListener {

    /**
     * If not given, type defaults to Year and isFromOptionCLick to false.
     */
    fun onLocationHistoryItemClicked(year: Int, month: Int, day: Int, type: LocationHistoryType = LocationHistoryType.Year, isFromOptionCLick:Boolean = false)

    enum class LocationHistoryType {Year, Month, Day}
}
