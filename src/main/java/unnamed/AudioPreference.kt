package unnamed

/** How a stream is picked and played: picked by hand, started automatically, or handed to an external player. */
enum class AudioPreference { MANUAL, AUTOMATIC, EXTERNAL }
