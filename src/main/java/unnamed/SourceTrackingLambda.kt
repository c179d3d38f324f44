/*
 * Composable content for the tracking-source settings, with three behaviors chosen by variant.
 * Variant 0 draws a titled group card whose body is a new variant-1 lambda built from the same
 * values. Variant 1 draws the library and watch-progress rows and, when allowed, a more-like-this
 * row showing the current mode. Variant 2 passes its function-typed values to SectionItems.render.
 * The fields are untyped because each variant stores different kinds of values, and each branch
 * casts them back to the types its constructor took.
 */
package unnamed

class SourceTrackingLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke; 2 belongs to the SectionModel constructor, and 0 or 1 to the
     * TrackingSettings one.
     */
    val variant: Int
    /**
     * Holds a TrackingSettings for variants 0 and 1 and a SectionModel for variant 2; a mismatch
     * fails the cast in invoke.
     */
    val state: Any?
    val libraryFocus: Any?
    val onLibraryClick: Function0<*>
    /**
     * Like the other focus fields, holds a FocusHandle for variants 0 and 1 and a function for
     * variant 2.
     */
    val watchProgressFocus: Any?
    val onWatchProgressClick: Function0<*>
    /**
     * Together with the connection status, decides whether variant 1 shows the more-like-this row.
     */
    val enabled: Boolean
    /**
     * Holds a ConnectionState for variants 0 and 1 and a function for variant 2.
     */
    val connection: Any?
    val recommendations: Any?
    val moreLikeThisFocus: Any?
    val onMoreLikeThis: Function<*>

    constructor(
        state: SectionModel,
        enabled: Boolean,
        libraryFocus: Function1<*, *>,
        watchProgressFocus: Function1<*, *>,
        moreLikeThisFocus: Function1<*, *>,
        onMoreLikeThis: Function1<*, *>,
        connection: Function1<*, *>,
        recommendations: Function1<*, *>,
        onLibraryClick: Function0<*>,
        onWatchProgressClick: Function0<*>,
    ) {
        // This constructor always builds the SectionModel variant, so its values are only ever
        // read by the else branch.
        variant = 2
        this.state = state
        this.enabled = enabled
        this.libraryFocus = libraryFocus
        this.watchProgressFocus = watchProgressFocus
        this.moreLikeThisFocus = moreLikeThisFocus
        this.onMoreLikeThis = onMoreLikeThis
        this.connection = connection
        this.recommendations = recommendations
        this.onLibraryClick = onLibraryClick
        this.onWatchProgressClick = onWatchProgressClick
    }

    constructor(
        state: TrackingSettings,
        libraryFocus: FocusHandle,
        onLibraryClick: Function0<*>,
        watchProgressFocus: FocusHandle,
        onWatchProgressClick: Function0<*>,
        enabled: Boolean,
        connection: ConnectionState,
        recommendations: RecommendationSettings,
        moreLikeThisFocus: FocusHandle,
        onMoreLikeThis: Function0<*>,
        variant: Int,
    ) {
        // Any variant other than 0 or 1 routes these values to the else branch, where the
        // SectionModel cast throws ClassCastException.
        this.variant = variant
        this.state = state
        this.libraryFocus = libraryFocus
        this.onLibraryClick = onLibraryClick
        this.watchProgressFocus = watchProgressFocus
        this.onWatchProgressClick = onWatchProgressClick
        this.enabled = enabled
        this.connection = connection
        this.recommendations = recommendations
        this.moreLikeThisFocus = moreLikeThisFocus
        this.onMoreLikeThis = onMoreLikeThis
    }

    override fun invoke(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        when (variant) {
            0 -> {
                val settings = state as TrackingSettings
                val libraryTarget = libraryFocus as FocusHandle
                val watchProgressTarget = watchProgressFocus as FocusHandle
                val connectionState = connection as ConnectionState
                val recommendationSettings = recommendations as RecommendationSettings
                val moreLikeThisTarget = moreLikeThisFocus as FocusHandle
                val onMoreLikeThisClick = onMoreLikeThis as Function0<*>
                val composer = rawComposer as UiComposer
                val changed = rawChanged as Int
                // the group is skipped when nothing changed since the last composition
                val shouldRun = (changed and 0x11) != 16
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(changed and 1, shouldRun)) {
                    SettingsComponents.groupCard(
                        null,
                        StringResources.get(2131823801, composer),
                        StringResources.get(2131823800, composer),
                        ComposableLambdas.remember(
                            75702144,
                            SourceTrackingLambda(
                                settings,
                                libraryTarget,
                                onLibraryClick,
                                watchProgressTarget,
                                onWatchProgressClick,
                                enabled,
                                connectionState,
                                recommendationSettings,
                                moreLikeThisTarget,
                                onMoreLikeThisClick,
                                1,
                            ),
                            composer,
                        ),
                        composer,
                        3072,
                        1,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // Variant 1 re-casts the same fields as variant 0, so a variant-1 instance built
                // by the other constructor fails here.
                val settings = state as TrackingSettings
                val libraryTarget = libraryFocus as FocusHandle
                val watchProgressTarget = watchProgressFocus as FocusHandle
                val connectionState = connection as ConnectionState
                val recommendationSettings = recommendations as RecommendationSettings
                val moreLikeThisTarget = moreLikeThisFocus as FocusHandle
                val onMoreLikeThisClick = onMoreLikeThis as Function0<*>
                val composer = rawComposer as UiComposer
                val changed = rawChanged as Int
                val shouldRun = (changed and 0x11) != 16
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(changed and 1, shouldRun)) {
                    val libraryLabel = StringResources.get(2131823876, composer)
                    val libraryDescription = StringResources.get(2131823875, composer)
                    // The shown value is the label for the saved library source, and the row is
                    // enabled only while tracking is enabled in settings.
                    val libraryValue = SettingLabels.sourceLabel(settings.librarySource, composer)
                    val libraryEnabled = settings.enabled
                    // One empty base modifier is shared by all rows; each row adds its own focus
                    // requester and a tag string.
                    val base = EmptyModifier.instance
                    val libraryModifier = TagModifiers.tag(
                        FocusModifiers.focusRequester(base, libraryTarget),
                        "tracking_source_library",
                    )
                    // The click callback is passed straight from the field, since both
                    // constructors type onLibraryClick as Function0.
                    SettingsComponents.actionRow(
                        libraryLabel, libraryDescription, libraryValue, onLibraryClick, libraryModifier, null,
                        libraryEnabled, null, null, 0L, null, null, 0.0f, 0L, composer, 0, 0, 16288,
                    )
                    val watchProgressLabel = StringResources.get(2131823922, composer)
                    val watchProgressDescription = StringResources.get(2131823921, composer)
                    // The watch-progress row follows the same pattern, with its own source label,
                    // focus target and tag.
                    val watchProgressValue = SettingLabels.progressLabel(settings.watchProgressSource, composer)
                    val watchProgressEnabled = settings.enabled
                    val watchProgressModifier = TagModifiers.tag(
                        FocusModifiers.focusRequester(base, watchProgressTarget),
                        "tracking_source_watch_progress",
                    )
                    SettingsComponents.actionRow(
                        watchProgressLabel, watchProgressDescription, watchProgressValue, onWatchProgressClick,
                        watchProgressModifier, null, watchProgressEnabled, null, null, 0L, null, null, 0.0f, 0L,
                        composer, 0, 0, 16288,
                    )
                    // The more-like-this row is hidden only when enabled is false and the
                    // connection is not CONNECTED. For example, enabled false with CONNECTED
                    // status still shows the row. The hidden case still opens an empty keyed
                    // group, so both branches keep a group.
                    if (!enabled && connectionState.status != ConnectionStatus.CONNECTED) {
                        impl.startReplaceGroup(386906050)
                        impl.endGroup(false)
                    } else {
                        impl.startReplaceGroup(386227739)
                        val moreLabel = StringResources.get(2131823886, composer)
                        val moreDescription = StringResources.get(2131823885, composer)
                        val groupKey: Int
                        val modeLabelRes: Int
                        // Each mode ordinal maps to its own label resource and group key; an
                        // ordinal outside 0 to 2 throws the unexpected-branch error.
                        when (recommendationSettings.mode.ordinal) {
                            0 -> {
                                groupKey = -783574761
                                modeLabelRes = 2131823889
                            }
                            1 -> {
                                groupKey = -783572275
                                modeLabelRes = 2131823887
                            }
                            2 -> {
                                groupKey = -783569074
                                modeLabelRes = 2131823884
                            }
                            else -> throw GroupErrors.unexpectedBranch(impl, -783576357, false)
                        }
                        // Unlike the other two rows, this one is always passed true for its
                        // enabled flag.
                        SettingsComponents.actionRow(
                            moreLabel,
                            moreDescription,
                            GroupStrings.stringInGroup(impl, groupKey, modeLabelRes, composer, false),
                            onMoreLikeThisClick,
                            TagModifiers.tag(
                                FocusModifiers.focusRequester(base, moreLikeThisTarget),
                                "tracking_trakt_more_like_this",
                            ),
                            null, true, null, null, 0L, null, null, 0.0f, 0L, composer, 1572864, 0, 16288,
                        )
                        // Closes the group opened for the shown row and must pair with the start
                        // above it.
                        impl.endGroup(false)
                    }
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val model = state as SectionModel
                val composer = rawComposer as UiComposer
                val changed = rawChanged as Int
                val shouldRun = (changed and 0x11) != 16
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(changed and 1, shouldRun)) {
                    // Variant 2 only forwards the stored values, cast back to functions, together
                    // with the model.
                    SectionItems.render(
                        model,
                        enabled,
                        libraryFocus as Function1<*, *>,
                        watchProgressFocus as Function1<*, *>,
                        moreLikeThisFocus as Function1<*, *>,
                        onMoreLikeThis as Function1<*, *>,
                        connection as Function1<*, *>,
                        recommendations as Function1<*, *>,
                        onLibraryClick,
                        onWatchProgressClick,
                        composer,
                        0,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
