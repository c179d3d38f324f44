package com.sysalin.tv.core.server

import android.content.Context

/**
 * The local config page that a phone opens through the layout settings' poster QR code: the same
 * one-field form as the badge config page ([StreamBadgeConfigServer]), where the phone sends the
 * poster URL pattern. It answers until stop().
 */
class CustomPosterConfigServer private constructor(private val page: StreamBadgeConfigServer) {
    val listeningPort: Int get() = page.listeningPort

    @Volatile
    var stopped: Boolean = false
        private set

    fun stop() {
        stopped = true
        page.stop()
    }

    companion object {
        /** Starts on the first free port from 8090 on; null when none of them can be bound. */
        @JvmStatic
        fun startOnAvailablePort(
            onPatternAccepted: (String) -> Unit,
            onRequestFailed: (String) -> Unit,
            context: Context,
        ): CustomPosterConfigServer? =
            StreamBadgeConfigServer.startOnAvailablePort(onPatternAccepted, onRequestFailed, context) {}?.let(::CustomPosterConfigServer)
    }
}
