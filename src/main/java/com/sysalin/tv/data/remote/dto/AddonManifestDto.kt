/*
 * Holds an addon manifest decoded from JSON. Every field is nullable with a null default, so a
 * manifest that lacks any key still parses.
 */
package com.sysalin.tv.data.remote.dto

/** An addon's `manifest.json`, as the addon protocol sends it; resources are names or objects. */
data class AddonManifestDto(
    val id: String? = null,
    val name: String? = null,
    val version: String? = null,
    val description: String? = null,
    val logo: String? = null,
    val types: List<String>? = null,
    val idPrefixes: List<String>? = null,
    val resources: List<Any>? = null,
    val catalogs: List<ManifestCatalogDto>? = null,
)

/**
 * One catalog the addon offers, named by its type and id.
 */
data class ManifestCatalogDto(
    val type: String? = null,
    val id: String? = null,
    val name: String? = null,
    val extra: List<ManifestExtraDto>? = null,
)

/**
 * A named extra parameter of a catalog, with its allowed options.
 */
data class ManifestExtraDto(
    val name: String? = null,
    val isRequired: Boolean? = null,
    val options: List<String>? = null,
    val optionsLimit: Int? = null,
)
