package com.sysalin.tv.core.plugin

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/** Runs the installed local scrapers. */
class PluginRuntime(val context: Context) {
    companion object {
        /** A scraper job ended, however it ended: its [key] leaves the set of running jobs. */
        @JvmStatic
        fun onJobCompletion(key: String, running: ConcurrentHashMap.KeySetView<*, *>, cause: Throwable?) {
            running.remove(key)
        }
    }
}
