package unnamed

/** Where a profile's background picture comes from. */
sealed interface AvatarSource
