package com.sysalin.tv.domain.model

data class Addon(
    val id: String,
    val name: String,
    val displayName: String = name,
    val version: String? = null,
    val description: String? = null,
    val logo: String? = null,
    val baseUrl: String,
    val catalogs: List<CatalogDescriptor> = emptyList(),
    val resources: List<AddonResource> = emptyList(),
    val rawTypes: List<String> = emptyList(),
    val idPrefixes: List<String>? = null,
    val enabled: Boolean = true,
)

data class AddonResource(
    val name: String,
    val types: List<String> = emptyList(),
    val idPrefixes: List<String>? = null,
)

data class CatalogDescriptor(
    val type: ContentType,
    val apiType: String,
    val id: String,
    val name: String,
    val extra: List<CatalogExtra> = emptyList(),
)

data class CatalogExtra(
    val name: String,
    val isRequired: Boolean = false,
    val options: List<String> = emptyList(),
    val defaultValue: String? = null,
    val optionsLimit: Int? = null,
)

/** The addons that are switched on, in their order. */
fun List<Addon>.enabledAddons(): List<Addon> = filter { it.enabled }

@JvmName("enabledAddonsOf")
fun enabledAddons(addons: List<Addon>): List<Addon> = addons.enabledAddons()

/** Whether the catalog takes the extra named [name] (e.g. "skip", "search", "genre"). */
fun CatalogDescriptor.supportsExtra(name: String): Boolean = extra.any { it.name == name }

/** The page size a catalog advances by when it is paged with "skip"; 0 when it has no paging. */
fun CatalogDescriptor.skipStep(): Int {
    val skip = extra.firstOrNull { it.name == "skip" } ?: return 0
    return skip.options.mapNotNull { it.toIntOrNull() }.filter { it > 0 }.minOrNull() ?: DEFAULT_CATALOG_SKIP_STEP
}

const val DEFAULT_CATALOG_SKIP_STEP = 100
