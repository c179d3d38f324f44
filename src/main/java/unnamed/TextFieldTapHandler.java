/*
 * Handles a tap on a text field that arrives as a PositionOffset. It first makes sure the field is
 * focused, or, if it is focused but enabled is false, runs the keyboard callback. When the field
 * is then focused and readOnly is true, a tap outside Selection mode moves a caret to the tapped
 * character. In Selection mode the tap goes to the selection handle instead. The caret position
 * comes from the view model's layout result, is passed through the IntConverter, and is written
 * back through onValueChange.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.focus.FocusRequester;

public final class TextFieldTapHandler implements Function1 {
    public final SelectionViewModel state;
    public final FocusRequester focusRequester;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextFieldValueState selectionHandle;
    public final IntConverter textLayoutHelper;

    public TextFieldTapHandler(SelectionViewModel selectionViewModel, FocusRequester focusRequester, boolean enabled, boolean readOnly, TextFieldValueState textFieldValueState, IntConverter intConverter) {
        this.state = selectionViewModel;
        this.focusRequester = focusRequester;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.selectionHandle = textFieldValueState;
        this.textLayoutHelper = intConverter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PositionOffset position = (PositionOffset) obj;
        SelectionViewModel selectionViewModel = this.state;
        // An unfocused field only requests focus here. An already focused field whose enabled flag
        // is false runs the keyboard callback's perform, if one is set.
        if (!selectionViewModel.isFocused()) {
            this.focusRequester.requestFocus();
        } else if (!this.enabled) {
            ConfirmCallback confirmCallback = selectionViewModel.keyboard;
            if (confirmCallback != null) {
                ((Cancellable) confirmCallback).perform();
            }
        }
        // isFocused is checked again because requestFocus above may already have focused the
        // field.
        if (selectionViewModel.isFocused() && this.readOnly) {
            if (selectionViewModel.mode() != SelectionMode.Selection) {
                SelectionRecord layoutResult = selectionViewModel.layoutResult();
                if (layoutResult != null) {
                    long packed = position.packed;
                    TextRange textRange = selectionViewModel.value;
                    OnValueChange onValueChange = selectionViewModel.onValueChange;
                    // offsetAt maps the packed position to a character offset, and toPrimary
                    // converts it. The range primary..primary is empty, so it places a caret with
                    // nothing selected.
                    int offset = layoutResult.offsetAt(packed, true);
                    int primary = this.textLayoutHelper.toPrimary(offset);
                    // Collapse the selection to the tapped position.
                    onValueChange.invoke(ItemSelection.copy(textRange.text, null, ResourceHelper.range(primary, primary), 5));
                    // Cursor mode is entered only when the text is non-empty; an empty field keeps
                    // its current mode.
                    if (selectionViewModel.textState.current.text.length() > 0) {
                        selectionViewModel.modeState.setValue(SelectionMode.Cursor);
                    }
                }
            } else {
                this.selectionHandle.handleTap(position);
            }
        }
        return Unit.INSTANCE;
    }
}
