package unnamed

/** The device the audio plays on; external routes (HDMI, Bluetooth, USB) may need their own delay. */
data class AudioOutputRoute(val id: String, val name: String, val isExternal: Boolean)
