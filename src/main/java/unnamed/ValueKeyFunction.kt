/*
 * Implements a single stateless function object whose invoke casts both untyped arguments to the
 * types its branch expects and returns a list key, a grid span wrapped in ItemSpacing, a saved or
 * restored value, or Unit after starting a composer-based call. Save branches pack a value with a
 * saveWith result into a list, and restore branches pull the plain value back out of a wrapper. A
 * wrong argument type for the chosen id fails at its cast.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.GridItemSpan
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.stableKey
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.cio.a
import io.ktor.http.cio.b

/**
 * Shared two-argument lambda; [id] selects which key, span, saver or
 * content function is run.
 */
class ValueKeyFunction(
    val id: Int
) : (Any?, Any?) -> Any? {

    /**
     * The tag is ignored, so two instances with the same id behave the same whatever tag they were
     * given.
     */
    constructor(tag: Int, id: Int) : this(id)

    override fun invoke(
        firstArg: Any?,
        secondArg: Any?
    ): Any? {
        // Branches are picked by id alone; any id outside 0 to 28, negatives included, reaches the
        // final else branch, which expects a UiComposer.
        return when (id) {
            0 -> {
                // Only the second argument is read. Because this when is used as a value and has
                // no else, these two subtypes must cover every HomeItem.
                val homeItem: HomeItem = secondArg as HomeItem
                when (homeItem) {
                    is WatchProgressItem -> {
                        val progress: WatchProgress = homeItem.progress
                        // A missing season or episode becomes -1, so contentId tt1 with videoId v1
                        // and neither set gives cw_tt1_v1_-1_-1; the cw_ and nextup_ prefixes keep
                        // the two kinds of key apart.
                        buildString {
                            append("cw_")
                            append(progress.contentId)
                            append("_")
                            append(progress.videoId)
                            append("_")
                            append(progress.season ?: -1)
                            append("_")
                            append(progress.episode ?: -1)
                        }
                    }
                    is NextUpItem -> {
                        val info: NextUpInfo = homeItem.info
                        // Season and episode are appended as they are, without the -1 substitution
                        // used for progress keys.
                        buildString {
                            append("nextup_")
                            append(info.contentId)
                            append("_")
                            append(info.videoId)
                            append("_")
                            append(info.season)
                            append("_")
                            append(info.episode)
                        }
                    }
                }
            }
        
            // The first three kinds use the scope's spacing unit and every other kind spans 1.
            // Branch 2 computes the same value.
            1 -> {
                val listScope: ListScope = firstArg as ListScope
                // Only the pair's first element, the item kind, is read; the second element is
                // ignored.
                val pair = secondArg as Pair<*, *>
                val kind: ItemKind = pair.first as ItemKind
                val spacing = GridItemSpan(
                    when (kind) {
                        is ItemKindFirst -> listScope.spacingUnit
                        is ItemKindSecond -> listScope.spacingUnit
                        is ItemKindThird -> listScope.spacingUnit
                        else -> 1
                    }
                )
                ItemSpacing(spacing)
            }
        
            2 -> {
                val listScope: ListScope = firstArg as ListScope
                val pair = secondArg as Pair<*, *>
                val kind: ItemKind = pair.first as ItemKind
                val spacing = GridItemSpan(
                    when (kind) {
                        is ItemKindFirst -> listScope.spacingUnit
                        is ItemKindSecond -> listScope.spacingUnit
                        is ItemKindThird -> listScope.spacingUnit
                        else -> 1
                    }
                )
                ItemSpacing(spacing)
            }
        
            // The changed flags come from updateChangedFlags(1) before ScopeLauncher starts;
            // branches 9, 19 and else follow the same pattern with ScopeRestarter, ScopeRunner and
            // ScopeInvoker.
            3 -> {
                val composer: UiComposer = firstArg as UiComposer
                ScopeLauncher.launch(
                    updateChangedFlags(1),
                    composer
                )
                Unit
            }
        
            // Branches 4 to 6 only cast and forward both arguments, returning whatever the called
            // function returns.
            4 -> a(
                firstArg as Char,
                secondArg as Int
            )
        
            5 -> b(
                firstArg as Char,
                secondArg as Int
            )
        
            6 -> HttpRequestRetryConfig.g(
                firstArg as HttpRetryModifyRequestContext,
                secondArg as HttpRequestBuilder
            )
        
            7 -> {
                // Branches 7 and 8 ignore the first argument and return one field of the second.
                val metaHolder: MetaHolder = secondArg as MetaHolder
                metaHolder.entry
            }
        
            8 -> {
                val optionItem = secondArg as OptionItem
                optionItem.value
            }
        
            9 -> {
                val composer: UiComposer = firstArg as UiComposer
                ScopeRestarter.launch(
                    updateChangedFlags(1),
                    composer
                )
                Unit
            }
        
            // Every PostersRowItem takes the scope's full spacingUnit; the cast only checks the
            // item type and its value is not used.
            10 -> {
                val listScope: ListScope = firstArg as ListScope
                val postersRowItem = secondArg as PostersRowItem
                ItemSpacing(GridItemSpan(listScope.spacingUnit))
            }
        
            11 -> {
                val index: Int = firstArg as Int
                val storageRow: StorageRow = secondArg as StorageRow
                joinKey(index, storageRow.id, "_")
            }
        
            // The key joins id, name and index with a bar, so preview x named Y at index 2 gives
            // x|Y|2, and the same preview at two positions still gets two keys.
            12 -> {
                val index: Int = firstArg as Int
                val metaPreview: MetaPreview = secondArg as MetaPreview
                "${metaPreview.id}|${metaPreview.name}|${index}"
            }
        
            // Branches 13 to 16 pass the Int from the second argument to the id, key, type or span
            // method of the ItemIdProvider given first.
            13 -> (firstArg as ItemIdProvider).id(
                secondArg as Int
            )
        
            14 -> (firstArg as ItemIdProvider).key(
                secondArg as Int
            )
        
            15 -> (firstArg as ItemIdProvider).type(
                secondArg as Int
            )
        
            16 -> (firstArg as ItemIdProvider).span(
                secondArg as Int
            )
        
            // Returns the pair's first element; the second element is not read.
            17 -> {
                val preset = secondArg as Pair<*, *>
                preset.first
            }
        
            18 -> {
                val type: String = firstArg as String
                val id: String = secondArg as String
                null
            }
        
            19 -> {
                val composer: UiComposer = firstArg as UiComposer
                ScopeRunner.launch(
                    updateChangedFlags(1),
                    composer
                )
                Unit
            }
        
            // Saves the value first and the saved position second, while branch 23 puts the saved
            // index first and the value second, so the two list layouts are not interchangeable.
            20 -> {
                val context: ListingContext = firstArg as ListingContext
                val entry: SavedEntry = secondArg as SavedEntry
                arrayListOf<Any?>(
                    entry.value,
                    saveWith(
                        PositionValue(entry.position),
                        Savers.positionSaver,
                        context
                    )
                )
            }
        
            // Branches 21, 22 and 24 ignore the context and return the value held by the wrapper,
            // undoing the PositionValue or IndexValue wrapping done when saving.
            21 -> {
                val context: ListingContext = firstArg as ListingContext
                val arg: PositionValue = secondArg as PositionValue
                arg.value
            }
        
            22 -> {
                val context: ListingContext = firstArg as ListingContext
                val wrapper: ValueCarrierToUnwrappedChild = secondArg as ValueCarrierToUnwrappedChild
                wrapper.value
            }
        
            23 -> {
                val context: ListingContext = firstArg as ListingContext
                val entry: IndexedEntry = secondArg as IndexedEntry
                arrayListOf<Any?>(
                    saveWith(
                        IndexValue(entry.index),
                        Savers.indexSaver,
                        context
                    ),
                    entry.value
                )
            }
        
            24 -> {
                val context: ListingContext = firstArg as ListingContext
                val arrResult: IndexValue = secondArg as IndexValue
                arrResult.value
            }
        
            25 -> {
                val index: Int = firstArg as Int
                val metaPreview: MetaPreview = secondArg as MetaPreview
                val itemId = metaPreview.id
                // A zero-length id falls back to prefixedKey with the index and discover_; any
                // other id is the key by itself, and the index plays no part.
                if (itemId.length == 0) prefixedKey(index, "discover_") else itemId
            }
        
            26 -> {
                val index: Int = firstArg as Int
                val catalogRow = secondArg as CatalogRow
                // The row's stableKey, not a raw id, is joined with the index by joinKey using an
                // underscore.
                joinKey(index, catalogRow.stableKey(), "_")
            }
        
            27 -> {
                val index: Int = firstArg as Int
                val element: LabeledOption = secondArg as LabeledOption
                "${index}-${element.label}"
            }
        
            28 -> {
                val index: Int = firstArg as Int
                val element: LabeledOption = secondArg as LabeledOption
                "${index}-${element.label}"
            }
        
            else -> {
                val composer: UiComposer = firstArg as UiComposer
                ScopeInvoker.launch(
                    updateChangedFlags(1),
                    composer
                )
                Unit
            }
        }
    }
}
