/*
 * Edit operation that attaches a SlotCallback built over the remember target to the slot at the
 * editor's cursor, then finishes the update. DEFAULT is a shared instance.
 */
package unnamed;

public final class ResetSpinnerAnimation extends EditOperation {
    public static final ResetSpinnerAnimation DEFAULT = new ResetSpinnerAnimation(0, 0, 3);

    public ResetSpinnerAnimation(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void apply(NodeApplier nodeApplier, OperationContext operationContext, SlotEditor slotEditor, RememberTarget rememberTarget, OperationArgs operationArgs) {
        slotEditor.updateAux(slotEditor.cursor, new SlotCallback(rememberTarget, 1));
        slotEditor.finishUpdate();
    }
}
