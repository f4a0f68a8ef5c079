package `in`.jalrera.nearbyfriends.adapter

interface LocationHistoryItemClickListener {

    /**
     * If not given, type defaults to Year and isFromOptionClick to false.
     */
    fun onLocationHistoryItemClicked(year: Int, month: Int, day: Int, type: LocationHistoryType = LocationHistoryType.Year, isFromOptionClick:Boolean = false)

    enum class LocationHistoryType {Year, Month, Day}
}
