/*
 * Pairs a no string with a list of location history rows.
 */
package `in`.jalrera.nearbyfriends.model

data class LocationHistoryExport(var no: String = "",
                                 val locationData: List<LocationHistoryData> = emptyList())
