/*
 * Static helpers for building a named navigation argument and for fetching the outlined info icon.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.InfoKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.navigation.NamedNavArgument;
import androidx.navigation.NamedNavArgumentKt;
import kotlin.jvm.functions.Function1;

/** navArgument; the outlined info icon. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class xz3 {
    // The builder configures the argument, for example its type or default, and navArgument
    // applies it.
    public static NamedNavArgument Y(String name, Function1 builder) {
        return NamedNavArgumentKt.navArgument(name, builder);
    }

    public static ImageVector U() {
        return InfoKt.getInfo(Icons.Outlined.INSTANCE);
    }

    // Only static members, so no instance is ever made.
    private xz3() {
    }
}
