package unnamed

/** A background picture the user picked, by its content URI. */
data class CustomProfileBackground(val uri: String?) : AvatarSource
