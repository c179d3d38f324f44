package unnamed

/** One profile of the account as the membership settings list it, with its plan. */
data class ProfileInfo(
    val id: Int,
    val name: String,
    val subIndex: Int?,
    val planTag: String,
    val usesPrimaryAddons: Boolean,
)
