/*
 * Pointer-icon node that accepts only event types 3 and 4 and uses the stylus hover icon name as
 * its traverse key. To show an icon, it stores the icon on the service found through the node
 * locals, and does nothing if that lookup returns null.
 */
package unnamed;

public final class StylusHoverIconNode extends BaseFocusNode {
    public StylusHoverIconNode(li pointerIcon, BoundsExpansion boundsExpansion) {
        super(pointerIcon, boundsExpansion);
    }

    @Override
    public final void showIcon(HoverIcon focusTarget) {
        IconService pointerIconModifierLocal = (IconService)NodeLocals.read(this, LocalKeys.iconService);
        // The cast requires that the service found is an IconServiceImpl.
        if (pointerIconModifierLocal != null) {
            ((IconServiceImpl)pointerIconModifierLocal).icon = focusTarget;
        }
    }

    @Override
    public final boolean accepts(int pointerEventType) {
        return pointerEventType == 3 || pointerEventType == 4;
    }

    @Override
    public final Object traverseKey() {
        return "androidx.compose.ui.input.pointer.StylusHoverIcon";
    }
}
