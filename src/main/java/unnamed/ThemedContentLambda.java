/*
 * Content lambda that renders PlayerSettingsContent. When Compose lets it run, it reads the
 * current title, texts and count from state, builds or reuses seven callbacks cached in the
 * composer's slot table, and passes them all to render. Each callback is rebuilt only when one of
 * the inputs it captures reports a change, so render receives stable function instances across
 * recompositions. When the change mask allows skipping, the whole group is skipped instead.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class ThemedContentLambda implements Function2 {
    public final List items;
    public final boolean enabled;
    public final ScreenStyle style;
    public final Map labels;
    /**
     * The MutableState fields are read at invoke time, so each run renders their latest values.
     */
    public final MutableState primaryTextState;
    public final MutableState secondaryTextState;
    public final MutableState selectionState;
    public final MutableState titleState;
    public final MutableState editingState;
    public final MutableState dialogState;
    public final MutableState pendingState;
    public final MutableState errorState;
    public final List options;
    public final MutableState optionIndexState;
    public final MutableState optionQueryState;
    public final MutableState optionResultState;
    public final boolean allowApply;
    public final MutableState draftState;
    public final MutableState savedState;
    public final SelectionController controller;
    public final Map overrides;
    public final MutableState filterState;
    public final MutableState sourceState;
    public final String key;
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;
    public final Function0 onDismiss;
    public final MutableState countState;

    public ThemedContentLambda(List items, boolean enabled, ScreenStyle style, Map labels,
            MutableState primaryTextState, MutableState secondaryTextState, MutableState selectionState,
            MutableState titleState, MutableState editingState, MutableState dialogState, MutableState pendingState,
            MutableState errorState, List options, MutableState optionIndexState, MutableState optionQueryState,
            MutableState optionResultState, boolean allowApply, MutableState draftState, MutableState savedState,
            SelectionController controller, Map overrides, MutableState filterState, MutableState sourceState,
            String key, Function1 onFirstChange, Function1 onSecondChange, Function0 onDismiss,
            MutableState countState) {
        this.items = items;
        this.enabled = enabled;
        this.style = style;
        this.labels = labels;
        this.primaryTextState = primaryTextState;
        this.secondaryTextState = secondaryTextState;
        this.selectionState = selectionState;
        this.titleState = titleState;
        this.editingState = editingState;
        this.dialogState = dialogState;
        this.pendingState = pendingState;
        this.errorState = errorState;
        this.options = options;
        this.optionIndexState = optionIndexState;
        this.optionQueryState = optionQueryState;
        this.optionResultState = optionResultState;
        this.allowApply = allowApply;
        this.draftState = draftState;
        this.savedState = savedState;
        this.controller = controller;
        this.overrides = overrides;
        this.filterState = filterState;
        this.sourceState = sourceState;
        this.key = key;
        this.onFirstChange = onFirstChange;
        this.onSecondChange = onSecondChange;
        this.onDismiss = onDismiss;
        this.countState = countState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The change mask arrives boxed as an Integer.
        int changed = (Integer) changedArg;
        // The low two bits of the change mask equal 2 when the caller reports no change, which is
        // the only case where skipping is allowed.
        boolean mayRender = (changed & 3) != 2;
        // Bit 0 is passed on separately so a forced recomposition still runs when nothing else
        // changed.
        int forceBit = changed & 1;
        Composer state = (Composer) composer;
        if (state.shouldExecute(mayRender, forceBit)) {
            // The state values are read inside the running branch, so Compose records these reads
            // and recomposes this lambda when they change.
            String title = (String) titleState.getValue();
            String primaryText = (String) primaryTextState.getValue();
            String secondaryText = (String) secondaryTextState.getValue();
            // count is read as a Number, so any boxed numeric value in countState is accepted and
            // then truncated to int.
            int count = ((Number) countState.getValue()).intValue();

            // Each callback is cached in the slot table and rebuilt when one of its inputs changed.
            boolean textChanged = state.changed(primaryTextState) | state.changed(secondaryTextState);
            // rememberedValue returns the next slot in order, so the seven remember blocks must
            // keep this exact sequence on every run.
            Object textSlot = state.rememberedValue();
            EmptySlot empty = SlotDefaults.EMPTY;
            // EMPTY marks a slot never written, as on the first composition; comparing by
            // reference tells that apart from any stored value.
            if (textChanged || textSlot == empty) {
                // PairStateAction receives the state objects rather than the strings read above.
                textSlot = new PairStateAction(primaryTextState, secondaryTextState, 15);
                state.updateRememberedValue(textSlot);
            }
            Function0 onTextAction = (Function0) textSlot;

            boolean sheetChanged = state.changed(selectionState) | state.changed(titleState)
                    | state.changed(editingState) | state.changed(dialogState) | state.changed(pendingState)
                    | state.changed(errorState);
            Object sheetSlot = state.rememberedValue();
            if (sheetChanged || sheetSlot == empty) {
                sheetSlot = new SheetUpdateAction(selectionState, titleState, editingState, dialogState, pendingState,
                        errorState);
                state.updateRememberedValue(sheetSlot);
            }
            Function1 onSheetUpdate = (Function1) sheetSlot;

            boolean optionsChanged = state.changed(options) | state.changed(optionIndexState)
                    | state.changed(optionQueryState) | state.changed(optionResultState);
            // options is a plain List, so changed() compares it with the list stored on the
            // previous run; a different list rebuilds the selector.
            Object optionsSlot = state.rememberedValue();
            if (optionsChanged || optionsSlot == empty) {
                optionsSlot = new ListSelectFunction(optionResultState, options, optionIndexState, optionQueryState);
                state.updateRememberedValue(optionsSlot);
            }
            Function0 onSelectOption = (Function0) (KFunction) optionsSlot;

            // The apply callback depends on the most inputs, including plain values such as
            // allowApply, items, controller, overrides and key, which changed() compares with
            // those stored last time.
            boolean applyChanged = state.changed(allowApply) | state.changed(editingState)
                    | state.changed(selectionState) | state.changed(titleState) | state.changed(items)
                    | state.changed(draftState) | state.changed(savedState) | state.changed(controller)
                    | state.changed(overrides) | state.changed(filterState) | state.changed(pendingState)
                    | state.changed(errorState) | state.changed(sourceState) | state.changed(key);
            Object applySlot = state.rememberedValue();
            if (applyChanged || applySlot == empty) {
                applySlot = new ApplySelectionFunction(allowApply, items, key, selectionState, titleState, draftState,
                        editingState, savedState, controller, overrides, filterState, pendingState, errorState,
                        sourceState);
                state.updateRememberedValue(applySlot);
            }
            Function0 onApply = (Function0) (KFunction) applySlot;

            boolean firstChanged = state.changed(draftState) | state.changed(selectionState)
                    | state.changed(titleState) | state.changed(editingState) | state.changed(dialogState)
                    | state.changed(pendingState) | state.changed(onFirstChange) | state.changed(savedState);
            Object firstSlot = state.rememberedValue();
            if (firstChanged || firstSlot == empty) {
                // The first and second value-change callbacks share ValueChangeAction and the same
                // states; they differ only in the forwarded callback and the final 0 or 1
                // argument.
                ValueChangeAction action = new ValueChangeAction(onFirstChange, draftState, selectionState,
                        titleState, editingState, dialogState, pendingState, savedState, 0);
                state.updateRememberedValue(action);
                firstSlot = action;
            }
            Function2 onFirstValueChange = (Function2) firstSlot;

            boolean secondChanged = state.changed(draftState) | state.changed(selectionState)
                    | state.changed(titleState) | state.changed(editingState) | state.changed(dialogState)
                    | state.changed(pendingState) | state.changed(onSecondChange) | state.changed(savedState);
            Object secondSlot = state.rememberedValue();
            if (secondChanged || secondSlot == empty) {
                ValueChangeAction action = new ValueChangeAction(onSecondChange, draftState, selectionState,
                        titleState, editingState, dialogState, pendingState, savedState, 1);
                state.updateRememberedValue(action);
                secondSlot = action;
            }
            Function2 onSecondValueChange = (Function2) secondSlot;

            // Also rebuilt when onDismiss itself changes, so a new caller lambda replaces the
            // captured one.
            boolean dismissChanged = state.changed(dialogState) | state.changed(pendingState)
                    | state.changed(draftState) | state.changed(savedState) | state.changed(onDismiss);
            Object dismissSlot = state.rememberedValue();
            if (dismissChanged || dismissSlot == empty) {
                dismissSlot = new DismissAction((Object) onDismiss, dialogState, (Object) pendingState,
                        (Object) draftState, savedState, 16);
                state.updateRememberedValue(dismissSlot);
            }
            Function1 onDismissRequest = (Function1) dismissSlot;

            // The trailing 0 passes an empty change mask to render, which leaves render to compare
            // its own parameters.
            PlayerSettingsContent.render(title, items, enabled, style, labels, primaryText, secondaryText, count,
                    onTextAction, onSheetUpdate, onSelectOption, onApply, onFirstValueChange, onSecondValueChange,
                    onDismissRequest, composer, 0);
        } else {
            // When skipping, skipToGroupEnd keeps the previous run's slots, so the cached
            // callbacks survive untouched.
            state.skipToGroupEnd();
        }
        // Unit is returned on both paths to satisfy Function2.
        return Unit.INSTANCE;
    }
}
