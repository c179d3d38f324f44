package com.sysalin.tv.core.plugin.cloudstream

/** The link extractors of the loaded CloudStream extensions; the loader and the runner share it. */
class ExternalExtractorRegistry
