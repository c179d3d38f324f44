package com.sysalin.tv.core.plugin

import android.content.Context

/** Runs the installed local scrapers. */
class PluginRuntime(val context: Context)
