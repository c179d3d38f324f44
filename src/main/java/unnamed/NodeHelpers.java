/*
 * Offers five names for one step: each method passes its arguments unchanged to
 * NodeUpdater.setKeyHash, so the methods behave alike and any of them may stand in for another.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The node Updater under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class NodeHelpers {
    /**
     * Sets the key hash through setKeyHash on composer's node only when the node is new or the
     * hash changed, then runs block on updater's node every time. For example, if keyHash 42 is
     * seen again, the setter is skipped but block still runs.
     */
    public static void applyCompositeKey(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    public static void applyCompositeKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    public static void applyKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    public static void setKeyHashIfNeeded(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    public static void updateKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    private NodeHelpers() {
    }
}
