package unnamed

/** The audio output format of the transcoding settings: its label and channel layout (e.g. "5.1"). */
enum class OutputFormat(val label: String, val channelLayout: String) {
    STEREO("Stereo", "2.0"),
    SURROUND_51("5.1", "5.1"),
    SURROUND_71("7.1", "7.1"),
}
