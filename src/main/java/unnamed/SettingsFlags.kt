package unnamed

/** A process-wide switch that the main graph reads while it registers the settings routes. */
object SettingsFlags {
    @JvmField var enabled: Boolean = true
}
