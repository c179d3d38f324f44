/*
 * Packs several composable bodies and one plain callback into a single three-argument function
 * object, and kind chooses which one runs. For kinds 1 to 5 and every kind above 6, p2 is the
 * Composer and p3 is the changed bit mask. Each of those bodies asks the runtime whether it must
 * execute, and otherwise it skips to the end of its group. delegate holds the input for the chosen
 * kind, such as a preset, a video, a label pair, a privacy value, item info or a callback. It is
 * cast to the type that kind expects, so a mismatch throws ClassCastException. Every path returns
 * Unit.
 */
package unnamed

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.Video
import java.util.Locale

/**
 * delegate and kind are fixed at construction and read on every invoke, so one instance always
 * runs the same branch with the same input.
 */
class ComposeContentLambda(@JvmField val delegate: Any?, @JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds a kind 6 instance with the link handler as delegate; kind 6 is the branch that reads
     * a link string from p1.
     */
    constructor(delegate: LinkHandler, source: LinkSource) : this(delegate, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Negative kinds and kinds above 6 all fall to the else branch, which treats delegate as a
        // composable lambda.
        when (kind) {
            // Forwards the three arguments to delegate. Each is cast to String first, so a null or
            // non-String argument throws before the call.
            0 -> {
                (delegate as Function3<String, String, String, Unit>).invoke(p1 as String, p2 as String, p3 as String)
            }

            1 -> {
                val composer = p2 as Composer
                val forcedChanged = (p3 as Number).toInt()
                val composerImpl = composer as RuntimeComposer
                // Passes bit 0 of the mask and whether its 0x11 bits differ from 0x10. A mask of
                // 0x10 gives 0 and false, while 0x11 gives 1 and true. When shouldExecute returns
                // false, the else branch skips the group and keeps the output of the last run.
                if (composerImpl.shouldExecute(forcedChanged and 1, (forcedChanged and 0x11) != 0x10)) {
                    // Picks one of eight string resources from the preset's ordinal, each inside
                    // its own keyed group. An ordinal outside 0..7 throws the no-branch error, so
                    // a new preset needs a new branch here.
                    val text = when ((delegate as CollectionPreset).ordinal) {
                        0 -> FocusStateHelper.stringResourceInGroup(composerImpl, -441811160, 2131821356, composer, false)
                        1 -> FocusStateHelper.stringResourceInGroup(composerImpl, -441808148, 2131821358, composer, false)
                        2 -> FocusStateHelper.stringResourceInGroup(composerImpl, -441804821, 2131821357, composer, false)
                        3 -> FocusStateHelper.stringResourceInGroup(composerImpl, -441801624, 2131821354, composer, false)
                        4 -> FocusStateHelper.stringResourceInGroup(composerImpl, -441798426, 2131821297, composer, false)
                        5 -> FocusStateHelper.stringResourceInGroup(composerImpl, -441795417, 2131821355, composer, false)
                        6 -> FocusStateHelper.stringResourceInGroup(composerImpl, -441792311, 2131821353, composer, false)
                        7 -> FocusStateHelper.stringResourceInGroup(composerImpl, -441789145, 2131821352, composer, false)
                        else -> throw ComposeErrors.noWhenBranchMatched(composerImpl, -441811986, false)
                    }
                    TextComposables.Text(
                        text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    // Skipping leaves the previously emitted label in place.
                    composerImpl.skipToGroupEnd()
                }
            }

            2 -> {
                val composer = p2 as Composer
                val forcedChanged = (p3 as Number).toInt()
                val v = delegate as Video
                val composerImpl = composer as RuntimeComposer
                if (composerImpl.shouldExecute(forcedChanged and 1, (forcedChanged and 0x11) != 0x10)) {
                    // Joins the season/episode label and the title with two spaces. The title is
                    // resolved through the Android Context read from LocalContext, so this branch
                    // needs that local to be provided.
                    val episodeNumber = VideoFormatting.formatSeasonEpisode(v)
                    val context = composerImpl.consume(LocalContext)
                    val episodeTitle = ContextText.stringFromContext(context as Context, v.title)
                    TextComposables.Text(
                        AppendUtils.join(episodeNumber, "  ", episodeTitle), null, 0L, 0L, null, null, 0L, null,
                        0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120830
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            3 -> {
                val composer = p2 as Composer
                val forcedChanged = (p3 as Number).toInt()
                val composerImpl = composer as RuntimeComposer
                if (composerImpl.shouldExecute(forcedChanged and 1, (forcedChanged and 0x11) != 0x10)) {
                    // The column modifier is derived from the base modifier by a layout helper and
                    // then padded by the default spacing.
                    val modifier = UiHelpers.paddedBy(
                        androidx.compose.foundation.layout.b.o(Modifiers.base, 72.0f, 46.0f),
                        Dimens.defaults.spacing,
                        6
                    )
                    val alignment = Alignments.centerHorizontally
                    val arrangement = Arrangements.center
                    val pair = delegate as LabelPair
                    // The measure policy centres the children on both axes.
                    val measurePolicy = ColumnLayout.measurePolicy(arrangement, alignment, composer, 54)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeUpdaters.nodeFactory
                    // Emit the column layout node
                    composerImpl.startReusableNode()
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused. startReusableNode must come first so that either call pairs
                    // with end(true) below.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    // The node is configured in a fixed order: measure policy, local map and key
                    // hash, then the init callback, and the materialized modifier last.
                    ComposeOps.update(composer, measurePolicy, NodeUpdaters.setMeasurePolicy)
                    ComposeOps.update(composer, localMap, NodeUpdaters.setLocalMap)
                    ComposeOps.update(composer, keyHash, NodeUpdaters.setKeyHash)
                    ComposeOps.runInit(composer, NodeUpdaters.initNode)
                    ComposeOps.update(composer, materialized, NodeUpdaters.setModifier)
                    // The first line formats a resource with pair.primary as its argument in the
                    // small label style. The second line shows pair.secondary in the large label
                    // style, and both use pair.color.
                    TextComposables.Text(
                        StringResources.formattedStringResource(2131823167, arrayOf<Any?>(pair.primary), composer),
                        null, pair.color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.consume(TypeScales.localTypeScale) as TypeScale).labelSmall,
                        composer, 0, 0, 65530
                    )
                    TextComposables.Text(
                        pair.secondary, null, pair.color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.consume(TypeScales.localTypeScale) as TypeScale).labelLarge,
                        composer, 0, 0, 65530
                    )
                    // Closes the node opened by startReusableNode; leaving it out would unbalance
                    // the composer's groups.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            4 -> {
                val composer = p2 as Composer
                val forcedChanged = (p3 as Number).toInt()
                val composerImpl = composer as RuntimeComposer
                if (composerImpl.shouldExecute(forcedChanged and 1, (forcedChanged and 0x11) != 0x10)) {
                    var apiValue = (delegate as LibraryListPrivacy).apiValue
                    // Upper-cases only the first character, using Locale.ROOT so the result does
                    // not depend on the device locale. For example, abc becomes Abc. An empty
                    // value is shown unchanged because it has no first character.
                    if (apiValue.length > 0) {
                        apiValue = apiValue[0].toString().uppercase(Locale.ROOT) + apiValue.substring(1)
                    }
                    TextComposables.Text(
                        apiValue, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            5 -> {
                val composer = p2 as Composer
                val forcedChanged = (p3 as Number).toInt()
                val composerImpl = composer as RuntimeComposer
                if (composerImpl.shouldExecute(forcedChanged and 1, (forcedChanged and 0x11) != 0x10)) {
                    // The modifier is built from the base by a layout helper and padded. The
                    // children are start-aligned and separated by the default spacing.
                    val modifier = UiHelpers.padded(
                        androidx.compose.foundation.layout.b.f(Modifiers.base, 1.0f),
                        14
                    )
                    val arrangement = Arrangements.spacedBy(Dimens.defaults.spacing)
                    val info = delegate as ItemInfo
                    val measurePolicy = ColumnLayout.measurePolicy(arrangement, Alignments.start, composer, 0)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeUpdaters.nodeFactory
                    // Emit the column layout node
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeOps.update(composer, measurePolicy, NodeUpdaters.setMeasurePolicy)
                    ComposeOps.update(composer, localMap, NodeUpdaters.setLocalMap)
                    ComposeOps.update(composer, keyHash, NodeUpdaters.setKeyHash)
                    ComposeOps.runInit(composer, NodeUpdaters.initNode)
                    ComposeOps.update(composer, materialized, NodeUpdaters.setModifier)
                    // Shows the title in the palette's primary text color, with the emphasis
                    // weight and the large body style.
                    TextComposables.Text(
                        info.title, null,
                        (composerImpl.consume(ColorPalettes.localPalette) as ColorPalette).textPrimary,
                        0L, FontWeights.emphasis, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.consume(TypeScales.localTypeScale) as TypeScale).bodyLarge,
                        composer, 196608, 0, 65498
                    )
                    // The meta line sits in a replace group whose key differs by one between the
                    // two branches, so the composer treats present and absent meta as different
                    // content. When metaLine is null, the group is opened and closed empty.
                    val metaLine = MetaFormatter.metaLine(info.meta)
                    if (metaLine == null) {
                        composerImpl.startReplaceGroup(1911561244)
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(1911561245)
                        TextComposables.Text(
                            metaLine, null,
                            (composerImpl.consume(ColorPalettes.localPalette) as ColorPalette).textSecondary,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            (composerImpl.consume(TypeScales.localTypeScale) as TypeScale).bodySmall,
                            composer, 0, 0, 65530
                        )
                        composerImpl.end(false)
                    }
                    // A fixed resource string in the accent color ends the column and is shown
                    // whether or not there is a meta line.
                    TextComposables.Text(
                        StringResources.stringResource(2131821155, composer), null,
                        (composerImpl.consume(ColorPalettes.localPalette) as ColorPalette).accent,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.consume(TypeScales.localTypeScale) as TypeScale).labelMedium,
                        composer, 0, 0, 65530
                    )
                    // Closes the column node so the groups stay balanced.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            6 -> {
                val link = p1 as String
                val composer = p2 as Composer
                var forcedChanged = (p3 as Number).toInt()
                val composerImpl = composer as RuntimeComposer
                // Record whether the link argument changed when the caller did not say so
                if ((forcedChanged and 6) == 0) {
                    // Bit 4 records that the link changed and bit 2 that it did not. The composer
                    // is asked only when bits 1 and 2 are both clear, meaning the caller gave no
                    // answer.
                    forcedChanged = forcedChanged or (if (composerImpl.changed(link)) 4 else 2)
                }
                // Skips only when the masked bits equal 18 and the composer is skipping. Example:
                // a mask of 0x10 with an unchanged link becomes 0x12, which masks to 18 and may
                // skip. A changed link gives 0x14, which masks to 0x10 and runs the body.
                if ((forcedChanged and 0x13) == 18 && composerImpl.isSkipping()) {
                    composerImpl.skipToGroupEnd()
                } else {
                    // The body opens and closes an empty replace group, so this branch emits no UI
                    // for the link.
                    composerImpl.startReplaceGroup(1643297092)
                    composerImpl.end(false)
                }
            }

            else -> {
                val composer = p2 as Composer
                val forcedChanged = (p3 as Number).toInt()
                val composerImpl = composer as RuntimeComposer
                // Invokes delegate as a composable with a changed mask of 0, passing no change
                // information down to it.
                if (composerImpl.shouldExecute(forcedChanged and 1, (forcedChanged and 0x11) != 0x10)) {
                    (delegate as Function2<Composer, Int, Unit>).invoke(composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
        // Every branch returns Unit, whatever the kind.
        return Unit
    }
}
