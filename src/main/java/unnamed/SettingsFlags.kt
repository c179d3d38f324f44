package unnamed

/** Process-wide switch of the settings routes; they are registered while it is on. */
object SettingsFlags {
    @JvmField var enabled: Boolean = true
}
