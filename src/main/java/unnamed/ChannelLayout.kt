package unnamed

/**
 * Speaker layout the audio decoder mixes to: [channelCount] outputs in the order of [channels]
 * (front left, front right, centre, LFE, back left, back right, side left, side right); [value]
 * is the stored form.
 */
enum class ChannelLayout(val value: String, val channelCount: Int, val channels: IntArray) {
    CHANNELS_2_0("2.0", 2, intArrayOf(0, 1)),
    CHANNELS_5_1("5.1", 6, intArrayOf(0, 1, 2, 3, 4, 5)),
    CHANNELS_7_1("7.1", 8, intArrayOf(0, 1, 2, 3, 4, 5, 6, 7)),
}
