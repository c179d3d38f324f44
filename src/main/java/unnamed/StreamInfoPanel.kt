/*
 * Draws a small overlay listing the current display mode's frame rate and resolution, with a
 * remembered alpha on the panel and on each row, plus a bar whose height follows a progress value.
 * showStreamInfo keeps four remembered objects in the composer: panel alpha, progress, one alpha
 * per row and a started flag. It passes them to StreamInfoPanelAnimation, launched as an effect
 * keyed on visible and displayMode, and the drawing reads their current values. The layout is an
 * outer column holding a row; the row holds a labels column with one row per entry, followed by
 * the progress bar.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import com.sysalin.tv.R
import kotlin.math.abs
import kotlin.math.roundToInt

object StreamInfoPanel {
    /**
     * Fixed height of each label row, also used with ColumnGap to size the progress bar.
     */
    const val RowPadding = 18f

    @JvmField
    val ColumnGap = PanelTheme.dimens.rowSpacing

    /**
     * Each exit ends the restart group and, when a restart scope exists, attaches a
     * StreamInfoPanelRestarter with the same arguments; the three exits pass 0, 1 or 2 as its
     * second argument.
     */
    @JvmStatic
    fun showStreamInfo(
        displayMode: DisplayModeInfo?, // null means don't show
        visible: Boolean,
        onAnimationComplete: () -> Unit,
        modifier: UiModifier,
        composerHandle: ComposerHandle,
        changed: Int,
    ) {
        val composer = composerHandle as GroupComposer
        composer.startRestartGroup(-686911532)
        // per-parameter change flags
        val dirty = changed or
            (if (composer.changed(displayMode)) 4 else 2) or
            (if (composer.changed(visible)) 32 else 16) or
            (if (composer.changedInstance(onAnimationComplete)) 256 else 128) or
            (if (composer.changed(modifier)) 2048 else 1024)
        // Runs the body only when the composer decides the flagged inputs require it; otherwise
        // skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
            // A null display mode draws nothing and creates no remembered slots for this call.
            if (displayMode == null) {
                val restartScope = composer.endRestartGroup()
                if (restartScope != null) {
                    restartScope.updateBlock =
                        StreamInfoPanelRestarter(changed, 0, displayMode, modifier, onAnimationComplete, visible)
                }
                return
            }

            val frameRateLabel = StringResources.stringResource(R.string.frame_rate, composer)
            // Rounds to three decimals and drops them when within 0.01 of a whole number: 59.94006
            // becomes 59.94, which is 0.06 from 60 and prints as 59.940, while 60.0004 becomes
            // 60.0 and prints as 60. The decimal separator follows the default locale.
            val refreshRate = (displayMode.refreshRate * 1000.0f).roundToInt() / 1000.0f
            val refreshText =
                if (abs(refreshRate - refreshRate.roundToInt()) < 0.01f) "${refreshRate.roundToInt()}"
                else "%.3f".format(refreshRate)

            val modeText = "${displayMode.width}x${displayMode.height}"

            val label: List<Pair<String, String>> = listOf(
                frameRateLabel to "$refreshText Hz",
                StringResources.stringResource(R.string.resolution, composer) to modeText,
            )

            val size = label.size
            // With two rows this is 2 × 18 plus one ColumnGap, which is also the labels column's
            // height, so a progress of 1 makes the bar as tall as the labels.
            val totalHeight = RowPadding * size + ColumnGap * (size - 1)

            val emptyValue = ComposerCompanion.empty
            // Remembered slots are read in call order, so the order of these remember blocks must
            // stay the same between compositions; each object is created once and then reused.
            var alphaSlot = composer.rememberedValue()
            if (alphaSlot === emptyValue) {
                alphaSlot = Animatable(0.0f)
                composer.updateRememberedValue(alphaSlot)
            }
            val alphaAnim = alphaSlot as AnimatedFloat

            var progressSlot = composer.rememberedValue()
            if (progressSlot === emptyValue) {
                progressSlot = Animatable(0.0f)
                composer.updateRememberedValue(progressSlot)
            }
            val progress = progressSlot as AnimatedFloat

            // one alpha per row, recreated when the display mode changes
            val displayModeChanged = (dirty and 0xe) == 4
            var rowAlphasSlot = composer.rememberedValue()
            // Replacing the list starts every row alpha again at 0, and because rowAlphas is then
            // a new instance, the effect block below is rebuilt too.
            if (displayModeChanged || rowAlphasSlot === emptyValue) {
                val alphas = ArrayList<Any?>(size)
                for (index in 0 until size) {
                    alphas.add(Animatable(0.0f))
                }
                rowAlphasSlot = alphas
                composer.updateRememberedValue(rowAlphasSlot)
            }
            val rowAlphas = rowAlphasSlot as List<*>

            var startedSlot = composer.rememberedValue()
            if (startedSlot === emptyValue) {
                // Flag shared with the effect; this function only hands it over and never reads
                // it.
                startedSlot = StateFactory.mutableStateOf(false)
                composer.updateRememberedValue(startedSlot)
            }
            val animationStarted = startedSlot as MutableValueState<Any?>

            // A new effect block is built when visible or onAnimationComplete was flagged as
            // changed, or when any remembered object or the row count differs from the last
            // composition; otherwise the stored block is reused.
            val effectInvalid = ((dirty and 0x380) == 256) or
                (((dirty and 0x70) == 32) or composer.changedInstance(alphaAnim) or
                    composer.changedInstance(progress) or composer.changed(size) or
                    composer.changedInstance(rowAlphas))
            var effectSlot = composer.rememberedValue()
            if (effectInvalid || effectSlot === emptyValue) {
                effectSlot = StreamInfoPanelAnimation(
                    visible, alphaAnim, progress, size, rowAlphas, onAnimationComplete, animationStarted, null, 0
                )
                composer.updateRememberedValue(effectSlot)
            }
            // Launched before the alpha check below, so it runs even while the panel draws
            // nothing.
            Effects.launchedEffect(visible, displayMode, effectSlot as Function2<*, *, *>, composer)

            // At zero or negative panel alpha nothing is emitted, and the function returns with
            // restarter argument 1.
            if ((alphaAnim.value as Number).toFloat() <= 0.0f) {
                val restartScope = composer.endRestartGroup()
                if (restartScope != null) {
                    restartScope.updateBlock =
                        StreamInfoPanelRestarter(changed, 1, displayMode, modifier, onAnimationComplete, visible)
                }
                return
            }

            // The panel alpha is applied on top of the caller's modifier, so it covers the whole
            // panel; the top and end paddings come from PanelTheme.dimens.
            val faded = DrawModifiers.alpha(modifier, (alphaAnim.value as Number).toFloat())
            val dimens = PanelTheme.dimens
            val panelEndPadding = dimens.panelEndPadding
            val panelModifier =
                Paddings.padding(faded, 0.0f, dimens.panelTopPadding, panelEndPadding, 0.0f, 9)
            val columnArrangement = Arrangements.spacedBy(dimens.sectionSpacing)
            val columnAlignment = Alignments.start
            val columnPolicy = ColumnLayout.measurePolicy(columnArrangement, columnAlignment, composer, 48)
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = ModifierMaterializer.materialize(composer, panelModifier)
            val nodeFactory = NodeSetters.nodeFactory
            // Every node follows the same sequence: start a reusable node, create it when
            // inserting or reuse the existing one, then set measure policy, locals, key hash,
            // update hook and modifier; the matching endNode closes it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            ComposeHelpers.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = NodeSetters.setLocalMap
            ComposeHelpers.set(composer, columnLocals, setLocalMap)
            val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
            ComposeHelpers.set(composer, columnKeyHash, setCompositeKeyHash)
            val updateHook = NodeSetters.updateHook
            ComposeHelpers.applyHook(composer, updateHook)
            val setModifier = NodeSetters.setModifier
            ComposeHelpers.set(composer, columnModifier, setModifier)
            composer.startReplaceGroup(479187108)
            composer.endReplaceGroup()

            // Row holding the labels column and, after it, the progress bar, aligned to the top.
            val rowPolicy = RowLayout.measurePolicy(Arrangements.start, Alignments.top, composer, 48)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val baseModifier = EmptyModifier.instance
            val rowModifier = ModifierMaterializer.materialize(composer, baseModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeHelpers.set(composer, rowPolicy, setMeasurePolicy)
            ComposeHelpers.set(composer, rowLocals, setLocalMap)
            ComposeHelpers.set(composer, rowKeyHash, setCompositeKeyHash)
            ComposeHelpers.applyHook(composer, updateHook)
            ComposeHelpers.set(composer, rowModifier, setModifier)

            val labelsPadding = Paddings.padding(baseModifier, 0.0f, 0.0f, 10.0f, 0.0f, 11)
            // Rows in the labels column are spaced by ColumnGap, the same gap used in totalHeight.
            val labelsPolicy =
                ColumnLayout.measurePolicy(Arrangements.spacedBy(ColumnGap), columnAlignment, composer, 54)
            val labelsKeyHash = composer.compoundKeyHash.hashCode()
            val labelsLocals = composer.currentCompositionLocalMap
            val labelsModifier = ModifierMaterializer.materialize(composer, labelsPadding)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeHelpers.set(composer, labelsPolicy, setMeasurePolicy)
            ComposeHelpers.set(composer, labelsLocals, setLocalMap)
            ComposeHelpers.set(composer, labelsKeyHash, setCompositeKeyHash)
            ComposeHelpers.applyHook(composer, updateHook)
            ComposeHelpers.set(composer, labelsModifier, setModifier)
            composer.startReplaceGroup(-756547415)
            // Each entry becomes a fixed-height row of name, dash separator and value, all at 11
            // sp in white with alphas 0.85, 0.4 and 0.6.
            label.forEachIndexed { index, entry ->
                val rowHeightModifier = androidx.compose.foundation.layout.b.h(baseModifier, RowPadding)
                // A row without a matching alpha, as when the list is shorter than the labels, is
                // drawn fully transparent.
                val rowAlpha = rowAlphas.getOrNull(index) as AnimatedFloat?
                val itemModifier = DrawModifiers.alpha(
                    rowHeightModifier,
                    if (rowAlpha != null) (rowAlpha.value as Number).toFloat() else 0.0f
                )
                val itemPolicy = RowLayout.measurePolicy(Arrangements.start, Alignments.centerVertically, composer, 48)
                val itemKeyHash = composer.compoundKeyHash.hashCode()
                val itemLocals = composer.currentCompositionLocalMap
                val itemMaterialized = ModifierMaterializer.materialize(composer, itemModifier)
                val itemFactory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(itemFactory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, itemPolicy, NodeSetters.setMeasurePolicy)
                ComposeHelpers.set(composer, itemLocals, NodeSetters.setLocalMap)
                ComposeHelpers.set(composer, itemKeyHash, NodeSetters.setCompositeKeyHash)
                ComposeHelpers.applyHook(composer, NodeSetters.updateHook)
                ComposeHelpers.set(composer, itemMaterialized, NodeSetters.setModifier)
                val name = entry.first
                val nameSize = ComposeHelpers.sp(11)
                val textColor = ColorValues.white
                TextComposables.text(
                    name, null, ColorValues.withAlpha(textColor, 0.85f), nameSize, FontWeights.medium, null, 0L,
                    TextAlign.End, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 130514
                )
                val separatorSize = ComposeHelpers.sp(11)
                TextComposables.text(
                    " - ", null, ColorValues.withAlpha(textColor, 0.4f), separatorSize, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3462, 0, 131058
                )
                val valueText = entry.second
                val valueSize = ComposeHelpers.sp(11)
                TextComposables.text(
                    valueText, null, ColorValues.withAlpha(textColor, 0.6f), valueSize, null, null, 0L,
                    TextAlign.End, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 130546
                )
                composer.endNode()
            }
            composer.endReplaceGroup()
            // Closes the labels column; the progress bar that follows is the row's next child.
            composer.endNode()

            // progress bar whose height follows the remaining display time
            BoxLayout.box(
                (
                    ClipModifiers.clip(
                        androidx.compose.foundation.layout.b.h(
                            androidx.compose.foundation.layout.b.q(baseModifier, 3.0f),
                            (progress.value as Number).toFloat() * totalHeight
                        ),
                        Shapes.rounded(PanelTheme.dimens.cornerRadius)
                    )
                ).background((composer.consume(ThemeLocals.colors) as ColorPalette).accent, RectangleShape),
                composer,
                0
            )
            // Closes the row, then the outer panel column.
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        // The restart scope may be null, in which case no restarter is registered.
        val restartScope = composer.endRestartGroup() ?: return
        restartScope.updateBlock =
            StreamInfoPanelRestarter(changed, 2, displayMode, modifier, onAnimationComplete, visible)
    }
}
