package com.sysalin.tv.core.plugin.cloudstream

import android.content.Context

/** Loads the CloudStream extensions of the installed repositories and registers their extractors. */
class ExternalExtensionLoader(
    val context: Context,
    val registry: ExternalExtractorRegistry,
)
