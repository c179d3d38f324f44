package unnamed

/** What the profile screen is opened for: choosing a profile at the start, or managing profiles (route manage_profiles). */
enum class ProfileScreenMode { Selection, Management }
