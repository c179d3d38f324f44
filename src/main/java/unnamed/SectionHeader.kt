/*
 * Provides composable settings-screen pieces: a collapsible section header, a colored label, a
 * horizontal divider, an action button, an upper-cased title with an optional subtitle, and a
 * short vertical divider. Each function opens a restart group and folds per-parameter change
 * states into a dirty bitmask. It then either runs its body or skips to the group end, and finally
 * sets a restart block that holds its arguments. Each parameter owns a three-bit slot starting at
 * bit 1. The lower value in a slot (2, 16, 128, and so on) marks that parameter unchanged, and
 * double that value marks it changed. Spacing comes from SpacingTokens.DEFAULT, and colors come
 * from ThemeLocals.COLORS where they are read.
 */
package unnamed

import androidx.compose.foundation.layout.b
import java.util.Locale

/** Horizontal inset shared by the section header composables. */
@JvmField
val HeaderInset: Float = 18f

/**
 * Collapsible settings section: a header row toggled by [onToggle] and, while [checked],
 * the [content] indented below it.
 */
@Suppress("UNCHECKED_CAST")
fun ToggleSectionHeader(
    title: String,
    description: String,
    checked: Boolean,
    onToggle: Function0<Any?>,
    modifier: UiModifier,
    icon: VectorIcon?,
    focusTarget: FocusTarget?,
    trailing: Function0<Any?>?,
    content: ComposableLambdaHolder,
    composer: UiComposer?,
    changed: Int
) {
    // A null composer, or any composer that is not a UiComposerImpl, fails this cast.
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-568754399)
    // The slots are laid out as follows: title uses bits 1–3, description 4–6, checked 7–9,
    // onToggle 10–12, modifier 13–15, icon 16–18 and focusTarget 19–21. The constant 0xc00000 sets
    // bits 22–23 for trailing without comparing it, and changed is ORed in as given.
    val dirty = changed or (if (composerImpl.changed(title)) 4 else 2) or
        (if (composerImpl.changed(description)) 32 else 16) or
        (if (composerImpl.changedBoolean(checked)) 256 else 128) or
        (if (composerImpl.changedInstance(onToggle)) 2048 else 1024) or
        (if (composerImpl.changed(modifier)) 16384 else 8192) or
        (if (composerImpl.changed(icon)) 131072 else 65536) or
        (if (composerImpl.changed(focusTarget)) 1048576 else 524288) or 0xc00000
    val trailingAction: Function0<Any?>?
    if (composerImpl.shouldExecute(dirty and 1, (0x2492493 and dirty) != 38347922)) {
        // The first composition stores an IndexedAction(14), and later passes reuse it. On this
        // path that remembered action, not the trailing parameter, goes to SettingsUi.item and
        // into the restart block.
        var remembered = composerImpl.rememberedValue()
        if (remembered === ComposerDefaults.EMPTY) {
            remembered = IndexedAction(14)
            composerImpl.updateRememberedValue(remembered)
        }
        trailingAction = remembered as Function0<Any?>
        val fillModifier = b.f(modifier, 1.0f)
        val spacing = SpacingTokens.DEFAULT
        // Children are stacked in a column with spacing.md between them and aligned to the start
        // edge.
        val measurePolicy = ColumnLayout.measurePolicy(
            ArrangementUtil.spacedBy(spacing.md), Alignments.START, composerImpl, 0
        )
        // The key hash, local map and materialized modifier are gathered first, then written into
        // the node once it has been created or reused.
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(composerImpl, fillModifier)
        val nodeConstructor = UiNodeOps.CONSTRUCTOR
        composerImpl.startReusableNode()
        // On first composition (inserting) a new node is built from the constructor; otherwise the
        // existing node is reused. The setNodeValue calls below update the node in both cases.
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeConstructor)
        } else {
            composerImpl.useNode()
        }
        ComposeUtils.setNodeValue(composerImpl, measurePolicy, UiNodeOps.SET_MEASURE_POLICY)
        ComposeUtils.setNodeValue(composerImpl, localMap, UiNodeOps.SET_LOCAL_MAP)
        ComposeUtils.setNodeValue(composerImpl, keyHash, UiNodeOps.SET_KEY_HASH)
        ComposeUtils.runNodeUpdate(composerImpl, UiNodeOps.NODE_UPDATE)
        ComposeUtils.setNodeValue(composerImpl, materialized, UiNodeOps.SET_MODIFIER)
        // One of two string resources is chosen by checked, so the label follows the expanded
        // state.
        val toggleLabel = StringResources.get(if (checked) 2131822283 else 2131822207, composerImpl)
        val toggleIcon: VectorIcon
        if (checked) {
            // IconCache.expandMore holds the built chevron. The first expanded header to find it
            // null builds and stores it, and later calls reuse it.
            val cached = IconCache.expandMore
            if (cached != null) {
                toggleIcon = cached
            } else {
                // Built once and cached: the filled "expand more" chevron.
                val builder = VectorBuilder("Filled.ExpandMore", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidBrush(Colors.BLACK)
                val pathNodes = ArrayList<Any?>(32)
                // The absolute points run from (16.59, 8.59) to (12, 13.17), then to (7.41, 8.59)
                // and then to (6, 10). The two relative steps reach (12, 16) and then (18, 10),
                // and CLOSE joins the last point back to the start.
                pathNodes.add(PathMoveTo(16.59f, 8.59f))
                pathNodes.add(PathLineTo(12.0f, 13.17f))
                pathNodes.add(PathLineTo(7.41f, 8.59f))
                pathNodes.add(PathLineTo(6.0f, 10.0f))
                pathNodes.add(PathRelativeLineTo(6.0f, 6.0f))
                pathNodes.add(PathRelativeLineTo(6.0f, -6.0f))
                pathNodes.add(PathNodes.CLOSE)
                VectorBuilder.addPath(builder, pathNodes, 0, fill)
                toggleIcon = builder.build()
                IconCache.expandMore = toggleIcon
            }
        } else {
            // Collapsed headers take their icon from IconSet.collapsedIcon() rather than the
            // cache.
            toggleIcon = IconSet.collapsedIcon()
        }
        val baseModifier = EmptyUiModifier.INSTANCE
        // When focusTarget is non-null it is attached to the row through a focus requester. The
        // mask 0x1c7e keeps the title, description and onToggle slots (bits 1–6 and 10–12), which
        // match the first, second and fourth arguments here. The expression (dirty shr 15) and 0xe
        // moves the icon slot from bits 16–18 down to bits 1–3 of the second flag word.
        SettingsUi.item(
            title, description, toggleLabel, onToggle,
            if (focusTarget != null) UiKit.focusRequester(baseModifier, focusTarget) else baseModifier,
            trailingAction, false, toggleIcon, null, 0L, icon, null, 0.0f, 0L, composerImpl,
            (dirty and 0x1c7e) or 0x30000, (dirty shr 15) and 0xe, 15168
        )
        // Both branches open and close a replace group under distinct keys, so flipping checked
        // swaps one group for the other.
        if (checked) {
            composerImpl.startReplaceGroup(639818568)
            // The expanded content is indented by spacing.xl on the start side and wrapped in a
            // ContentLambda through LambdaMemo.remember.
            SettingsUi.expandedSection(
                ModifierUtils.paddingWithDefaults(baseModifier, spacing.xl, 0.0f, 0.0f, 0.0f, 14), null, null,
                LambdaMemo.remember(-697157182, ContentLambda(content, 5), composerImpl), composerImpl, 3072, 6
            )
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(639955991)
            composerImpl.end(false)
        }
        // Closes the column node started by startReusableNode.
        composerImpl.end(true)
    } else {
        // When skipping, nothing is emitted and the previous output stays; the trailing parameter
        // is what goes into the restart block.
        composerImpl.skipToGroupEnd()
        trailingAction = trailing
    }
    val scope = composerImpl.endRestartGroup()
    // When a scope is returned, its updateBlock holds this call's arguments and the original
    // changed flags, so the scope can run this header again by itself.
    if (scope != null) {
        scope.updateBlock = ToggleSectionHeaderRestart(
            title, description, checked, onToggle, modifier, icon, focusTarget, trailingAction, content, changed
        )
    }
}

