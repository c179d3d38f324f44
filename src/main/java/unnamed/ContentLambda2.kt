/*
 * Holds five behaviours behind one three-argument function, and variant picks which one runs.
 * Variants 0 to 3 draw UI through the composer passed as the second argument, with change bits as
 * the third. Any other variant builds an episode label and may store it in a playback session.
 * target carries each variant's data: an app icon option, a night mode, a collection folder, a
 * mutable Boolean state or a playback session. flag turns on an optional part of each variant.
 * Each UI branch runs only when shouldExecute allows it and otherwise calls skipToGroupEnd, and
 * each group a branch starts is ended inside that same branch.
 */
package unnamed

import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.CollectionFolder

class ContentLambda2 : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Chooses the branch in invoke: 0 to 3 are UI branches, and every other value, negative ones
     * included, goes to the episode label branch.
     */
    @JvmField
    val variant: Int

    /**
     * Cast to a different type in each branch, so it must match what that variant expects or the
     * cast throws ClassCastException.
     */
    @JvmField
    val target: Any?

    @JvmField
    val flag: Boolean

    /**
     * Both constructors set the same three fields and differ only in parameter order, (Any?,
     * Boolean, Int) versus (Boolean, Any?, Int).
     */
    constructor(target: Any?, flag: Boolean, variant: Int) {
        this.variant = variant
        this.target = target
        this.flag = flag
    }

    constructor(flag: Boolean, target: Any?, variant: Int) {
        this.variant = variant
        this.flag = flag
        this.target = target
    }

    /**
     * The UI branches read p2 as the composer and p3 as Int change bits and ignore p1. The last
     * branch reads p1, p2 and p3 as episode number, episode count and optional episode name.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (this.variant) {
            0 -> {
                // App icon card: preview image, then a row with the icon, its label and an optional check mark.
                val option = this.target as AppIconOption
                val composer = p2 as UiComposer
                val changed = p3 as Int
                // Masking with 0x11 keeps bits 0 and 4, and the result equals 16 only when bit 4
                // is set and bit 0 is clear. For example, changed=0x10 gives false, while 0x11 or
                // 0x00 give true.
                val parametersChanged = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composerImpl = composer as UiComposerImpl
                composerImpl.applier
                // When shouldExecute returns false, the else branch calls skipToGroupEnd and this
                // card emits nothing.
                if (composerImpl.shouldExecute(skipFlag, parametersChanged)) {
                    val spacing = 8f
                    val base = BaseModifier.instance
                    val cardPadding = PaddingModifiers.padding(base, spacing)
                    // The outer column stacks the preview above the icon row and starts with top
                    // arrangement and start alignment.
                    val columnPolicy = ColumnMeasure.columnPolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val columnLocals = composerImpl.currentLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(composer, cardPadding)
                    val nodeConstructor = UiNodeOps.nodeConstructor
                    // Opens the column node, which stays open until the last endGroup(true). A new
                    // node is created while the composer is inserting, and the current one is
                    // reused otherwise.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeConstructor)
                    } else {
                        composerImpl.useNode()
                    }
                    // The setters run after the node is opened, so they apply to the column. The
                    // order is measure policy, locals, key hash, key-hash init update, then
                    // modifier.
                    val setMeasurePolicy = UiNodeOps.setMeasurePolicy
                    NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = UiNodeOps.setLocalMap
                    NodeUpdater.set(composer, columnLocals, setLocalMap)
                    val setCompositeKeyHash = UiNodeOps.setCompositeKeyHash
                    NodeUpdater.set(composer, columnKeyHash, setCompositeKeyHash)
                    val keyHashInit = UiNodeOps.keyHashInit
                    NodeUpdater.runUpdate(composer, keyHashInit)
                    val setModifier = UiNodeOps.setModifier
                    NodeUpdater.set(composer, columnModifier, setModifier)
                    val switchMap = AppIconWhenMappings.`$SwitchMap$com$sysalin$tv$domain$model$AppIconOption`
                    // switchMap turns the enum ordinal into a case number from 1 to 6. An ordinal
                    // mapped to any other value throws NoWhenBranchMatchedException, and the same
                    // happens in the icon lookup further down.
                    val previewRes = when (switchMap[option.ordinal]) {
                        1 -> 2131623936
                        2 -> 2131623937
                        3 -> 2131623939
                        4 -> 2131623941
                        5 -> 2131623938
                        6 -> 2131623940
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val previewPainter = ContentState.painterResource(previewRes, composer)
                    // The preview gets an aspect ratio of 1.7777778, which is 16/9, so a width of
                    // 320 yields a height of 180. It is clipped with the same 8 corner radius as
                    // the card padding.
                    val previewModifier = SharedUtils.clip(
                        ModifierExtensions.aspectRatio(androidx.compose.foundation.layout.b.f(base, 1.0f), 1.7777778f),
                        CornerShapes.rounded(spacing)
                    )
                    val imageScale = ContentScaleCompanion.imageScale
                    ComposableLambdas.image(
                        previewPainter,
                        null,
                        previewModifier,
                        null,
                        imageScale,
                        0.0f,
                        null,
                        composer,
                        24632,
                        104
                    )
                    val rowModifier = PaddingModifiers.paddingWithDefaults(
                        androidx.compose.foundation.layout.b.f(base, 1.0f),
                        0.0f,
                        spacing,
                        0.0f,
                        0.0f,
                        13
                    )
                    // The row centres the icon, label and check mark vertically. It is opened
                    // while the column node is still open, so it nests inside the column below the
                    // preview.
                    val centerVertically = Alignments.centerVertically
                    val rowPolicy = RowMeasure.rowPolicy(Arrangements.start, centerVertically, composer, 48)
                    val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val rowLocals = composerImpl.currentLocalMap()
                    val materializedRow = ModifierMaterializer.materialize(composer, rowModifier)
                    // Opens the row node in the same insert-or-reuse way as the column, with the
                    // same node constructor.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeConstructor)
                    } else {
                        composerImpl.useNode()
                    }
                    NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
                    NodeUpdater.set(composer, rowLocals, setLocalMap)
                    // The row passes the key-hash setter and its init update to
                    // AppUtils2.setKeyHash in one call, where the column used separate set and
                    // runUpdate calls.
                    AppUtils2.setKeyHash(rowKeyHash, composer, setCompositeKeyHash, composer, keyHashInit)
                    NodeUpdater.set(composer, materializedRow, setModifier)
                    // Uses the same case numbers as the preview lookup, so each option's preview
                    // and icon come from the same case.
                    val iconRes = when (switchMap[option.ordinal]) {
                        1 -> 2131623942
                        2 -> 2131623943
                        3 -> 2131623945
                        4 -> 2131623947
                        5 -> 2131623944
                        6 -> 2131623946
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The icon is drawn at size 34, clipped to a corner radius of 7.
                    ComposableLambdas.image(
                        ContentState.painterResource(iconRes, composer),
                        null,
                        SharedUtils.clip(androidx.compose.foundation.layout.b.n(base, 34f), CornerShapes.rounded(7f)),
                        null,
                        imageScale,
                        0.0f,
                        null,
                        composer,
                        24632,
                        104
                    )
                    // Puts a gap equal to the card spacing of 8 between the icon and the label.
                    Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(base, spacing))
                    val label = AppUtils3.getAppIconLabel(option, composer)
                    if (!(1.0f > 0.0)) {
                        RequireUtils.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The weight is 1.0, capped at Float.MAX_VALUE. It is passed as the label's
                    // modifier, so the label shares the row with the fixed-size icon and check
                    // mark.
                    val weight = WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    // The title style and text colour are read from the composition-local
                    // typography and colours, so the label follows the current theme.
                    val titleStyle = (composerImpl.consume(SharedStyles.typography) as AppTypography).titleStyle
                    val colorsLocal = ThemeColors.colors
                    TextComposables.text(
                        label,
                        weight,
                        (composerImpl.consume(colorsLocal) as AppColors).textColor,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        titleStyle,
                        composer,
                        0,
                        3120,
                        55288
                    )
                    // Only when flag is set are a 6 gap and an 18 check icon in accentColor added
                    // after the label. Each branch opens and closes its own replace group with a
                    // distinct key, and the else branch leaves its group empty.
                    if (this.flag) {
                        composerImpl.startReplaceGroup(1927269370)
                        Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(base, 6f))
                        val checkIcon = ComposableLambdas.checkIcon()
                        val tint = (composerImpl.consume(colorsLocal) as AppColors).accentColor
                        IconComposables.icon(
                            checkIcon,
                            null,
                            androidx.compose.foundation.layout.b.n(base, 18f),
                            tint,
                            composer,
                            432,
                            0
                        )
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startReplaceGroup(1927606681)
                        composerImpl.endGroup(false)
                    }
                    // The two endGroup(true) calls close the row node, then the column node, in
                    // reverse order of their startReusableNode calls.
                    composerImpl.endGroup(true)
                    composerImpl.endGroup(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // Night mode caption: the label of the current mode is inserted into a format string
            // and shown as padded body text.
            1 -> {
                val mode = this.target as NightMode
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val parametersChanged = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(skipFlag, parametersChanged)) {
                    val groupKey: Int
                    val labelRes: Int
                    // Each ordinal from 0 to 3 selects its own group key and label resource. Any
                    // other ordinal throws the error built by ComposeErrors.unexpectedState.
                    when (mode.ordinal) {
                        0 -> {
                            groupKey = 313121390
                            labelRes = 2131820877
                        }
                        1 -> {
                            groupKey = 313123600
                            labelRes = 2131820873
                        }
                        2 -> {
                            groupKey = 313125905
                            labelRes = 2131820875
                        }
                        3 -> {
                            groupKey = 313128241
                            labelRes = 2131820878
                        }
                        else -> throw ComposeErrors.unexpectedState(composerImpl, 313120524, false)
                    }
                    // Reads the label string inside a group keyed by the mode, so each mode has
                    // its own group key.
                    val nightModeLabel = AppUtils2.groupedString(composerImpl, groupKey, labelRes, composer, false)
                    // The mode label is the only format argument of string resource 2131820881.
                    val text = ResourceHelper.formattedString(2131820881, arrayOf<Any?>(nightModeLabel), composer)
                    val bodyStyle = (composerImpl.consume(SharedStyles.typography) as AppTypography).bodyStyle
                    val color: Long
                    // When flag is set, the text takes primaryColor from the theme inside its own
                    // replace group. Otherwise an empty group with a different key is recorded and
                    // ColorUtils.light is used.
                    if (this.flag) {
                        composerImpl.startReplaceGroup(-1512647887)
                        color = (composerImpl.consume(ThemeColors.colors) as AppColors).primaryColor.value.toLong()
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startReplaceGroup(-1512647157)
                        composerImpl.endGroup(false)
                        color = ColorUtils.light
                    }
                    // Body text padded 10 and 7 through paddingSymmetric.
                    TextComposables.text(
                        text,
                        PaddingModifiers.paddingSymmetric(BaseModifier.instance, 10f, 7f),
                        color,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        bodyStyle,
                        composer,
                        48,
                        0,
                        65528
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // Folder label: the same string resource is shown with or without the folder's cover
            // emoji in front of it.
            2 -> {
                val folder = this.target as CollectionFolder
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val parametersChanged = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(skipFlag, parametersChanged)) {
                    // When flag is set, the text is coverEmoji, two spaces, then the resource
                    // string. For example, an emoji "★" gives "★  " followed by the string. Each
                    // branch has its own replace group key.
                    if (this.flag) {
                        composerImpl.startReplaceGroup(1804333385)
                        TextComposables.text(
                            StringUtils.concat(folder.coverEmoji, "  ", ResourceHelper.string(2131821206, composer)),
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            0,
                            0,
                            131070
                        )
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startReplaceGroup(1804481348)
                        TextComposables.text(
                            ResourceHelper.string(2131821206, composer),
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            0,
                            0,
                            131070
                        )
                        composerImpl.endGroup(false)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // Status row made of a small coloured pill, a gap and a text that joins a description
            // with a label chosen by flag.
            3 -> {
                // state.value is cast to Boolean in several places below, so it must hold a
                // non-null Boolean or the cast throws.
                val state: ValueState<Any?> = this.target as MutableValueState<Any?>
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val parametersChanged = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(skipFlag, parametersChanged)) {
                    val focused = this.flag
                    val groupKey: Int
                    val labelRes: Int
                    // flag, held as focused, selects both the label resource and its group key.
                    if (focused) {
                        groupKey = 586019243
                        labelRes = 2131821906
                    } else {
                        groupKey = 586086730
                        labelRes = 2131821905
                    }
                    val label = AppUtils2.groupedString(composerImpl, groupKey, labelRes, composer, false)
                    val contentDesc = ResourceHelper.string(2131823490, composer)
                    val base = BaseModifier.instance
                    // The pill is a size-8 modifier clipped to a circle. Its colour is worked out
                    // below and applied by the background call on the box.
                    val pillShape = SharedUtils.clip(androidx.compose.foundation.layout.b.n(base, 8f), CornerShapes.circle)
                    val pillColor: Long
                    // When focused, the colour is primaryColor while the state is true and
                    // inactiveColor while false. Each choice gets its own inner replace group
                    // inside the outer one.
                    if (focused) {
                        composerImpl.startReplaceGroup(586385260)
                        if (state.value as Boolean) {
                            composerImpl.startReplaceGroup(573106756)
                            pillColor = (composerImpl.consume(ThemeColors.colors) as AppColors).primaryColor.value.toLong()
                        } else {
                            composerImpl.startReplaceGroup(573107874)
                            pillColor = (composerImpl.consume(ThemeColors.colors) as AppColors).inactiveColor
                        }
                        // Closes the inner state group first, then the outer focused group.
                        composerImpl.endGroup(false)
                        composerImpl.endGroup(false)
                    } else {
                        // When unfocused, an empty group is recorded and the colour is
                        // ColorUtils.dark at alpha 0.35 when the state is true, or
                        // ColorUtils.light at alpha 0.4 when false.
                        composerImpl.startReplaceGroup(586515367)
                        composerImpl.endGroup(false)
                        val baseColor: Long
                        val alpha: Float
                        if (state.value as Boolean) {
                            baseColor = ColorUtils.dark
                            alpha = 0.35f
                        } else {
                            baseColor = ColorUtils.light
                            alpha = 0.4f
                        }
                        pillColor = ColorUtils.withAlpha(baseColor, alpha)
                    }
                    // Draws the pill on a rectangle background with pillColor, using the
                    // circle-clipped modifier.
                    BoxLayoutKt.box(
                        ScopeProvider.background(pillShape, pillColor, ScopeProvider.rectangleShape),
                        composer,
                        0
                    )
                    Spacers.spacer(
                        composer,
                        androidx.compose.foundation.layout.b.q(base, AppDimens.defaults.smallGap)
                    )
                    // For example, a description "A" and a label "B" produce "A: B".
                    val text = "$contentDesc: $label"
                    val titleStyle = (composerImpl.consume(SharedStyles.typography) as AppTypography).titleStyle
                    // The weight is medium only when the state is false and the row is unfocused.
                    // Every other combination, such as focused with the state false, uses
                    // semiBold.
                    TextComposables.text(
                        text,
                        null,
                        0L,
                        0L,
                        if (!(state.value as Boolean) && !focused) FontWeights.medium else FontWeights.semiBold,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleStyle,
                        composer,
                        0,
                        0,
                        65502
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                // Reached for every variant outside 0 to 3. This branch draws nothing and only
                // builds a string from the session's context.
                val session = this.target as PlaybackSession
                val context = session.context
                // p1 and p2 must be non-null Int values, and p3 may be null.
                val episodeNumber = p1 as Int
                val episodeCount = p2 as Int
                val episodeName = p3 as String?
                val episodeLabel: String = if (episodeNumber == 0) {
                    // An episode number of 0 shows only the count. Otherwise the name, number and
                    // count are used when a name exists. For example, number 3, count 10 and a
                    // null name call getString(2131822933, 3, 10).
                    context.getString(2131822932, episodeCount)
                } else if (episodeName != null) {
                    context.getString(2131822931, episodeName, episodeNumber, episodeCount)
                } else {
                    context.getString(2131822933, episodeNumber, episodeCount)
                }
                // The label is stored in the session's uiState only when flag is set. Without flag
                // this branch has no visible effect.
                if (this.flag) {
                    val state = session.uiState
                    // compareAndSet retries until no other writer changed uiState between the read
                    // and the write. When the copy equals current, the same instance is written
                    // back.
                    do {
                        val current = state.value as PlaybackUiState
                        val copy = current.copy(statusMessage = episodeLabel)
                        val next = if (copy != current) copy else current
                    } while (!state.compareAndSet(current, next))
                }
            }
        }
    }
}
