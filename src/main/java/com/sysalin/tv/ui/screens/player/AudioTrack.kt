package com.sysalin.tv.ui.screens.player

/**
 * An audio track of the playing stream as the audio panel lists it; [channelCount], [codec] and [sampleRate] (Hz)
 * may be unknown.
 */
data class AudioTrack(
    val index: Int, val language: String?, val label: String?, val channelCount: Int?, val selected: Boolean,
    val codec: String? = null, val sampleRate: Int? = null,
)
