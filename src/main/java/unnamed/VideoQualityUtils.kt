package unnamed

/** Video quality labels as pixel heights. */
object VideoQualityUtils {
    /** The height a quality label caps video at: "720p" is 720, "4K" is 2160; no or an unknown label caps nothing. */
    fun maxHeight(quality: String?): Int {
        val label = quality?.trim()?.lowercase() ?: return Int.MAX_VALUE
        return when (label) {
            "4k", "uhd" -> 2160
            "2k" -> 1440
            "fhd" -> 1080
            "hd" -> 720
            "sd" -> 480
            else -> label.removeSuffix("p").toIntOrNull() ?: Int.MAX_VALUE
        }
    }
}
