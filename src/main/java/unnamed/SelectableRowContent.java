/*
 * Composable content lambda for one row: an outer Box with a background, an optional image and an
 * overlay drawn only when enabled is false. The Box also holds a padded Row with a weighted text
 * Column (primary and optional secondary text, title, optional subtitle) beside a Column of
 * buttons built from items. The constructor captures every input as a field, and invoke reads
 * those fields during composition. enabled switches every variant: brush or solid background,
 * plain padding or a focusable, key-handling text area, and theme styles or the passed-in ones.
 * focusRequester and nextFocusRequester are cross-wired between the text area and the highlighted
 * button.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.CompositionLocalMap;

/**
 * Holds no mutable state of its own; the two MutableState fields are only handed into remembered
 * handlers.
 */
public final class SelectableRowContent implements Function2 {
    public final Function0 onClick;
    public final boolean enabled;
    public final Brush2 border;
    /**
     * The outer box's key predicate captures this only on the first composition at this position,
     * so a later, different instance is not picked up.
     */
    public final MutableState focusState;
    public final QueueItem image;
    public final boolean selected;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final float spacing;
    public final long color;
    /**
     * Passed to bindCoordinator and into the key handler, and compared by equality when deciding
     * whether that handler is rebuilt.
     */
    public final SearchCoordinator viewModel;
    public final FocusRequester focusRequester;
    public final String title;
    public final Function1 onTitleChange;
    public final boolean checked;
    public final CoroutineScope scope;
    public final float cornerRadius;
    public final FocusRequester nextFocusRequester;
    /**
     * The focus-event updater is bound to this once, on first composition, and is never re-keyed.
     */
    public final MutableState selectedState;
    public final ComposeTextStyle titleStyle;
    public final String subtitle;
    public final ComposeTextStyle subtitleStyle;
    public final String primaryText;
    public final String secondaryText;
    /**
     * Each element is cast to ButtonData in invoke, so an element of any other type fails there
     * with ClassCastException.
     */
    public final List items;
    /**
     * Zero-based index into items of the button registered with nextFocusRequester; a value
     * outside 0 to items.size - 1, such as -1, leaves no button registered.
     */
    public final int highlightIndex;

