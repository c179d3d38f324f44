/*
 * Composable item-content lambda with two modes, chosen by which constructor built it. Mode 0
 * draws one continue-watching card per carousel index. Mode 1 draws a catalog row for one indexed
 * list entry. Both modes take an item scope, an index, the composer and change flags, build a
 * dirty mask from the flags, and skip work when the composer reports nothing changed. Several
 * fields hold different objects per mode, so each branch casts them back to what its constructor
 * stored. Callbacks are cached as remembered values and rebuilt only when the values they capture
 * change.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.List;
import java.util.Map;

import kotlin.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import androidx.compose.ui.Modifier;

public final class ContinueWatchingItemContent implements Function4 {
    /**
     * Mode 0 comes from the first constructor and mode 1 from the second; invoke sends any value
     * other than 0 to the row branch.
     */
    public final int variant;
    /**
     * Indexed by the index argument: HomeItem entries in mode 0, and in mode 1 Pair entries of an
     * item kind and a string.
     */
    public final List items;
    /**
     * In mode 0 this is a map from Integer index to ExperienceModeState that is filled lazily; in
     * mode 1 it is a single ExperienceModeState.
     */
    public final Object focusRequesters;
    public final StateValueHolder listState;
    /**
     * The focus callback in mode 0 and the HomeState in mode 1.
     */
    public final Object source;
    /**
     * The card style in mode 0, which sets the card sizes; in mode 1 a MutableState that the focus
     * tracker captures.
     */
    public final Object config;
    public final boolean enabled;
    public final boolean selected;
    public final float cardWidthFraction;
    /**
     * A one-argument click callback in mode 0 and a three-argument item action in mode 1.
     */
    public final Function action;
    /**
     * Captured by the item state callback in mode 0 and by the focus tracker in mode 1.
     */
    public final MutableState sharedState;

    /**
     * Mode-0 constructor; the second constructor stores its arguments in these same fields under
     * mode-1 roles.
     */
    public ContinueWatchingItemContent(List list, Map map, StateValueHolder listState, Function1 onFocused, ContinueWatchingCardStyle style, boolean enabled, boolean selected, float cardWidthFraction, Function1 onClick, MutableState expandedCardKey) {
        this.variant = 0;
        this.items = list;
        this.focusRequesters = map;
        this.listState = listState;
        this.source = onFocused;
        this.config = style;
        this.enabled = enabled;
        this.selected = selected;
        this.cardWidthFraction = cardWidthFraction;
        this.action = onClick;
        this.sharedState = expandedCardKey;
    }

    /**
     * Arguments are cast per mode, and both paths return Unit.
     */
    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        switch (this.variant) {
            case 0: {
                qc3 $this$items = (qc3)p0;
                int indexInCarousel = ((Number)p1).intValue();
                Composer composer = (Composer)p2;
                int $changed = ((Number)p3).intValue();
                ContinueWatchingCardStyle cardStyle = (ContinueWatchingCardStyle)this.config;
                Function1 onFocused = (Function1)this.source;
                int $dirty;
                // When the scope bits (mask 6) are clear, nothing is known about the scope, so the
                // composer is asked: 4 marks it changed and 2 marks it unchanged.
                if (($changed & 6) == 0) {
                    $dirty = (((Composer)composer).changed($this$items) ? 4 : 2) | $changed;
                } else {
                    $dirty = $changed;
                }
                // Same treatment for the index in the 0x30 bits: 32 marks it changed and 16 marks
                // it unchanged.
                if (($changed & 0x30) == 0) {
                    $dirty |= ((Composer)composer).changed(indexInCarousel) ? 32 : 16;
                }
                // The result equals 146 (0x80 | 16 | 2) only when both arguments are marked
                // unchanged, bit 0x80 is set and bit 1 is clear. For example, a dirty value of
                // 0x92 gives false, while 0xA2 (index changed) gives true.
                boolean changed = ($dirty & 0x93) != 146;
                Composer $composer = (Composer)composer;
                // When shouldExecute declines, the group is skipped and the previous output stays
                // in place.
                if ($composer.shouldExecute(changed, $dirty & 1)) {
                    // Precondition: the index lies within items, or get throws.
                    HomeItem item = (HomeItem)this.items.get(indexInCarousel);
                    // Every path must reach the matching endReplaceGroup below so that group
                    // nesting stays balanced.
                    $composer.startReplaceGroup(-850401780);
                    Map map = (Map)this.focusRequesters;
                    Integer key = indexInCarousel;
                    Object found = map.get(key);
                    // The first visit to an index creates and stores its ExperienceModeState, so
                    // later recompositions of that index reuse the same requester.
                    if (found == null) {
                        ExperienceModeState experienceModeState = new ExperienceModeState();
                        map.put(key, experienceModeState);
                        found = experienceModeState;
                    }
                    ExperienceModeState modeState = (ExperienceModeState)found;
                    Modifier heroModifier = FocusModifiers.requester(Modifier.Companion, modeState);
                    boolean incorrectModifier = $composer.changed(item);
                    Object modifier = $composer.rememberedValue();
                    kc7 object = ComposeSentinels.empty;
                    // The click callback is rebuilt when the item changes or when nothing has been
                    // remembered yet, which the empty sentinel signals.
                    if (incorrectModifier || modifier == object) {
                        modifier = new ItemClickCallback((Function1)this.action, item, 1);
                        $composer.updateRememberedValue(modifier);
                    }
                    Function0 function0 = (Function0)modifier;
                    boolean incorrectModifier2 = $composer.changed(item);
                    Object modifier2 = $composer.rememberedValue();
                    if (incorrectModifier2 || modifier2 == object) {
                        modifier2 = new ItemStateCallback(item, this.sharedState, 1);
                        $composer.updateRememberedValue(modifier2);
                    }
                    Function0 function02 = (Function0)modifier2;
                    // Remembered without a key, so this boolean state is created once as false and
                    // survives recomposition; the focus change handler receives it.
                    Object modifier3 = $composer.rememberedValue();
                    if (modifier3 == object) {
                        modifier3 = Lookup.stateOf(Boolean.FALSE);
                        $composer.updateRememberedValue(modifier3);
                    }
                    MutableState leafMutableState = (MutableState)modifier3;
                    boolean leafValue = (Boolean)leafMutableState.getValue();
                    StateValueHolder firstVisibleItemIndex = this.listState;
                    // The handler is rebuilt when the list state or the focus callback changes, or
                    // when the index changed. The index test asks the composer only when the flags
                    // leave it uncertain, and otherwise accepts the 32 bit as proof of change.
                    boolean restartingInvalidation = $composer.changed(firstVisibleItemIndex) | ((($dirty & 0x70 ^ 0x30) > 32 && $composer.changed(indexInCarousel)) || ($dirty & 0x30) == 32) | $composer.changed(onFocused);
                    Object modifier4 = $composer.rememberedValue();
                    if (restartingInvalidation || modifier4 == object) {
                        modifier4 = new FocusChangeHandler(firstVisibleItemIndex, indexInCarousel, onFocused, leafMutableState);
                        $composer.updateRememberedValue(modifier4);
                    }
                    // The focus change handler is layered on top of the requester modifier, so the
                    // card gets both.
                    Modifier derivedExpandedState = FocusChangeModifiers.onChange(heroModifier, (Function1)modifier4);
                    int[] mapping = CardStyleMappings.$SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle;
                    int $composer_impl;
                    // The first size argument is 120, 320 or 220 for switch-map entries 1, 2 and
                    // 3, and any other entry throws NoWhenBranchMatchedException. For example, a
                    // style mapped to 2 yields 320 here and 128 below.
                    switch (mapping[cardStyle.ordinal()]) {
                        case 1: {
                            $composer_impl = 120;
                            break;
                        }
                        case 2: {
                            $composer_impl = 320;
                            break;
                        }
                        case 3: {
                            $composer_impl = 220;
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    float f = $composer_impl;
                    int $composer_impl2;
                    // The second size argument is 180, 128 or 124 for the same entries, with the
                    // same throw for anything else.
                    switch (mapping[cardStyle.ordinal()]) {
                        case 1: {
                            $composer_impl2 = 180;
                            break;
                        }
                        case 2: {
                            $composer_impl2 = 128;
                            break;
                        }
                        case 3: {
                            $composer_impl2 = 124;
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    ContinueWatchingCard.render(item, function0, function02, derivedExpandedState, f, (float)$composer_impl2, this.enabled, this.selected, (ContinueWatchingCardStyle)this.config, leafValue, this.cardWidthFraction, null, composer, 0, 0, 2048);
                    // Closes the group opened before the requester lookup.
                    $composer.endReplaceGroup();
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                RowItemScope $this$itemsIndexed = (RowItemScope)p0;
                int itemIndex = ((Number)p1).intValue();
                Composer composer = (Composer)p2;
                int $changed = ((Number)p3).intValue();
                // In this mode the action field holds a three-argument callback.
                Function3 onItemAction = (Function3)this.action;
                int $dirty;
                if (($changed & 6) == 0) {
                    $dirty = (((Composer)composer).changed($this$itemsIndexed) ? 4 : 2) | $changed;
                } else {
                    $dirty = $changed;
                }
                if (($changed & 0x30) == 0) {
                    $dirty |= ((Composer)composer).changed(itemIndex) ? 32 : 16;
                }
                // Same dirty-mask test as mode 0, with 146 meaning both arguments are unchanged.
                boolean changed = ($dirty & 0x93) != 146;
                Composer $composer = (Composer)composer;
                if ($composer.shouldExecute(changed, $dirty & 1)) {
                    // Each entry pairs an item kind with a string, and only ItemKindFirst entries
                    // draw anything.
                    Pair pair = (Pair)this.items.get(itemIndex);
                    $composer.startReplaceGroup(-264841216);
                    ItemKind kind = (ItemKind)pair.component1();
                    String nextUp = (String)pair.component2();
                    // Other kinds open and close an empty group and also close the outer group
                    // before the early return, so nesting stays balanced while nothing is drawn.
                    if (!(kind instanceof ItemKindFirst)) {
                        $composer.startReplaceGroup(-263261054);
                        $composer.endReplaceGroup();
                        $composer.endReplaceGroup();
                        return Unit.INSTANCE;
                    }
                    $composer.startReplaceGroup(-264756742);
                    ItemKindFirst actualKind2 = (ItemKindFirst)kind;
                    BaseRowData rowItem = Placeholders.toRowData(actualKind2.item);
                    // The requester is handed on only when the row is enabled or selected;
                    // otherwise the row gets null.
                    ExperienceModeState modalState2 = !this.enabled && !this.selected ? null : (ExperienceModeState)this.focusRequesters;
                    boolean showRatings2 = ((HomeState)this.source).state.getShowRatings();
                    StateValueHolder scrollState2 = this.listState;
                    // The list state's current index is read here and passed to the row as a plain
                    // int.
                    int trailingDelta3 = scrollState2.currentIndex();
                    boolean actionChanged = $composer.changed(onItemAction);
                    Object function1 = $composer.rememberedValue();
                    kc7 object2 = ComposeSentinels.empty;
                    // The details opener is rebuilt only when the action callback changes.
                    if (actionChanged || function1 == object2) {
                        function1 = new DetailsOpener(1, onItemAction);
                        $composer.updateRememberedValue(function1);
                    }
                    Function1 openDetails2 = (Function1)function1;
                    Modifier modifier5 = androidx.compose.foundation.layout.b.d(Modifier.Companion, 1.0f);
                    // Remembered without a key, so the focus tracker is created only on the first
                    // composition of this slot.
                    Object cond = $composer.rememberedValue();
                    if (cond == object2) {
                        MutableState focusState = (MutableState)this.config;
                        cond = new FocusTracker(this.sharedState, focusState, 1);
                        $composer.updateRememberedValue(cond);
                    }
                    Function1 function12 = (Function1)cond;
                    // The removal callback is rebuilt when either the item kind or the list state
                    // changes.
                    boolean text2 = $composer.changed(kind) | $composer.changed(scrollState2);
                    Object modifier6 = $composer.rememberedValue();
                    if (text2 || modifier6 == object2) {
                        modifier6 = new RemoveItemAction(actualKind2, scrollState2, 1);
                        $composer.updateRememberedValue(modifier6);
                    }
                    HomeCatalogSection.render(rowItem, openDetails2, function12, (Function1)modifier6, modalState2, showRatings2, false, this.cardWidthFraction, trailingDelta3, modifier5, composer, 805306752, 64);
                    $composer.endReplaceGroup();
                    // Two ends are needed: one closes the ItemKindFirst group and the other closes
                    // the group opened after the index lookup.
                    $composer.endReplaceGroup();
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Mode-1 constructor: focusRequesters holds one requester, source holds the HomeState and
     * config holds focusState.
     */
    public ContinueWatchingItemContent(List list, boolean enabled, boolean selected, ExperienceModeState focusRequester, HomeState homeState, StateValueHolder listState, Function3 onItemAction, float cardWidthFraction, MutableState sharedState, MutableState focusState) {
        this.variant = 1;
        this.items = list;
        this.enabled = enabled;
        this.selected = selected;
        this.focusRequesters = focusRequester;
        this.source = homeState;
        this.listState = listState;
        this.action = onItemAction;
        this.cardWidthFraction = cardWidthFraction;
        this.sharedState = sharedState;
        this.config = focusState;
    }
}
