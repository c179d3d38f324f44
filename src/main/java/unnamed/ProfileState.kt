package unnamed

/** Which profile the profile screen has selected. */
data class ProfileState(val selectedProfileId: Int? = null)
