package unnamed

/** Which player plays a stream: the app's own or an external app. Stored by name. */
enum class PlayerPreference { INTERNAL, EXTERNAL }
