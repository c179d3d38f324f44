package com.sysalin.tv.core.server

import android.content.Context
import unnamed.DebridSettingsStore

/**
 * The local config page for the debrid stream name/description templates, opened from a phone
 * through a QR code. Nothing in the build starts it yet; stop() ends it.
 */
class DebridFormatterConfigServer(
    val context: Context,
    val debridSettingsDataStore: DebridSettingsStore,
) {
    @Volatile
    var stopped: Boolean = false
        private set

    fun stop() {
        stopped = true
    }
}
