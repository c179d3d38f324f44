/*
 * Wraps a single StreamPreferences instance and declares nothing else.
 */
package unnamed

class StreamSettingsObserver(
    val streamPreferences: StreamPreferences,
)