/** Full-width label whose color depends on [variant] (defaults to [LabelVariant.Info]). */
fun SectionLabel(
    text: String,
    modifier: UiModifier?,
    variant: LabelVariant?,
    composer: UiComposer?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-1567111192)
    // Text is compared only when both slot-0 bits of changed (mask 6) are clear; otherwise the
    // caller's state is kept as is.
    val textDirty = if ((changed and 6) == 0) (if (composerImpl.changed(text)) 4 else 2) or changed else changed
    // The value 0x30 fills the modifier slot (bits 4–5) without comparing modifier.
    var dirty = textDirty or 0x30
    // Bit 4 of defaults means variant was omitted. In that case its slot is forced to 0x180 and
    // Info is used below; otherwise variant is compared by ordinal, with -1 standing for null.
    val variantDefault = defaults and 4
    if (variantDefault != 0) {
        dirty = textDirty or 0x1b0
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInt(variant?.ordinal ?: -1)) 256 else 128)
    }
    val resolvedVariant: LabelVariant?
    val resolvedModifier: UiModifier?
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        resolvedVariant = if (variantDefault != 0) LabelVariant.Info else variant
        val style = (composerImpl.consume(TypographyLocal.LOCAL) as TypographySet).body
        // Ordinals 0, 1 and 2 map to infoColor, variantColor and alternateColor, and each color is
        // read inside its own replace group; any other ordinal throws. A null variant with
        // defaults bit 4 clear fails at !! with NullPointerException.
        val color = when (resolvedVariant!!.ordinal) {
            0 -> {
                composerImpl.startReplaceGroup(1539674805)
                val infoColor = (composerImpl.consume(ThemeLocals.COLORS) as ThemeColors).infoColor
                composerImpl.end(false)
                infoColor
            }
            1 -> {
                composerImpl.startReplaceGroup(1539677103)
                val variantColor = (composerImpl.consume(ThemeLocals.COLORS) as ThemeColors).variantColor
                composerImpl.end(false)
                variantColor
            }
            2 -> {
                composerImpl.startReplaceGroup(1539679181)
                val alternateColor = (composerImpl.consume(ThemeLocals.COLORS) as ThemeColors).alternateColor
                composerImpl.end(false)
                alternateColor
            }
            else -> throw RuntimeHelpers.noWhenBranch(composerImpl, 1539672805, false)
        }
        val baseModifier = EmptyUiModifier.INSTANCE
        val fillModifier = b.f(baseModifier, 1.0f)
        val spacing = SpacingTokens.DEFAULT
        val top = spacing.xs
        val bottom = spacing.sm
        val inset = HeaderInset
        // The label is padded by HeaderInset (18) on both sides, spacing.xs above and spacing.sm
        // below. The expression dirty and 0xe forwards only the text slot, since text is the first
        // argument.
        TextComposable.text(
            text, ModifierUtils.padding(fillModifier, inset, top, inset, bottom), color, 0L, null, null, 0L, null,
            0L, 0, false, 0, 0, null, style, composerImpl, dirty and 0xe, 0, 65528
        )
        resolvedModifier = baseModifier
    } else {
        // When skipping, the caller's modifier and variant pass unchanged into the restart block.
        composerImpl.skipToGroupEnd()
        resolvedModifier = modifier
        resolvedVariant = variant
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = MultiRestart(text, resolvedModifier, resolvedVariant, changed, defaults, 5)
    }
}

