/*
 * Builds the content of one catalog section each time it is invoked with a composer and change
 * flags, and skips the group when the composer says the content can be skipped. It first derives a
 * cached type label, a cached display title and a row height from the poster orientation. It then
 * picks one of four outcomes in order: a title over a loading indicator, a title over the
 * section's logo text, the full row through CatalogRowSection.CatalogRowContent, or an empty group
 * when no row data is present. The row path keeps per-catalog state in the maps passed in, keyed
 * by catalogId.
 */
package unnamed

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.PosterShape

/**
 * Lazy-list item content for one catalog section. While loading it shows the heading and a
 * loading indicator, with a message it shows the heading and that message, otherwise the row.
 */
class CatalogRowItem2(
    @JvmField val section: CatalogRowConfig2,
    @JvmField val settings: WatchedState,
    @JvmField val dimensions: LayoutSpec,
    @JvmField val catalogRow: CatalogRow?,
    @JvmField val itemStates: MutableMap<Any?, Any?>,
    @JvmField val catalogId: String,
    @JvmField val rowHandles: MutableMap<Any?, Any?>,
    @JvmField val itemHandles: MutableMap<Any?, Any?>,
    @JvmField val pageInfo: FocusState2,
    @JvmField val rowIndex: Int,
    @JvmField val pageIndexes: MutableMap<Any?, Any?>,
    @JvmField val itemContent: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val headerContent: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val title: String,
    @JvmField val focusEnabled: Boolean,
    @JvmField val columnCount: Int,
    @JvmField val firstRowFlag: Boolean,
    @JvmField val secondRowFlag: Boolean,
    @JvmField val firstRowMap: Map<Any?, Any?>,
    @JvmField val secondRowMap: Map<Any?, Any?>,
    @JvmField val onFocus: Function1<Any?, Any?>,
    @JvmField val onLongPress: Function1<Any?, Any?>,
    @JvmField val onMove: Function2<Any?, Any?, Any?>,
    @JvmField val scope: CatalogScope
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Always returns Unit, and all output goes through the composer. The item scope argument is
     * never read. The composer and flags arrive untyped and are cast to UiComposer and Int.
     */
    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val section = this.section
        val type = section.type
        val composer = composerArg as UiComposer
        val changedFlags = changedArg as Int
        val center = Alignments.center
        val start = Alignments.start
        // Only the bits 0x11 matter here. Flags 16 give 16 and so false, while 17 or 0 give true.
        // The low bit is passed on separately as force.
        val shouldRun = (changedFlags and 0x11) != 16
        val force = changedFlags and 1
        val impl = composer as UiComposerImpl
        if (impl.shouldExecute(force, shouldRun)) {
            val context = impl.consume(LocalContext) as Context
            var heading = section.title
            // The label depends on both the section type and the Context. A change in either, or
            // an empty cache slot on the first pass, recomputes it through TypeLabels.labelFor;
            // otherwise the stored string is reused.
            val changedType = impl.changed(type) or impl.changed(context)
            var typeLabel = impl.rememberedValue()
            val empty = ComposerConstants.empty
            if (changedType || typeLabel === empty) {
                typeLabel = TypeLabels.labelFor(context, type)
                impl.updateRememberedValue(typeLabel)
            }
            val label = typeLabel as String
            val settings = this.settings
            val enabled = settings.isEnabled
            val changedHeading = impl.changed(heading) or impl.changed(label)
            // The display title is recomputed when the section title, the label or the enabled
            // setting changes, so toggling the setting adds or drops the suffix on the next pass.
            val changedAny = impl.changedFlag(enabled) or changedHeading
            var displayTitle = impl.rememberedValue()
            if (changedAny || displayTitle === empty) {
                // Append the type label when it adds something to the catalog's own name.
                if (settings.isEnabled && heading != section.catalogName && label.length > 0) {
                    heading = ComposeHelpers.concat(heading, " - ", label)
                }
                // The cache stores the final heading, which stays the raw section title when the
                // condition above fails, for example when the title equals catalogName or the
                // label is empty.
                impl.updateRememberedValue(heading)
                displayTitle = heading
            }
            val shownTitle = displayTitle as String
            val landscape = impl.consume(PosterLocals.landscapePosters) as Boolean
            val dimensions = this.dimensions
            val rowHeight: Float
            // Landscape posters derive the height from the width: for a width of 240 and an aspect
            // ratio of 1.5 the row is 160 tall. Portrait uses dimensions.height as is.
            if (landscape) {
                rowHeight = dimensions.width / PosterShape.LANDSCAPE.aspectRatio()
            } else {
                rowHeight = dimensions.height
            }
            val isHeaderOnly = section.isHeaderOnly
            val base = BaseModifier.empty
            // isHeaderOnly is tested before logo, so a header-only section shows the loading
            // indicator even when it also has a logo.
            if (isHeaderOnly) {
                impl.startReplaceGroup(-1201302676)
                val columnModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
                val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, start, composer, 0)
                val keyHash = impl.compoundKeyHash.hashCode()
                val locals = impl.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                val factory = NodeOps.nodeFactory
                // Node setup runs in this order: start a reusable node, create it when the
                // composer is inserting or reuse the existing one otherwise, then set measure
                // policy, locals, key hash and modifier. The box below repeats these steps with
                // the factory, setters and check taken from here.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setPolicy = NodeOps.setMeasurePolicy
                NodeUpdater.set(composer, columnPolicy, setPolicy)
                val setLocals = NodeOps.setLocals
                NodeUpdater.set(composer, locals, setLocals)
                val setKeyHash = NodeOps.setKeyHash
                NodeUpdater.set(composer, keyHash, setKeyHash)
                val keyHashCheck = NodeOps.keyHashCheck
                NodeUpdater.reconcile(composer, keyHashCheck)
                val setModifier = NodeOps.setModifier
                NodeUpdater.set(composer, materialized, setModifier)
                // The heading text uses the heading style and primary text colour read from the
                // composition locals on every pass, padded with the spacing defaults' horizontal
                // and bottom values.
                val style = (impl.consume(TextStyles.local) as TextStyleSet).headingStyle
                val color = (impl.consume(ColorLocals.local) as ColorSet).textPrimary
                val spacing = Spacing.defaults
                val horizontal = spacing.horizontalPadding
                TextRenderer.text(
                    shownTitle, Paddings.padding(base, horizontal, 0.0f, horizontal, spacing.bottomPadding, 2), color,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528
                )
                // The box modifier is given rowHeight, the same height derived above from the
                // poster orientation.
                val boxModifier = androidx.compose.foundation.layout.b.h(
                    androidx.compose.foundation.layout.b.f(base, 1.0f), rowHeight
                )
                val boxPolicy = BoxPolicies.measurePolicy(center, false)
                val boxKeyHash = impl.compoundKeyHash.hashCode()
                val boxLocals = impl.currentLocals()
                val boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                NodeUpdater.set(composer, boxPolicy, setPolicy)
                NodeUpdater.set(composer, boxLocals, setLocals)
                // Here the box's key hash is set and checked in one call, where the column used
                // separate set and reconcile calls.
                NodeUpdates.setKeyHash(boxKeyHash, composer, setKeyHash, composer, keyHashCheck)
                NodeUpdater.set(composer, boxMaterialized, setModifier)
                // The loading indicator is the box's only child, inside a box whose policy is
                // built from Alignments.center.
                LoadingIndicator.show(null, 0L, composer, 0, 3)
                ComposeHelpers.endGroups(impl, true, true, false)
            } else if (section.logo != null) {
                // This branch builds the same column, heading and box as the header-only branch.
                // Only the box content differs: it shows section.logo as text in the secondary
                // colour instead of a loading indicator.
                impl.startReplaceGroup(-1200348961)
                val columnModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
                val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, start, composer, 0)
                val keyHash = impl.compoundKeyHash.hashCode()
                val locals = impl.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                val factory = NodeOps.nodeFactory
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setPolicy = NodeOps.setMeasurePolicy
                NodeUpdater.set(composer, columnPolicy, setPolicy)
                val setLocals = NodeOps.setLocals
                NodeUpdater.set(composer, locals, setLocals)
                val setKeyHash = NodeOps.setKeyHash
                NodeUpdater.set(composer, keyHash, setKeyHash)
                val keyHashCheck = NodeOps.keyHashCheck
                NodeUpdater.reconcile(composer, keyHashCheck)
                val setModifier = NodeOps.setModifier
                NodeUpdater.set(composer, materialized, setModifier)
                val style = (impl.consume(TextStyles.local) as TextStyleSet).headingStyle
                val colorLocal = ColorLocals.local
                val color = (impl.consume(colorLocal) as ColorSet).textPrimary
                val spacing = Spacing.defaults
                val horizontal = spacing.horizontalPadding
                TextRenderer.text(
                    shownTitle, Paddings.padding(base, horizontal, 0.0f, horizontal, spacing.bottomPadding, 2), color,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528
                )
                val boxModifier = androidx.compose.foundation.layout.b.h(
                    androidx.compose.foundation.layout.b.f(base, 1.0f), rowHeight
                )
                val boxPolicy = BoxPolicies.measurePolicy(center, false)
                val boxKeyHash = impl.compoundKeyHash.hashCode()
                val boxLocals = impl.currentLocals()
                val boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                NodeUpdater.set(composer, boxPolicy, setPolicy)
                NodeUpdater.set(composer, boxLocals, setLocals)
                NodeUpdates.setKeyHash(boxKeyHash, composer, setKeyHash, composer, keyHashCheck)
                NodeUpdater.set(composer, boxMaterialized, setModifier)
                TextRenderer.text(
                    section.logo, null, (impl.consume(colorLocal) as ColorSet).textSecondary, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
                )
                ComposeHelpers.endGroups(impl, true, true, false)
            } else {
                val catalogRow = this.catalogRow
                if (catalogRow != null) {
                    // On the row path, the state, handles, focus target and callbacks prepared
                    // below are all keyed by catalogId.
                    impl.startReplaceGroup(-1199283243)
                    val states = this.itemStates
                    val rowId = this.catalogId
                    var existing = states[rowId]
                    val focus = this.pageInfo
                    // A CatalogRowState2 is created once per catalog id. It is seeded with the
                    // page size from pageInfo.rowCounts, or 0 when that id has no entry, and
                    // stored in itemStates so later passes reuse it.
                    if (existing == null) {
                        val pageSize = focus.rowCounts[rowId] as Int?
                        existing = CatalogRowState2(pageSize ?: 0, 0)
                        states[rowId] = existing
                    }
                    val rowState = existing as CatalogRowState2
                    val handlesA = this.rowHandles
                    val storedA = handlesA[rowId]
                    // Both handle maps fall back to MapDefaults.createFor when they hold nothing
                    // for the id, and the result is cast to RowHandle.
                    val rowHandle = (if (storedA == null) MapDefaults.createFor(rowId, handlesA) else storedA) as RowHandle
                    // More pages are requested only while the row reports more data and is not
                    // already loading.
                    val shouldLoadMore = catalogRow.hasMore && !catalogRow.isLoading
                    val isEnabled = settings.isEnabled
                    val handlesB = this.itemHandles
                    val storedB = handlesB[rowId]
                    val itemHandle = (if (storedB == null) MapDefaults.createFor(rowId, handlesB) else storedB) as RowHandle
                    val restoring = focus.isRestoring
                    var restoreIndex = focus.focusedItemIndex
                    val focusedRowKey = focus.focusedRowKey
                    // Only the row that held focus restores it; otherwise the first row takes it.
                    val initialFocus =
                        if (restoring && focusedRowKey == rowId) restoreIndex else if (!restoring && rowIndex == 0) 0 else -1
                    val indexes = this.pageIndexes
                    // An index saved in pageIndexes for this id wins. Otherwise the focus index is
                    // kept only for the row being restored. Example: with no saved index and focus
                    // being restored to this row at item 5, the result is 5; any other case gives
                    // -1.
                    val keyIndex = indexes[rowId] as Int?
                    if (keyIndex != null) {
                        restoreIndex = keyIndex
                    } else if (!restoring || focusedRowKey != rowId) {
                        restoreIndex = -1
                    }
                    val header = this.headerContent
                    // The row action is rebuilt only when headerContent or catalogRow changes, so
                    // the same function instance is passed down otherwise.
                    val changedAction = impl.changed(header) or impl.changed(catalogRow)
                    var action = impl.rememberedValue()
                    if (changedAction || action === empty) {
                        action = RowActionLambda(header, catalogRow, 2)
                        impl.updateRememberedValue(action)
                    }
                    val onRowAction = action as Function0<*>
                    // The index callback captures scope, the id and pageIndexes, but it is rebuilt
                    // only when catalogId changes.
                    val changedKey = impl.changed(rowId)
                    var indexCallback = impl.rememberedValue()
                    if (changedKey || indexCallback === empty) {
                        indexCallback = ScopedLambda(14, scope, rowId, indexes)
                        impl.updateRememberedValue(indexCallback)
                    }
                    val onIndexChanged = indexCallback as Function1<*, *>
                    // Besides the values computed above, this call gets this object's content,
                    // layout, flag, map and callback fields. The literal arguments and trailing
                    // integers are passed through unchanged.
                    CatalogRowSection.CatalogRowContent(
                        catalogRow,
                        itemContent,
                        onRowAction,
                        shouldLoadMore,
                        title,
                        dimensions,
                        true,
                        false,
                        false,
                        isEnabled,
                        this.focusEnabled,
                        columnCount,
                        firstRowFlag,
                        secondRowFlag,
                        firstRowMap,
                        secondRowMap,
                        null,
                        onFocus,
                        this.onLongPress,
                        onMove,
                        null,
                        true,
                        initialFocus,
                        restoreIndex,
                        null,
                        onIndexChanged,
                        rowHandle,
                        itemHandle,
                        null,
                        rowState,
                        composer,
                        102236160,
                        48,
                        575733888
                    )
                    impl.endGroup(false)
                } else {
                    // With no row data, an empty group under its own key gives this outcome the
                    // same group shape as the other three.
                    impl.startReplaceGroup(-1196239198)
                    impl.endGroup(false)
                }
            }
        } else {
            // Taken when shouldExecute declines, so no label, title or node is touched on this
            // pass.
            impl.skipToGroupEnd()
        }
        return Unit
    }
}
