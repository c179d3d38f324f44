package unnamed

/** The device's profiles, as the screens see them; backed by [ProfileManager]. */
class ProfileRepository(val profileManager: ProfileManager)
