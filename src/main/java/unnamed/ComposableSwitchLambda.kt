/*
 * Picks one of many small composable bodies by a fixed index, so a single Function3 class can
 * serve as the content lambda for list items, buttons, cards and visibility blocks. invoke
 * receives an untyped scope, an untyped composer and an Int of change flags. Each branch casts
 * these to the types it expects. Most branches then ask the composer whether to run, and either
 * emit content (text, empty-state messages, a spacer or a layout node) or call skipToGroupEnd. The
 * index is set at construction, so every call on the same instance runs the same branch.
 */
package unnamed

/**
 * Composable content lambdas grouped into one class; [index] selects which body runs.
 */
class ComposableSwitchLambda(
    @JvmField val index: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Arguments arrive untyped, and a branch throws ClassCastException when they are not the types
     * it casts to; bits must be a non-null Int wherever it is cast. In the shared check, bit 0 of
     * bits is passed through. The second argument is false only when bits masked with 0x11 is
     * exactly 16: bits = 16 gives false, while bits = 17 or bits = 0 gives true.
     */
    override fun invoke(scope: Any?, composer: Any?, bits: Any?) {
        // Indices 0 to 28 have their own branches, and 8 to 10 share one. Any other value,
        // including a negative one, falls through to the last branch.
        when (index) {
            0 -> {
                // These casts act as type checks; only impl is used afterwards.
                scope as ItemScope
                composer as AppComposer
                bits as Int
                // Skip checks and group calls need the concrete AppComposerImpl, so any other
                // AppComposer implementation fails here.
                val impl = composer as AppComposerImpl
                // Runs the body unless the composer reports that it can be skipped
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Empty-state message built from two resolved string resources as its first
                    // two arguments and the bookmark-border icon; the remaining values are passed
                    // through as given.
                    EmptyStates.emptyStateMessage(
                        StringResolver.resolve(2131821139, composer),
                        StringResolver.resolve(2131821138, composer),
                        BookmarkIcons.getBookmarkBorderIcon(),
                        null,
                        260,
                        composer,
                        24576,
                        8,
                    )
                } else {
                    // When the check allows skipping, nothing is emitted and skipToGroupEnd is
                    // called instead.
                    impl.skipToGroupEnd()
                }
            }
            1 -> {
                scope as ItemScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same shape as index 0, with a different pair of string resources and the
                    // same icon.
                    EmptyStates.emptyStateMessage(
                        StringResolver.resolve(2131821144, composer),
                        StringResolver.resolve(2131821143, composer),
                        BookmarkIcons.getBookmarkBorderIcon(),
                        null,
                        260,
                        composer,
                        24576,
                        8,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            2 -> {
                scope as ItemScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // The spacing is read from AppDimens.spacing on each run of this branch, so
                    // the value in effect at composition time is the one used.
                    val medium = AppDimens.spacing.medium
                    // The spacer's modifier is BaseModifier.INSTANCE passed through b.h together
                    // with the medium spacing.
                    Spacers.spacer(
                        composer,
                        androidx.compose.foundation.layout.b.h(BaseModifier.INSTANCE, medium),
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            3 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Button label: only the resolved string and the composer are given real
                    // values, and the other arguments are passed as defaults.
                    TextComponent.text(
                        StringResolver.resolve(2131821159, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            4 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same as index 3 with another string resource.
                    TextComponent.text(
                        StringResolver.resolve(2131822399, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            5 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same as index 3 with another string resource.
                    TextComponent.text(
                        StringResolver.resolve(2131822387, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            6 -> {
                scope as ItemScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                // This branch returns early on skip rather than using an else, because the
                // node-building steps below must run only when the body executes.
                if (!impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    impl.skipToGroupEnd()
                    return
                }
                // Full-width box node that hosts a loading indicator
                val modifier = androidx.compose.foundation.layout.b.h(
                    androidx.compose.foundation.layout.b.f(BaseModifier.INSTANCE, 1.0f),
                    260,
                )
                // Box measure policy using the shared content alignment, with false as its second
                // argument.
                val measurePolicy = BoxLayoutKt.measurePolicy(Alignments.contentAlignment, false)
                // Long.hashCode folds the 64-bit key into an Int by XORing its high and low
                // halves. For a key of 0x1_0000_0002, that gives 1 xor 2 = 3.
                val intValue: Int =
                    java.lang.Long.hashCode(impl.compositionKey)
                // This context and the materialized modifier below are both computed before
                // startReusableNode, and are handed to the node afterwards through the setters.
                val compositionContext = impl.currentCompositionContext()
                val composedModifier = ModifierMaterializer.materialize(composer, modifier)
                val nodeFactory = ComposeNodeFactory2.nodeFactory
                // Opens the node group that endGroup(true) closes at the end of this branch.
                // Everything emitted in between belongs to that node.
                impl.startReusableNode()
                when {
                    // While the composer is inserting, a new node is created from the factory.
                    // Otherwise the node already at this position is reused.
                    impl.inserting -> {
                        impl.createNode(nodeFactory)
                    }
                    else -> {
                        impl.useNode()
                    }
                }
                // The setters must run after create or reuse so they target that node. Each one
                // pairs a value with the matching setter from ComposeNodeFactory2.
                ComposerSetters.set(composer, measurePolicy, ComposeNodeFactory2.setMeasurePolicy)
                ComposerSetters.set(composer, compositionContext, ComposeNodeFactory2.setLocalValues)
                ComposerSetters.set(composer, intValue, ComposeNodeFactory2.setKeyHash)
                // update receives only the factory's update callback, with no value attached.
                ComposerSetters.update(composer, ComposeNodeFactory2.nodeUpdate)
                ComposerSetters.set(composer, composedModifier, ComposeNodeFactory2.setModifier)
                // Emitted inside the open node group, so the loading indicator becomes the box's
                // content.
                LoadingIndicatorKt.loadingIndicator(null, 0L, composer, 0, 3)
                // true closes the node group opened by startReusableNode. Without this call, the
                // groups opened in this branch would stay unbalanced.
                impl.endGroup(true)
            }
            7 -> {
                scope as ItemScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same pattern as index 0, but the icon comes from EmptyStates.getDnsIcon
                    // instead of the bookmark icon.
                    EmptyStates.emptyStateMessage(
                        StringResolver.resolve(2131822409, composer),
                        StringResolver.resolve(2131822408, composer),
                        EmptyStates.getDnsIcon(),
                        null,
                        260,
                        composer,
                        24576,
                        8,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            // Indices 8 to 10 build a new AttributionCards with the same index on every call and
            // pass the three arguments unchanged. This branch does no casts or skip checks of its
            // own.
            8, 9, 10 -> AttributionCards(index).invoke(scope, composer, bits)
            11 -> {
                scope as LazyItemScope2
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Caption text in the secondary text colour. The padding arguments are 0,
                    // medium, 0 and small, in that order.
                    val text = StringResolver.resolve(2131822573, composer)
                    // consume reads the value currently provided for the composition local, and
                    // the cast fails if that value is not an AppTypography.
                    val style = (impl.consume(ThemeProvider.localTypography) as AppTypography).captionStyle
                    val color = (impl.consume(ColorThemeProvider.localColors) as AppColors).secondaryText
                    val spacing = AppDimens.spacing
                    val medium = spacing.medium
                    val small = spacing.small
                    TextComponent.text(
                        text,
                        CatalogRowUtils.padding(BaseModifier.INSTANCE, 0.0f, medium, 0.0f, small, 5),
                        color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composer, 0, 0, 65528,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            12 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same as index 3 with another string resource.
                    TextComponent.text(
                        StringResolver.resolve(2131820654, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            13 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same as index 3 with another string resource.
                    TextComponent.text(
                        StringResolver.resolve(2131820655, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            14 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // The caption style comes from the typography local, as in index 11.
                    val style = (impl.consume(ThemeProvider.localTypography) as AppTypography).captionStyle
                    // Remember pattern: when the slot holds the EMPTY sentinel, a
                    // StateUpdaterFunction(2) is created once and stored. Later runs read that
                    // same instance back instead of building a new one.
                    var remembered = impl.rememberedValue()
                    if (remembered === RememberSentinel.EMPTY) {
                        remembered = StateUpdaterFunction(2)
                        impl.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val function = remembered as Function1<Any?, Unit>
                    // Draws the up-triangle glyph in the caption style, with its semantics set by
                    // the remembered function.
                    TextComponent.text(
                        "▲",
                        ModifierSemantics.semantics(BaseModifier.INSTANCE, function),
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composer, 6, 0, 65532,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            15 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same steps as index 14.
                    val style = (impl.consume(ThemeProvider.localTypography) as AppTypography).captionStyle
                    var remembered = impl.rememberedValue()
                    if (remembered === RememberSentinel.EMPTY) {
                        // Index 15 stores StateUpdaterFunction(3) and then draws the down-triangle
                        // glyph.
                        remembered = StateUpdaterFunction(3)
                        impl.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val function = remembered as Function1<Any?, Unit>
                    TextComponent.text(
                        "▼",
                        ModifierSemantics.semantics(BaseModifier.INSTANCE, function),
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composer, 6, 0, 65532,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            16 -> {
                scope as LazyItemScope2
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Section header whose title is a resolved string resource, with 0 as its
                    // first argument.
                    AddonUtilsKt.sectionHeader(0, composer, StringResolver.resolve(2131823256, composer))
                } else {
                    impl.skipToGroupEnd()
                }
            }
            17 -> {
                scope as LazyItemScope2
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    val text = StringResolver.resolve(2131823226, composer)
                    // Body style and secondary colour, both taken from the composition locals.
                    val style = (impl.consume(ThemeProvider.localTypography) as AppTypography).bodyStyle
                    val color = (impl.consume(ColorThemeProvider.localColors) as AppColors).secondaryText
                    val medium = AppDimens.spacing.medium
                    // Symmetric padding gets medium spacing as its first value and 0 as its
                    // second.
                    TextComponent.text(
                        text,
                        CatalogRowUtils.symmetricPadding(BaseModifier.INSTANCE, medium, 0.0f, 2),
                        color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composer, 0, 0, 65528,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            18 -> {
                scope as LazyItemScope2
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same as index 16 with another string resource.
                    AddonUtilsKt.sectionHeader(0, composer, StringResolver.resolve(2131823255, composer))
                } else {
                    impl.skipToGroupEnd()
                }
            }
            19 -> {
                scope as SurfaceScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (!impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    impl.skipToGroupEnd()
                }
            }
            20 -> {
                scope as CardScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    val text = StringResolver.resolve(2131822655, composer)
                    // Title style and primary text colour, taken from the composition locals.
                    val style = (impl.consume(ThemeProvider.localTypography) as AppTypography).titleStyle
                    val color = (impl.consume(ColorThemeProvider.localColors) as AppColors).primaryText
                    val large = AppDimens.spacing.large
                    // Start padding of large spacing, then b.f with 1.0f, then TextAlignment(3)
                    // for the text alignment argument.
                    TextComponent.text(
                        text,
                        androidx.compose.foundation.layout.b.f(
                            CatalogRowUtils.startPadding(BaseModifier.INSTANCE, large, 14),
                            1.0f,
                        ),
                        color, 0L, null, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, style,
                        composer, 0, 0, 65016,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            21 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // The leading icon is emitted before the label, so it comes first in the
                    // button's content.
                    RowIcons.leadingIcon(44, null, composer, 6, 2)
                    val text = StringResolver.resolve(2131822711, composer)
                    val style = (impl.consume(ThemeProvider.localTypography) as AppTypography).labelStyle
                    // Label in the label style and secondary text colour.
                    TextComponent.text(
                        text,
                        null,
                        (impl.consume(ColorThemeProvider.localColors) as AppColors).secondaryText,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composer, 0, 0, 65530,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            22 -> {
                scope as VisibilityScope
                composer as AppComposer
                bits as Int
                // There is no AppComposerImpl cast and no skip check here, so the panel is emitted
                // on every run of this branch.
                RevealedPanel.panel(null, composer, 0)
            }
            23 -> {
                // Here the first argument is a selected profile id rather than a scope, and it may
                // be null.
                val selectedProfileId = scope as String?
                composer as AppComposer
                var flags = bits as Int
                val impl = composer as AppComposerImpl
                // When bits 1 and 2 (mask 6) are both clear, the caller has said nothing about the
                // id, so the composer is asked directly: changed sets 4, unchanged sets 2.
                // Example: flags 16 with a changed id becomes 20.
                if ((flags and 6) == 0) {
                    flags = flags or (if (impl.changed(selectedProfileId)) 4 else 2)
                }
                // Mask 0x13 keeps bits 0, 1 and 4, and the body may be skipped only when the
                // result is exactly 18 (unchanged id plus bit 4). Flags 18 gives false; flags 20
                // masks to 16, which gives true.
                if (impl.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    if (selectedProfileId != null) {
                        // Each branch opens a replaceable group with its own key. The single
                        // endGroup(false) below closes whichever group was opened.
                        impl.startReplaceableGroup(442907554)
                        // The flags passed on keep bits 1 to 3 (mask 0xe), which carry the id's
                        // change state, and add 0x30. For example, flags 20 becomes 4 or 48 = 52.
                        StreamScreensKt.profileHeader(
                            selectedProfileId,
                            false,
                            null,
                            composer,
                            flags and 0xe or 0x30,
                            4,
                        )
                    } else {
                        // A null id still opens an empty group, so the group count matches the
                        // endGroup call below.
                        impl.startReplaceableGroup(845281299)
                    }
                    impl.endGroup(false)
                } else {
                    // On skip, no group is opened here and skipToGroupEnd is called instead.
                    impl.skipToGroupEnd()
                }
            }
            24 -> {
                scope as VisibilityScope
                composer as AppComposer
                bits as Int
                // Like index 22, this branch has no skip check. It always resolves the text and
                // emits it in the caption style and tertiary text colour.
                val text = StringResolver.resolve(2131822694, composer)
                val impl = composer as AppComposerImpl
                val style = (impl.consume(ThemeProvider.localTypography) as AppTypography).captionStyle
                TextComponent.text(
                    text,
                    null,
                    (impl.consume(ColorThemeProvider.localColors) as AppColors).tertiaryText,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                    composer, 0, 0, 65530,
                )
            }
            25 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same as index 3 with another string resource.
                    TextComponent.text(
                        StringResolver.resolve(2131822750, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            26 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same as index 3 with another string resource.
                    TextComponent.text(
                        StringResolver.resolve(2131821561, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            27 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Resolves the same string resource as index 12.
                    TextComponent.text(
                        StringResolver.resolve(2131820654, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            28 -> {
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same as index 3 with another string resource.
                    TextComponent.text(
                        StringResolver.resolve(2131820660, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
            else -> {
                // Fallback for every index not matched above, so an out-of-range index still
                // expects a ButtonScope.
                scope as ButtonScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Same as index 3 with another string resource.
                    TextComponent.text(
                        StringResolver.resolve(2131820663, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
            }
        }
    }
}
