/*
 * Lists the stages of a follow request, in a fixed order.
 */
package `in`.jalrera.nearbyfriends.model

/**
 * Ordinals are stored by the converter, so reordering changes saved meanings.
 */
enum class FollowStatus {
    None,
    FollowRequested,
    Rejected,
    Accepted,
}