/** Full-width horizontal divider line. */
fun SectionSpacer(changed: Int, composer: UiComposer?) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-147075884)
    // There are no parameters to compare, so the skip decision depends only on changed.
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        val inset = HeaderInset
        // The spacer is padded by HeaderInset on both sides and 10 below, and filled with
        // dividerColor as a rectangle.
        SpacerComposable.spacer(
            UiKit.background(
                b.h(
                    ModifierUtils.paddingWithDefaults(
                        b.f(EmptyUiModifier.INSTANCE, 1.0f), inset, 0.0f, inset, 10.0f, 2
                    ),
                    SpacingTokens.DEFAULT.xxs
                ),
                (composerImpl.consume(ThemeLocals.COLORS) as ThemeColors).dividerColor,
                UiKit.RECTANGLE
            ),
            composerImpl,
            0
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = IntRestart(changed, 12)
    }
}

/** Button showing [text]; uses the focus-aware style when the settings UI asks for it. */
@Suppress("UNCHECKED_CAST")
fun SectionActionButton(
    text: String,
    onClick: Function0<Any?>,
    modifier: UiModifier?,
    onFocused: Function0<Any?>?,
    composer: UiComposer?,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1108785020)
    // Text is compared only when the caller's slot-0 bits are clear.
    val textDirty = if ((changed and 6) == 0) changed or (if (composerImpl.changed(text)) 4 else 2) else changed
    // onClick is compared by instance only when the caller's slot-1 bits (0x30) are clear. The
    // value 0xd80 then fills the modifier (bits 7–8) and onFocused (bits 10–11) slots without
    // comparing them.
    val dirty = (if ((changed and 0x30) == 0) textDirty or (if (composerImpl.changedInstance(onClick)) 32 else 16) else textDirty) or 0xd80
    val resolvedFocus: Function0<Any?>?
    val resolvedModifier: UiModifier?
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        // The focus action stored here is created once as IndexedAction(15); onFocused is read
        // only on the skip path.
        var remembered = composerImpl.rememberedValue()
        val empty = ComposerDefaults.EMPTY
        if (remembered === empty) {
            remembered = IndexedAction(15)
            composerImpl.updateRememberedValue(remembered)
        }
        resolvedFocus = remembered as Function0<Any?>
        // When focusStyle is true, the button uses the focused shape, focusedContainerColor and no
        // borders. When it is false, it uses a rounded cornerRadius shape, the background color
        // and a focused stroke border.
        val focusStyle = SettingsUi.useFocusStyle(composerImpl)
        val shape = if (focusStyle) {
            composerImpl.startReplaceGroup(390521262)
            val focusedShape = SettingsUi.focusedShape(composerImpl)
            composerImpl.end(false)
            focusedShape
        } else {
            composerImpl.startReplaceGroup(390522050)
            composerImpl.end(false)
            Shapes.rounded(SettingsUi.cornerRadius)
        }
        val focusActionChanged = (dirty and 0x1c00) == 2048
        var focusCallback = composerImpl.rememberedValue()
        if (focusActionChanged || focusCallback === empty) {
            // The focus-event callback wraps the remembered focus action and is stored in the
            // composition for later passes.
            focusCallback = FocusCallback(18, resolvedFocus)
            composerImpl.updateRememberedValue(focusCallback)
        }
        val baseModifier = EmptyUiModifier.INSTANCE
        val focusModifier = ModifierUtils.onFocusEvent(baseModifier, focusCallback as Function1<Any?, Any?>)
        val shapes = ButtonStyles.shapes(shape, 30)
        val colorsLocal = ThemeLocals.COLORS
        val container = (composerImpl.consume(colorsLocal) as ThemeColors).background
        val focusedContainer = if (focusStyle) {
            composerImpl.startReplaceGroup(390533364)
            SettingsUi.focusedContainerColor(composerImpl)
        } else {
            composerImpl.startReplaceGroup(390534886)
            (composerImpl.consume(colorsLocal) as ThemeColors).background
        }
        // Both branches above open a replace group, and this single end(false) closes whichever
        // one ran.
        composerImpl.end(false)
        val colors = ButtonStyles.colors(container, 0L, focusedContainer, 0L, 0L, 0L, composerImpl, 250)
        val borders = if (focusStyle) {
            composerImpl.startReplaceGroup(-778269146)
            val none = ButtonBorder.NONE
            val noBorders = ButtonStyles.borders(none, none, composerImpl, 28)
            composerImpl.end(false)
            noBorders
        } else {
            composerImpl.startReplaceGroup(-778163684)
            // The focused border is a stroke from the BORDERS local sized by spacing.xs, and it
            // follows the same shape as the button.
            val focusedBorders = ButtonStyles.borders(
                null,
                ButtonBorder(
                    (composerImpl.consume(ThemeLocals.BORDERS) as BorderFactory).stroke(SpacingTokens.DEFAULT.xs, 1.0f),
                    shape,
                    2
                ),
                composerImpl,
                29
            )
            composerImpl.end(false)
            focusedBorders
        }
        // The expression (dirty shr 3) and 0xe moves the onClick slot from bits 4–6 to bits 1–3,
        // since onClick is the first argument. The label comes from a TextLambda over text
        // obtained through LambdaMemo.remember.
        UiKit.surfaceButton(
            onClick, focusModifier, false, ButtonStyles.scale(1.0f, 25), shapes, colors, borders, null,
            LambdaMemo.remember(154655084, TextLambda(text, 22), composerImpl), composerImpl,
            (dirty shr 3) and 0xe, 384, 3372
        )
        resolvedModifier = baseModifier
    } else {
        // When skipping, the caller's modifier and onFocused pass into the restart block.
        composerImpl.skipToGroupEnd()
        resolvedModifier = modifier
        resolvedFocus = onFocused
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ButtonRestart(text, onClick, resolvedModifier, resolvedFocus, changed, 8)
    }
}

