package com.sysalin.tv.core.server

import android.content.Context

/**
 * The local config page that a phone opens through the plugins page's QR code: the same one-field
 * form as the badge config page ([StreamBadgeConfigServer]), where the phone sends a plugin
 * repository URL for the TV to confirm. It answers until stop().
 */
class PluginConfigServer private constructor(private val page: StreamBadgeConfigServer) {
    val listeningPort: Int get() = page.listeningPort

    fun stop() {
        page.stop()
    }

    companion object {
        /** Starts on the first free port from 8090 on; null when none of them can be bound. */
        @JvmStatic
        fun startOnAvailablePort(
            onRepositoryUrl: (String) -> Unit,
            onRequestFailed: (String) -> Unit,
            context: Context,
        ): PluginConfigServer? =
            StreamBadgeConfigServer.startOnAvailablePort(onRepositoryUrl, onRequestFailed, context) {}?.let(::PluginConfigServer)
    }
}
