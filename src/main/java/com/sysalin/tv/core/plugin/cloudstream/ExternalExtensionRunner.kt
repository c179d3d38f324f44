package com.sysalin.tv.core.plugin.cloudstream

import unnamed.TmdbMetadataService
import unnamed.TmdbService

/** Runs the loaded CloudStream extensions for a title, matched through TMDB. */
class ExternalExtensionRunner(
    val loader: ExternalExtensionLoader,
    val registry: ExternalExtractorRegistry,
    val tmdbMetadataService: TmdbMetadataService,
    val tmdbService: TmdbService,
)
