package unnamed

/** A store whose contents belong to the active profile; the graph collects them into one set. */
interface ProfileBoundStore {
    /** Follows a switch to the profile [profileId]. */
    fun onProfileChanged(profileId: Int)
}
