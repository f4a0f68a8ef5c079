/*
 * Sorts the elapsed time, counted in whole minutes, into phrases; integer division floors each
 * unit.
 */
package `in`.jalrera.nearbyfriends.view.customViews.timeAgo

/** "just now", "5 minutes ago", "an hour ago", "yesterday", "2 days ago", … for a local epoch time. */
object TimeAgo {
    @JvmStatic
    fun using(timeMillis: Long): String {
        // A time in the future gives a negative difference, which falls into "just now".
        val minutes = (System.currentTimeMillis() - timeMillis) / 60_000
        val hours = minutes / 60
        val days = hours / 24
        return when {
            minutes < 1 -> "just now"
            minutes < 2 -> "a minute ago"
            minutes < 60 -> "$minutes minutes ago"
            hours < 2 -> "an hour ago"
            hours < 24 -> "$hours hours ago"
            days < 2 -> "yesterday"
            days < 30 -> "$days days ago"
            days < 60 -> "a month ago"
            // Months are 30-day blocks, so 95 days gives "3 months ago". Years below are 365-day
            // blocks.
            days < 365 -> "${days / 30} months ago"
            days < 730 -> "a year ago"
            else -> "${days / 365} years ago"
        }
    }
}
