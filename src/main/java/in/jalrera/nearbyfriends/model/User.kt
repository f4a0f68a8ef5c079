package `in`.jalrera.nearbyfriends.model

/**
 * Holds the location details of a user identified by mobile number
 * The location is store in LocationDetails format
 * FollowData is stored to add the user location detail for a specific user to track
 */
class User(phoneno: String, locationDetails: LocationDetails = LocationDetails(), followData: FollowData) {
    /**
     * locationDetails is the middle parameter with a default, so callers that skip it must pass
     * followData by name.
     */
    var phoneno: String = phoneno
    var locationDetails: LocationDetails = locationDetails
    var followData: FollowData = followData
}
