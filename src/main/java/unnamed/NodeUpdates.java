/*
 * Forwards Java calls to NodeUpdater. The four methods with key-hash names all run
 * NodeUpdater.setKeyHash with their arguments unchanged, applyUpdate runs reconcile, and
 * updateIfChanged runs set.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The node Updater under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class NodeUpdates {
    public static void applyUpdate(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    /**
     * Sets the hash on composer's node only when the node is inserted or the hash changed, then
     * runs block through updater every time; with NodeSetters' no-op block, only the first part
     * can change the node.
     */
    public static void setCompositeKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    public static void setKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    public static void updateCompoundKey(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    /**
     * The setter is skipped when value equals the remembered one.
     */
    public static void updateIfChanged(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    public static void updateKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    private NodeUpdates() {
    }
}