    public SelectableRowContent(Function0 onClick, boolean enabled, Brush2 border, MutableState focusState, QueueItem image, boolean selected, float horizontalPadding, float verticalPadding, float spacing, long color, SearchCoordinator viewModel, FocusRequester focusRequester, String title, Function1 onTitleChange, boolean checked, CoroutineScope scope, float cornerRadius, FocusRequester nextFocusRequester, MutableState selectedState, ComposeTextStyle titleStyle, String subtitle, ComposeTextStyle subtitleStyle, String primaryText, String secondaryText, List items, int highlightIndex) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.border = border;
        this.focusState = focusState;
        this.image = image;
        this.selected = selected;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.spacing = spacing;
        this.color = color;
        this.viewModel = viewModel;
        this.focusRequester = focusRequester;
        this.title = title;
        this.onTitleChange = onTitleChange;
        this.checked = checked;
        this.scope = scope;
        this.cornerRadius = cornerRadius;
        this.nextFocusRequester = nextFocusRequester;
        this.selectedState = selectedState;
        this.titleStyle = titleStyle;
        this.subtitle = subtitle;
        this.subtitleStyle = subtitleStyle;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.items = items;
        this.highlightIndex = highlightIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        Composer composerImpl2 = (Composer) composer;
        // Low bits of the change flags decide whether this group may be skipped
        if (composerImpl2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Function0 function0 = this.onClick;
            // onClick goes to DismissibleDialog before any layout node is emitted, so that call
            // takes the first position in this group.
            DialogHost.DismissibleDialog(function0, composer, 0);
            Modifier modifierCompanion = Modifier.Companion;
            Modifier modifierD = androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0f);
            boolean z2 = this.enabled;
            // When enabled is true the background is the border brush; otherwise it is a fixed
            // color on rectangleShape.
            Modifier modifierD2 = modifierD.then(z2 ? ScopeProvider.backgroundBrush(modifierCompanion, this.border, null, 6) : ScopeProvider.backgroundColor(modifierCompanion, ng0.f(4278519045L), ScopeProvider.rectangleShape));
            // emptyMarker is the composer's sentinel for an unfilled slot. Because this value is
            // remembered with no keys, the predicate is created on the first composition and
            // reused afterwards.
            Object objR = composerImpl2.rememberedValue();
            Object emptyMarker = Composer.Companion.getEmpty();
            if (objR == emptyMarker) {
                objR = new KeyEventPredicate(1, this.focusState);
                composerImpl2.updateRememberedValue(objR);
            }
            Modifier modifierK = RememberedState.withHandler(modifierD2, (Function1) objR);
            MeasurePolicyState measurePolicyStateD = BoxLayoutKt.boxMeasurePolicy(Alignments.boxAlignment, false);
            // Hash of the composite key for this position, written into the node below through
            // setCompoundKey.
            int i = Long.hashCode(composerImpl2.getCompositeKeyHashCode());
            CompositionLocalMap localValuesL = composerImpl2.getCurrentCompositionLocalMap();
            Modifier modifierK2 = AppUtils2.materializeModifier(composer, modifierK);
            Function0 nodeFactory = ComposeNodeFactory2.nodeConstructor;
            // Emission order for every layout node here: start the node, create it while inserting
            // new content or reuse the existing one, then push measure policy, composition locals,
            // compound key and modifier. The node stays open until its matching endNode, so
            // anything emitted in between becomes its child.
            composerImpl2.startNode();
            if (composerImpl2.getInserting()) {
                composerImpl2.createNode(nodeFactory);
            } else {
                composerImpl2.useNode();
            }
            Function2 updaterBlock = ComposeNodeFactory2.setMeasurePolicy;
            ComposerSetters.set(composer, measurePolicyStateD, updaterBlock);
            Function2 updaterBlock2 = ComposeNodeFactory2.setLocals;
            ComposerSetters.set(composer, localValuesL, updaterBlock2);
            Integer numValueOf = Integer.valueOf(i);
            Function2 updaterBlock3 = ComposeNodeFactory2.setCompoundKey;
            ComposerSetters.set(composer, numValueOf, updaterBlock3);
            Function2 nodeSetter = ComposeNodeFactory2.compoundKeyHook;
            ComposerSetters.apply(composer, nodeSetter);
            Function2 updaterBlock4 = ComposeNodeFactory2.setModifier;
            ComposerSetters.set(composer, modifierK2, updaterBlock4);
            QueueItem queueItem = this.image;
            // When image is null, the else branch still opens and closes an empty replace group
            // under its own key. Flipping between branches then swaps whole groups instead of
            // misaligning remembered slots; every optional branch below follows this pattern.
            if (queueItem != null) {
                composerImpl2.startReplaceGroup(858884800);
                Modifier modifierD3 = androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0f);
                Object objR2 = composerImpl2.rememberedValue();
                if (objR2 == emptyMarker) {
                    // Remembered with no keys, because its only argument is a constant.
                    objR2 = new DispatchFunction1(16);
                    composerImpl2.updateRememberedValue(objR2);
                }
                Modifier modifierO0 = EpisodeCardRenderer.clearSemantics(modifierD3, (Function1) objR2);
                ComposerSetters.Image(queueItem, null, modifierO0, Alignments.imageAlignment, ContentScaleCompanion.DEFAULT, 0.0f, composer, 1769904, 1432);
                composerImpl2.endReplaceGroup();
            } else {
                composerImpl2.startReplaceGroup(859336904);
                composerImpl2.endReplaceGroup();
            }
            boolean z3 = this.selected;
            // The overlay box exists only when enabled is false; its draw lambda depends on
            // selected and color.
            if (!z2) {
                composerImpl2.startReplaceGroup(859417194);
                Modifier modifierD4 = androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0f);
                Object objR3 = composerImpl2.rememberedValue();
                if (objR3 == emptyMarker) {
                    objR3 = new DispatchFunction1(17);
                    composerImpl2.updateRememberedValue(objR3);
                }
                Modifier modifierO02 = EpisodeCardRenderer.clearSemantics(modifierD4, (Function1) objR3);
                boolean zG = composerImpl2.changed(z3) | composerImpl2.changed(this.color);
                Object objR4 = composerImpl2.rememberedValue();
                // Rebuilt when selected or color changes.
                if (zG || objR4 == emptyMarker) {
                    objR4 = new BrushCacheDrawer(this.color, z3);
                    composerImpl2.updateRememberedValue(objR4);
                }
                BoxLayoutKt.Box(ScopeProvider.drawBehind(modifierO02, (Function1) objR4), composer, 0);
                composerImpl2.endReplaceGroup();
            } else {
                composerImpl2.startReplaceGroup(860952872);
                composerImpl2.endReplaceGroup();
            }
            // Padded Row that places the text column and the action column side by side with
            // spacing between them.
            Modifier modifierC0 = EpisodeCardRenderer.padding(androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0f), this.horizontalPadding, this.verticalPadding);
            SpacedArrangement spacedArrangement = DpUtils.spacedBy(this.spacing);
            AlignmentBiasVertical alignmentBiasVertical = Alignments.rowAlignment;
            MeasurePolicy rowMeasurePolicy = RowColumnPolicies.rowMeasurePolicy(spacedArrangement, alignmentBiasVertical, composer, 48);
            int i2 = Long.hashCode(composerImpl2.getCompositeKeyHashCode());
            CompositionLocalMap localValuesL2 = composerImpl2.getCurrentCompositionLocalMap();
            Modifier modifierK3 = AppUtils2.materializeModifier(composer, modifierC0);
            composerImpl2.startNode();
            if (composerImpl2.getInserting()) {
                composerImpl2.createNode(nodeFactory);
            } else {
                composerImpl2.useNode();
            }
            ComposerSetters.set(composer, rowMeasurePolicy, updaterBlock);
            ComposerSetters.set(composer, localValuesL2, updaterBlock2);
            NodeUpdates.updateCompoundKey(i2, composer, updaterBlock3, composer, nodeSetter);
            ComposerSetters.set(composer, modifierK3, updaterBlock4);
            if (!(1.0f > 0.0d)) {
                AbstractBindingMetrics.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // Weight of 1.0, coerced to at most Float.MAX_VALUE, placed ahead of contentModifier
            // on the text column.
            Modifier weightModifier = new LayoutWeight(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
            FocusRequester focusTarget = this.focusRequester;
            String title = this.title;
            Function1 onTitleChange = this.onTitleChange;
            FocusRequester nextFocusTarget = this.nextFocusRequester;
            Modifier contentModifier;
            // With enabled true the text column gets only a padding modifier; otherwise it becomes
            // a focus target with focus, semantics and key handling.
            if (z2) {
                composerImpl2.startReplaceGroup(2056727911);
                composerImpl2.endReplaceGroup();
                contentModifier = EpisodeCardRenderer.paddingDefaults(modifierCompanion, 0.0f, 0.0f, 24, 0.0f, 11);
            } else {
                composerImpl2.startReplaceGroup(2056912764);
                Modifier fillModifier = androidx.compose.foundation.layout.b.c(modifierCompanion, 1.0f);
                SearchCoordinator coordinator = this.viewModel;
                // Filled, bound to the viewModel coordinator, and registered under focusRequester
                // so that focus can be requested onto this area.
                Modifier focusModifier = ScopeProvider.withFocusTarget(ModifierExtensions.bindCoordinator(fillModifier, coordinator, true), focusTarget);
                // The handler captures both selected and nextFocusRequester, but only selected is
                // checked. A new nextFocusRequester instance alone therefore does not rebuild it.
                boolean selectedChanged = composerImpl2.changed(z3);
                Object focusHandler = composerImpl2.rememberedValue();
                if (selectedChanged || focusHandler == emptyMarker) {
                    focusHandler = new FocusChangeHandler(z3, nextFocusTarget, 0);
                    composerImpl2.updateRememberedValue(focusHandler);
                }
                Modifier focusableModifier = CollapsibleSection.focusable(ModifierExtensions.onFocusChanged(focusModifier, (Function1) focusHandler), false, null, 3);
                Object focusStateUpdater = composerImpl2.rememberedValue();
                if (focusStateUpdater == emptyMarker) {
                    focusStateUpdater = new FocusStateUpdater(8, this.selectedState);
                    composerImpl2.updateRememberedValue(focusStateUpdater);
                }
                Modifier focusEventModifier = EpisodeCardRenderer.onFocusEvent(focusableModifier, (Function1) focusStateUpdater);
                // The semantics lambda is rebuilt only when title changes.
                boolean titleChanged = composerImpl2.changed(title);
                Object titleSemantics = composerImpl2.rememberedValue();
                if (titleChanged || titleSemantics == emptyMarker) {
                    titleSemantics = new TitleSemantics(title, 14);
                    composerImpl2.updateRememberedValue(titleSemantics);
                }
                Modifier semanticsModifier = SemanticsModifiers.semantics(focusEventModifier, false, (Function1) titleSemantics);
                // The handler is rebuilt when selected, onTitleChange, checked or the coordinator
                // changes by equality, or when scope changes by instance identity, so it does not
                // keep a stale capture of any of them.
                boolean handlerChanged = composerImpl2.changed(z3) | composerImpl2.changed(onTitleChange);
                boolean checked = this.checked;
                handlerChanged = handlerChanged | composerImpl2.changed(checked) | composerImpl2.changed(coordinator);
                CoroutineScope scope = this.scope;
                handlerChanged = handlerChanged | composerImpl2.changedInstance(scope);
                Object keyHandler = composerImpl2.rememberedValue();
                if (handlerChanged || keyHandler == emptyMarker) {
                    keyHandler = new TitleKeyHandler(z3, onTitleChange, checked, coordinator, scope);
                    composerImpl2.updateRememberedValue(keyHandler);
                }
                // Chain order, inner to outer: fill, coordinator binding, focus target,
                // focus-change handler, focusable, focus event, semantics, then the key handler.
                contentModifier = RememberedState.withHandler(semanticsModifier, (Function1) keyHandler);
                composerImpl2.endReplaceGroup();
            }
            Modifier modifierD5 = weightModifier.then(contentModifier);
            // Both variants use largeSpacing between the column's rows; they differ only in the
            // extra arguments of the non-enabled SpacedArrangement.
            SpacedArrangement spacedArrangement2 = z2 ? DpUtils.spacedBy(AppDimens.current.largeSpacing) : new SpacedArrangement(AppDimens.current.largeSpacing, false, new AlignmentLambda(18));
            AlignmentBiasHorizontal alignmentBiasHorizontal = Alignments.columnAlignment;
            MeasurePolicy columnMeasurePolicy = BoxLayouts.columnMeasurePolicy(spacedArrangement2, alignmentBiasHorizontal, composer, 0);
            int i3 = Long.hashCode(composerImpl2.getCompositeKeyHashCode());
            CompositionLocalMap localValuesL3 = composerImpl2.getCurrentCompositionLocalMap();
            Modifier modifierK4 = AppUtils2.materializeModifier(composer, modifierD5);
            composerImpl2.startNode();
            if (composerImpl2.getInserting()) {
                composerImpl2.createNode(nodeFactory);
            } else {
                composerImpl2.useNode();
            }
            ComposerSetters.set(composer, columnMeasurePolicy, updaterBlock);
            ComposerSetters.set(composer, localValuesL3, updaterBlock2);
            NodeUpdates.updateCompoundKey(i3, composer, updaterBlock3, composer, nodeSetter);
            ComposerSetters.set(composer, modifierK4, updaterBlock4);
            DimensionSet dimensions = AppDimens.current;
            // Row for the primary text and, when present, the secondary line, spaced by
            // mediumSpacing.
            MeasurePolicy rowMeasurePolicy2 = RowColumnPolicies.rowMeasurePolicy(DpUtils.spacedBy(dimensions.mediumSpacing), alignmentBiasVertical, composer, 48);
            int i4 = Long.hashCode(composerImpl2.getCompositeKeyHashCode());
            CompositionLocalMap localValuesL4 = composerImpl2.getCurrentCompositionLocalMap();
            Modifier modifierK5 = AppUtils2.materializeModifier(composer, modifierCompanion);
            composerImpl2.startNode();
            if (composerImpl2.getInserting()) {
                composerImpl2.createNode(nodeFactory);
            } else {
                composerImpl2.useNode();
            }
            ComposerSetters.set(composer, rowMeasurePolicy2, updaterBlock);
            ComposerSetters.set(composer, localValuesL4, updaterBlock2);
            NodeUpdates.updateCompoundKey(i4, composer, updaterBlock3, composer, nodeSetter);
            ComposerSetters.set(composer, modifierK5, updaterBlock4);
            LocalKey textStylesKey = LocalAppTextStyles.key;
            // The primary text uses the theme labelStyle copied with FontWeights.strong, drawn in
            // the onSurface color.
            ComposeTextStyle primaryStyle = ComposeTextStyle.copy(((AppTextStyles) composerImpl2.consume(textStylesKey)).labelStyle, 0L, 0L, FontWeights.strong, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211);
            long primaryColor = ((AppColors) composerImpl2.consume(ColorSchemeHolder.key)).onSurface;
            TextComposables.Text(this.primaryText, null, primaryColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, primaryStyle, composer, 0, 0, 65530);
            String str = this.secondaryText;
            // Only null skips the secondary line; an empty string still emits the row and its
            // indicator.
            if (str == null) {
                composerImpl2.startReplaceGroup(936392652);
                composerImpl2.endReplaceGroup();
            } else {
                composerImpl2.startReplaceGroup(936392653);
                MeasurePolicy rowMeasurePolicy3 = RowColumnPolicies.rowMeasurePolicy(DpUtils.spacedBy(dimensions.smallSpacing), alignmentBiasVertical, composer, 48);
                int i5 = Long.hashCode(composerImpl2.getCompositeKeyHashCode());
                CompositionLocalMap localValuesL5 = composerImpl2.getCurrentCompositionLocalMap();
                Modifier modifierK6 = AppUtils2.materializeModifier(composer, modifierCompanion);
                composerImpl2.startNode();
                if (composerImpl2.getInserting()) {
                    composerImpl2.createNode(nodeFactory);
                } else {
                    composerImpl2.useNode();
                }
                ComposerSetters.set(composer, rowMeasurePolicy3, updaterBlock);
                ComposerSetters.set(composer, localValuesL5, updaterBlock2);
                NodeUpdates.updateCompoundKey(i5, composer, updaterBlock3, composer, nodeSetter);
                ComposerSetters.set(composer, modifierK6, updaterBlock4);
                Modifier modifierN = androidx.compose.foundation.layout.b.n(modifierCompanion, 30);
                ComposeTextStyle indicatorStyle = ((AppTextStyles) composerImpl2.consume(textStylesKey)).labelStyle;
                long j = Color2.base;
                // The indicator and the secondary text share the base color at 72% alpha.
                ComposableLambdas.Indicator(modifierN, indicatorStyle, Color2.withAlpha(j, 0.72f), null, composer, 390);
                ComposeTextStyle secondaryStyle = ((AppTextStyles) composerImpl2.consume(textStylesKey)).labelStyle;
                TextComposables.Text(str, null, Color2.withAlpha(j, 0.72f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, secondaryStyle, composer, 384, 0, 65530);
                composerImpl2.endNode();
                Unit unit = Unit.INSTANCE;
                composerImpl2.endReplaceGroup();
            }
            // Closes the primary row, so the title and subtitle below become children of the text
            // column.
            composerImpl2.endNode();
            // Title alignment follows the directionality detected in the title string.
            TextAlignmentBias titleBias = ContentUtils.alignmentFor(ContentUtils.detectTextDirectionality(title));
            JoinedBias joinedBias = new JoinedBias(titleBias);
            ComposeTextStyle titleTextStyle;
            // enabled true takes titleStyle from the theme, and false uses the titleStyle passed
            // in.
            if (z2) {
                composerImpl2.startReplaceGroup(428795968);
                titleTextStyle = ((AppTextStyles) composerImpl2.consume(textStylesKey)).titleStyle;
                composerImpl2.endReplaceGroup();
            } else {
                composerImpl2.startReplaceGroup(428796542);
                composerImpl2.endReplaceGroup();
                titleTextStyle = this.titleStyle;
            }
            long j2 = Color2.base;
            // The count argument is 3 when enabled is true and Integer.MAX_VALUE otherwise.
            TextComposables.Text(title, joinedBias, j2, 0L, null, null, 0L, null, 0L, 2, false, z2 ? 3 : Integer.MAX_VALUE, 0, null, titleTextStyle, composer, 384, 48, 55288);
            String str2 = this.subtitle;
            // The subtitle is emitted only when it has a non-whitespace character; both an empty
            // string and spaces skip it.
            if (!StringsKt.isBlank(str2)) {
                composerImpl2.startReplaceGroup(408094747);
                ComposeTextStyle baseSubtitleStyle;
                if (z2) {
                    composerImpl2.startReplaceGroup(408186786);
                    // With enabled true the base is the theme bodyStyle at medium weight;
                    // otherwise it is the subtitleStyle passed in.
                    baseSubtitleStyle = ComposeTextStyle.copy(((AppTextStyles) composerImpl2.consume(textStylesKey)).bodyStyle, 0L, 0L, FontWeights.medium, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211);
                    composerImpl2.endReplaceGroup();
                } else {
                    composerImpl2.startReplaceGroup(408329758);
                    composerImpl2.endReplaceGroup();
                    baseSubtitleStyle = this.subtitleStyle;
                }
                // Either base is copied again with the directionality detected in the subtitle
                // string itself.
                ComposeTextStyle subtitleTextStyle = ComposeTextStyle.copy(baseSubtitleStyle, 0L, 0L, null, null, 0L, 0L, null, 0, ContentUtils.detectTextDirectionality(str2), 0L, null, null, 16711679);
                // The count argument is 8 when enabled is true and Integer.MAX_VALUE otherwise;
                // the color matches the secondary text at 72% alpha.
                TextComposables.Text(str2, null, Color2.withAlpha(j2, 0.72f), 0L, null, null, 0L, null, 0L, 2, false, z2 ? 8 : Integer.MAX_VALUE, 0, null, subtitleTextStyle, composer, 384, 48, 55290);
                composerImpl2.endReplaceGroup();
            } else {
                composerImpl2.startReplaceGroup(408719118);
                composerImpl2.endReplaceGroup();
            }
            // Closes the text column; the action column that follows is its sibling inside the
            // padded row.
            composerImpl2.endNode();
            Modifier modifierQ = androidx.compose.foundation.layout.b.q(modifierCompanion, this.cornerRadius);
            // Action key handler keyed on onTitleChange, selected and enabled.
            boolean zF = composerImpl2.changed(onTitleChange) | composerImpl2.changed(z3) | composerImpl2.changed(z2);
            Object objR5 = composerImpl2.rememberedValue();
            if (zF || objR5 == emptyMarker) {
                objR5 = new ActionKeyHandler(z3, z2, onTitleChange);
                composerImpl2.updateRememberedValue(objR5);
            }
            // The key handler wraps the cornerRadius modifier, and focusGroup is applied
            // outermost.
            Modifier modifierR = CollapsibleSection.focusGroup(RememberedState.withHandler(modifierQ, (Function1) objR5));
            MeasurePolicy columnMeasurePolicy2 = BoxLayouts.columnMeasurePolicy(DpUtils.spacedBy(dimensions.actionSpacing), alignmentBiasHorizontal, composer, 0);
            int i8 = Long.hashCode(composerImpl2.getCompositeKeyHashCode());
            CompositionLocalMap localValuesL6 = composerImpl2.getCurrentCompositionLocalMap();
            Modifier modifierK7 = AppUtils2.materializeModifier(composer, modifierR);
            composerImpl2.startNode();
            if (composerImpl2.getInserting()) {
                composerImpl2.createNode(nodeFactory);
            } else {
                composerImpl2.useNode();
            }
            ComposerSetters.set(composer, columnMeasurePolicy2, updaterBlock);
            ComposerSetters.set(composer, localValuesL6, updaterBlock2);
            NodeUpdates.updateCompoundKey(i8, composer, updaterBlock3, composer, nodeSetter);
            ComposerSetters.set(composer, modifierK7, updaterBlock4);
            // All buttons share one replace group and the loop uses no per-item key. Remembered
            // handlers are therefore matched to buttons by position: reordering items reuses each
            // slot by index.
            composerImpl2.startReplaceGroup(-1794497439);
            int i9 = 0;
            for (Object obj3 : this.items) {
                int i10 = i9 + 1;
                // Guards the index counter, which could turn negative only after Integer.MAX_VALUE
                // items.
                if (i9 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                ButtonData buttonData = (ButtonData) obj3;
                Function0 function02 = buttonData.onClick;
                boolean z4 = buttonData.enabled;
                Modifier modifierF = androidx.compose.foundation.layout.b.f(modifierCompanion, 1.0f);
                Modifier buttonFocusModifier;
                // In the enabled variant buttons get no focus handler, only the bare modifier.
                if (z2) {
                    composerImpl2.startReplaceGroup(522173651);
                    composerImpl2.endReplaceGroup();
                    buttonFocusModifier = modifierCompanion;
                } else {
                    composerImpl2.startReplaceGroup(522278400);
                    boolean zG2 = composerImpl2.changed(z3);
                    Object objR6 = composerImpl2.rememberedValue();
                    if (zG2 || objR6 == emptyMarker) {
                        // Each button's handler captures focusRequester, the text area's
                        // requester, with third argument 1; the text area's handler captured
                        // nextFocusRequester with 0.
                        objR6 = new FocusChangeHandler(z3, focusTarget, 1);
                        composerImpl2.updateRememberedValue(objR6);
                    }
                    buttonFocusModifier = ModifierExtensions.onFocusChanged(modifierCompanion, (Function1) objR6);
                    composerImpl2.endReplaceGroup();
                }
                Modifier modifierD6 = modifierF.then(buttonFocusModifier);
                // Example: with highlightIndex 1 and three items, only the second button is
                // registered with nextFocusRequester.
                Modifier modifierN2 = i9 == this.highlightIndex ? ScopeProvider.withFocusTarget(modifierCompanion, nextFocusTarget) : modifierCompanion;
                Modifier buttonModifier = modifierD6.then(modifierN2);
                LocalKey colorsKey = ColorSchemeHolder.key;
                long containerColor = ((AppColors) composerImpl2.consume(colorsKey)).container;
                long contentColor = ((AppColors) composerImpl2.consume(colorsKey)).content;
                // Container and content colors come from the current AppColors; the label slot
                // lambda is built from the ButtonData.
                ScopeProvider.Button(function02, buttonModifier, z4, null, null, ColorDefaults.buttonColors(containerColor, contentColor, 0L, 0L, 0L, 0L, composer, 252), null, null, ComposableLambdas.rememberLambda(-993689337, new ComposeSlotLambda2(buttonData, 6), composer), composer, 0, 384, 3956);
                i9 = i10;
            }
            composerImpl2.endReplaceGroup();
            // Closes the action column, then the padded row, then the outer box, in reverse order
            // of opening.
            composerImpl2.endNode();
            composerImpl2.endNode();
            composerImpl2.endNode();
        } else {
            // Taken when the flags allow skipping; the tree emitted earlier stays as it was.
            composerImpl2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
