package com.sysalin.tv.core.server

/**
 * The local config page that a phone opens through the settings' QR code. Nothing in the build
 * starts one yet; stop() ends it.
 */
class StreamBadgeConfigServer {
    @Volatile
    var stopped: Boolean = false
        private set

    fun stop() {
        stopped = true
    }
}
