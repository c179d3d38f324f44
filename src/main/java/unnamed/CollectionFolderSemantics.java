/*
 * A Compose semantics callback that marks a node with a fixed role and reports an on or off toggle
 * state taken from a collection folder. The variant given at construction picks which folder flag
 * is read. Each call casts its argument to the semantics receiver and returns Unit.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.state.ToggleableState;

import com.sysalin.tv.domain.model.CollectionFolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionFolderSemantics implements Function1 {
    public final int variant;
    public final CollectionFolder folder;

    public CollectionFolderSemantics(int variant, CollectionFolder collectionFolder) {
        this.variant = variant;
        this.folder = collectionFolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
        // Variant 0 reflects the hide-title flag. Every other value, not just 1, falls through to
        // the default branch and reflects the focus-GIF flag. Both branches pass the same role
        // code.
        switch (variant) {
            case 0:
                ModifierHelper.setRole(semanticsPropertyReceiver, 2);
                ModifierHelper.setToggleableState(semanticsPropertyReceiver,
                        this.folder.getHideTitle() ? ToggleableState.On : ToggleableState.Off);
                return Unit.INSTANCE;
            default:
                ModifierHelper.setRole(semanticsPropertyReceiver, 2);
                ModifierHelper.setToggleableState(semanticsPropertyReceiver,
                        this.folder.getFocusGifEnabled() ? ToggleableState.On : ToggleableState.Off);
                return Unit.INSTANCE;
        }
    }
}