/** Upper-cased section title with an optional [subtitle] below it. */
fun SectionTitleWithSubtitle(
    changed: Int,
    defaults: Int,
    composer: UiComposer?,
    modifier: UiModifier?,
    text: String,
    subtitle: String?
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1043699381)
    // Text is always compared and ORed into changed, without first checking the caller's bits for
    // that slot.
    val textDirty = changed or (if (composerImpl.changed(text)) 4 else 2)
    val withModifier = textDirty or 0x30
    // Bit 4 of defaults means subtitle was omitted. In that case its slot is forced to 0x180 and
    // the subtitle becomes null once the body runs; otherwise subtitle is compared into bits 7–8.
    val subtitleDefault = defaults and 4
    val dirty: Int
    var resolvedSubtitle: String?
    if (subtitleDefault != 0) {
        dirty = textDirty or 0x1b0
        resolvedSubtitle = subtitle
    } else {
        resolvedSubtitle = subtitle
        dirty = withModifier or (if (composerImpl.changed(subtitle)) 256 else 128)
    }
    val resolvedModifier: UiModifier?
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        if (subtitleDefault != 0) {
            resolvedSubtitle = null
        }
        val baseModifier = EmptyUiModifier.INSTANCE
        val fillModifier = b.f(baseModifier, 1.0f)
        val spacing = SpacingTokens.DEFAULT
        val top = spacing.lg
        val bottom = spacing.xs
        val inset = HeaderInset
        // The title block is padded by 18 on each side, spacing.lg above and spacing.xs below, and
        // spacing.xs also separates the title from the subtitle.
        val paddedModifier = ModifierUtils.padding(fillModifier, inset, top, inset, bottom)
        val measurePolicy = ColumnLayout.measurePolicy(
            ArrangementUtil.spacedBy(bottom), Alignments.START, composerImpl, 0
        )
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(composerImpl, paddedModifier)
        val nodeConstructor = UiNodeOps.CONSTRUCTOR
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeConstructor)
        } else {
            composerImpl.useNode()
        }
        ComposeUtils.setNodeValue(composerImpl, measurePolicy, UiNodeOps.SET_MEASURE_POLICY)
        ComposeUtils.setNodeValue(composerImpl, localMap, UiNodeOps.SET_LOCAL_MAP)
        ComposeUtils.setNodeValue(composerImpl, keyHash, UiNodeOps.SET_KEY_HASH)
        ComposeUtils.runNodeUpdate(composerImpl, UiNodeOps.NODE_UPDATE)
        ComposeUtils.setNodeValue(composerImpl, materialized, UiNodeOps.SET_MODIFIER)
        // Locale.ROOT gives the same upper-casing on every device locale; for example, a lowercase
        // i always becomes I.
        val upperText = text.uppercase(Locale.ROOT)
        val typographyLocal = TypographyLocal.LOCAL
        val labelStyle = (composerImpl.consume(typographyLocal) as TypographySet).label
        // The title uses the label style with 1.2 sp of letter spacing, while the subtitle uses
        // the body style with no extra spacing.
        val letterSpacing = ComposeUtils.toSp(1.2)
        val colorsLocal = ThemeLocals.COLORS
        TextComposable.text(
            upperText, null, (composerImpl.consume(colorsLocal) as ThemeColors).headerText, 0L, null, null,
            letterSpacing, null, 0L, 0, false, 0, 0, null, labelStyle, composerImpl, 12582912, 0, 65402
        )
        // A null, empty or whitespace-only subtitle such as "  " produces no second text, only an
        // empty replace group.
        if (resolvedSubtitle != null && !resolvedSubtitle.isBlank()) {
            composerImpl.startReplaceGroup(-381072115)
            val bodyStyle = (composerImpl.consume(typographyLocal) as TypographySet).body
            // The expression (dirty shr 6) and 0xe moves the subtitle slot down to bits 1–3, since
            // the subtitle is the first argument here.
            TextComposable.text(
                resolvedSubtitle, null, (composerImpl.consume(colorsLocal) as ThemeColors).headerText, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composerImpl, (dirty shr 6) and 0xe, 0, 65530
            )
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(-380898825)
            composerImpl.end(false)
        }
        composerImpl.end(true)
        resolvedModifier = baseModifier
    } else {
        // When skipping, an omitted subtitle keeps the passed value rather than null, and the
        // restart block receives it as is.
        composerImpl.skipToGroupEnd()
        resolvedModifier = modifier
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = TitleRestart(changed, defaults, resolvedModifier, text, resolvedSubtitle)
    }
}

/** Short vertical divider line, 20 units high. */
fun SectionDivider(changed: Int, composer: UiComposer?) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1727070592)
    // As with the horizontal spacer, only changed decides whether to skip.
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        val spacing = SpacingTokens.DEFAULT
        // Padding of spacing.md is applied on the end side only. The line is then passed through
        // b.q with spacing.xxs and b.h with 20, and filled with dividerColor.
        val end = spacing.md
        SpacerComposable.spacer(
            UiKit.background(
                b.h(
                    b.q(
                        ModifierUtils.paddingWithDefaults(EmptyUiModifier.INSTANCE, 0.0f, 0.0f, end, 0.0f, 11),
                        spacing.xxs
                    ),
                    20.0f
                ),
                (composerImpl.consume(ThemeLocals.COLORS) as ThemeColors).dividerColor,
                UiKit.RECTANGLE
            ),
            composerImpl,
            0
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = IntRestart(changed, 13)
    }
}
