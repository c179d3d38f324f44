/*
 * Boolean callback that records the option at index when it becomes selected and mirrors the state
 * of index 0 into a separate flag; both caseId branches behave identically.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionCallback implements Function1 {
    public final int caseId;
    public final List options;
    public final int index;
    public final MutableState selectedValue;
    public final MutableState firstSelected;

    public SelectionCallback(List options, int index, MutableState selectedValue, MutableState firstSelected, int caseId) {
        this.caseId = caseId;
        this.options = options;
        this.index = index;
        this.selectedValue = selectedValue;
        this.firstSelected = firstSelected;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseId) {
            case 0: {
                Boolean isSelected = (Boolean) obj;
                // Deselecting leaves selectedValue unchanged, so the last selected option stays
                // recorded.
                if (isSelected.booleanValue()) {
                    this.selectedValue.setValue((String) this.options.get(this.index));
                }
                // Only index 0 writes firstSelected, with either true or false; for example, index
                // 0 deselected sets it to false without touching selectedValue.
                if (this.index == 0) {
                    this.firstSelected.setValue(isSelected);
                }
                return Unit.INSTANCE;
            }
            default: {
                Boolean isSelected2 = (Boolean) obj;
                if (isSelected2.booleanValue()) {
                    this.selectedValue.setValue((String) this.options.get(this.index));
                }
                if (this.index == 0) {
                    this.firstSelected.setValue(isSelected2);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
