/*
 * Maps each upstream value to a downstream value, using the integer mode fixed at construction to
 * decide how. Each emit call casts the value to the type its mode expects, transforms or filters
 * it, and passes the result to downstream. A mode that does not match what the upstream flow
 * produces fails with a ClassCastException. Modes 2 and 17 can drop a value, so downstream may
 * receive fewer values than arrive. No state is kept between calls; each value is handled on its
 * own.
 */
package unnamed

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AmbientModeSettings
import com.sysalin.tv.domain.model.CosmeticEntitlement
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.SavedLibraryItem
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.FlowCollector

/**
 * downstream receives every forwarded value, and mode selects the single branch that every emit
 * runs; any mode outside 0 to 28 falls to the else branch.
 */
class MappingCollector(
    val downstream: FlowCollector<Any?>,
    val mode: Int
) : FlowCollector<Any?> {
    /**
     * Each branch awaits downstream.emit, so this collector suspends for as long as the downstream
     * collector does.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                downstream.emit(ModeSelection(value as ExperienceMode))
            }
            1 -> {
                val addons = value as List<Addon>
                downstream.emit(buildAddonList(addons.enabledAddons()))
            }
            2 -> {
                // A value whose enabled flag is false is dropped; nothing is emitted in its place.
                if ((value as AmbientModeSettings).enabled) {
                    downstream.emit(value)
                }
            }
            3 -> {
                downstream.emit((value as AmbientModeSettings).catalogKeys)
            }
            4 -> {
                // Rows without a loaded catalog contribute no items
                val items = (value as HomeCatalogState).rows.flatMap { slot ->
                    slot.row?.items ?: emptyList()
                }
                downstream.emit(items)
            }
            5 -> {
                val continueWatchingConfig = value as ContinueWatchingConfig
                // A disabled config still emits, as two empty lists, so downstream gets one value
                // per config. Both lists share one section key, built from selectionKey,
                // CONTINUE_WATCHING and variantKey.
                val lists = if (!continueWatchingConfig.enabled) {
                    ContinueWatchingLists(emptyList(), emptyList())
                } else {
                    val sectionKey = buildSectionKey(
                        continueWatchingConfig.selectionKey,
                        HomeSection.CONTINUE_WATCHING,
                        continueWatchingConfig.variantKey
                    )
                    ContinueWatchingLists(
                        applyPosterOverridesToItems(sectionKey, continueWatchingConfig.primaryItems),
                        applyPosterOverridesToItems(sectionKey, continueWatchingConfig.secondaryItems)
                    )
                }
                downstream.emit(lists)
            }
            6 -> {
                // An empty set gives false, and any set with at least one element gives true.
                downstream.emit((value as Set<*>).isNotEmpty())
            }
            7 -> {
                // savedPoster is filled from item.poster, so both poster fields of each new entry
                // start out equal.
                val entries = (value as List<SavedLibraryItem>).map { item ->
                    LibraryEntry(
                        id = item.id,
                        type = item.type,
                        name = item.name,
                        poster = item.poster,
                        posterShape = item.posterShape,
                        background = item.background,
                        logo = item.logo,
                        description = item.description,
                        releaseInfo = item.releaseInfo,
                        imdbRating = item.imdbRating,
                        genres = item.genres,
                        addonBaseUrl = item.addonBaseUrl,
                        addedAt = item.addedAt,
                        savedPoster = item.poster
                    )
                }
                downstream.emit(entries)
            }
            8 -> {
                val settings = value as DebridSettings
                val cloudLibraryEnabled = settings.cloudLibraryEnabled
                val libraryProviderEntries = settings.cloudLibraryProviderEntries()
                // Entries whose resolver lacks the CloudLibrary capability are dropped. Each
                // remaining entry becomes "resolverId:key", so a resolver id "r" with key "k"
                // gives "r:k". cloudLibraryEnabled is passed on unchanged, whatever the filter
                // leaves.
                val list = libraryProviderEntries
                    .filter { entry ->
                        supportsCapability(entry.resolver, ProviderCapability.CloudLibrary)
                    }
                    .map { entry ->
                        "${entry.resolver.id}:${entry.key}"
                    }
                downstream.emit(CloudLibraryState(list, cloudLibraryEnabled))
            }
            9 -> {
                downstream.emit(value as Boolean)
            }
            10 -> {
                // A null value becomes a default MembershipData, so a snapshot is always emitted.
                val data = value as MembershipData?
                // Drop overrides whose keys have been removed
                val cleaned = data?.let { mem ->
                    val removeKeys = mem.removedKeys
                    // When removedKeys is empty, the original object is passed on without a copy.
                    // Otherwise, subtracting the keys removes those entries from the overrides
                    // map.
                    if (removeKeys.isEmpty()) mem
                    else mem.copy(overrides = mem.overrides - removeKeys)
                } ?: MembershipData()
                downstream.emit(MembershipSnapshot(cleaned))
            }
            11 -> {
                // A null value emits an empty list instead of null.
                downstream.emit((value as MembershipData?)?.listedKeys ?: emptyList())
            }
            12 -> {
                downstream.emit((value as MembershipSnapshot).items)
            }
            13 -> {
                // Like mode 11, a null value emits an empty list.
                downstream.emit((value as MembershipData?)?.hiddenKeys ?: emptyList())
            }
            14 -> {
                downstream.emit((value as ContentFilter).entries)
            }
            15 -> {
                downstream.emit((value as ContentFilter).keys)
            }
            16 -> {
                val filter = value as ContentFilter
                downstream.emit(filter.selected)
            }
            17 -> {
                // Empty lists are dropped. A non-empty list is passed on as the same object.
                if ((value as List<*>).isNotEmpty()) downstream.emit(value)
            }
            18 -> {
                val addons = (value as List<Addon>).enabledAddons()
                downstream.emit(
                    addons
                        .filter { addon -> addon.resources.any { r -> r.name.equals("stream", true) } }
                        .map { addon -> addon.displayName }
                        .distinct()
                        .sorted()
                )
            }
            19 -> {
                downstream.emit((value as PlayerUiState).isPlaying)
            }
            20 -> {
                val state = value as PlayerUiState
                // getOrNull yields null for an out-of-range index such as -1, so an unselected
                // track gives false and a null label instead of throwing.
                val audio = state.audioTracks.getOrNull(state.selectedAudioTrackIndex)
                val subtitle = state.subtitleTracks.getOrNull(state.selectedSubtitleTrackIndex)
                // The list has a fixed layout: audio present, audio label, subtitle present,
                // subtitle label, addon subtitle present.
                downstream.emit(
                    listOf(
                        audio != null,
                        audio?.label,
                        subtitle != null,
                        subtitle?.label,
                        state.selectedAddonSubtitle != null
                    )
                )
            }
            21 -> {
                downstream.emit((value as SessionState).party?.id)
            }
            22 -> {
                // toInt truncates toward zero, so 0.5 becomes 0 and gives false. Only a value of 1
                // or more after truncation gives true.
                downstream.emit((value as Number).toInt() > 0)
            }
            23 -> {
                downstream.emit(isEnabled(value as PlaybackSettings))
            }
            24 -> {
                val internalEntitlements = (value as MemberAccess).entitlements
                downstream.emit(internalEntitlements.includes(CosmeticEntitlement.PROFILE_AVATARS))
            }
            25 -> {
                val source = value as MemberAccess
                downstream.emit(source.entitlements.includes(CosmeticEntitlement.PROFILE_BACKGROUNDS))
            }
            26 -> {
                downstream.emit((value as AccessState).allowed)
            }
            27 -> {
                // Only a value equal to 1 after truncation gives true; 2 or 0 give false.
                downstream.emit((value as Number).toInt() == 1)
            }
            28 -> {
                downstream.emit(
                    (value as List<Addon>)
                        .map { addon ->
                            val filteredCatalogs = addon.catalogs.filter { catalog ->
                                catalog.id != "resume" &&
                                    catalog.apiType != "collection" &&
                                    catalog.apiType != "mixed"
                            }
                            addon.copy(catalogs = filteredCatalogs)
                        }
                        .filter { it.catalogs.isNotEmpty() }
                )
            }
            else -> downstream.emit(ModeState(value as ExperienceMode))
        }
    }
}
