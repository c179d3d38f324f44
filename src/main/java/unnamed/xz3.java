package unnamed;

import androidx.navigation.NamedNavArgument;
import androidx.navigation.NamedNavArgumentKt;
import kotlin.jvm.functions.Function1;

/** navArgument. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class xz3 {
    public static NamedNavArgument Y(String name, Function1 builder) {
        return NamedNavArgumentKt.navArgument(name, builder);
    }

    private xz3() {
    }
}
