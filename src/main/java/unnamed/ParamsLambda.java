/*
 * Re-invokes one of three library-sheet composables when called with a Composer and an Integer,
 * passing the same eight captured arguments each time. $r8$classId, fixed at construction, chooses
 * among LibraryListSection, showLibraryPickerSheet and showCollectionMembershipSheet. The title,
 * item list, selection map, watched-toggle flag and label, and the toggle, confirm and dismiss
 * callbacks all pass through unchanged.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ParamsLambda implements Function2 {
    public final int $r8$classId;
    public final Function0 $onConfirm;
    public final Function0 $onDismiss;
    public final Function1 $onToggle;
    public final String $title;
    public final List $items;
    public final Map $selectedLibraryKeys;
    public final boolean $showWatchedToggle;
    public final String $watchedToggleLabel;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Ids 0 and 1 select the first two composables, and every other id falls to
        // showCollectionMembershipSheet.
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Each branch passes updateChangedFlags(1), a fixed value that no captured field
                // affects.
                HomeScreenKt.LibraryListSection(this.$title, this.$items, this.$selectedLibraryKeys, this.$showWatchedToggle, this.$watchedToggleLabel, this.$onToggle, this.$onConfirm, this.$onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                EpisodeTitleFormatter.showLibraryPickerSheet(this.$title, this.$items, this.$selectedLibraryKeys, this.$showWatchedToggle, this.$watchedToggleLabel, this.$onToggle, this.$onConfirm, this.$onDismiss, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                LibrarySheetsKt.showCollectionMembershipSheet(this.$title, this.$items, this.$selectedLibraryKeys, this.$showWatchedToggle, this.$watchedToggleLabel, this.$onToggle, this.$onConfirm, this.$onDismiss, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * i2 becomes $r8$classId, and the other stored arguments fill the fields in the order they are
     * listed.
     */
    public ParamsLambda(String str, List list, Map map, boolean z, String str2, Function1 function1, Function0 function0, Function0 function02, int i, int i2) {
        this.$r8$classId = i2;
        this.$title = str;
        this.$items = list;
        this.$selectedLibraryKeys = map;
        this.$showWatchedToggle = z;
        this.$watchedToggleLabel = str2;
        this.$onToggle = function1;
        this.$onConfirm = function0;
        this.$onDismiss = function02;
    }
}
