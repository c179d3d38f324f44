package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.navigation.NamedNavArgument;
import androidx.navigation.NamedNavArgumentKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** navArgument, and rememberSaveable with the default saver and key. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class mf3 {
    public static NamedNavArgument F(String name, Function1 builder) {
        return NamedNavArgumentKt.navArgument(name, builder);
    }

    public static Object L(Object[] inputs, Function0 init, Composer composer, int changed) {
        return RememberSaveableKt.rememberSaveable(inputs, null, null, (Function0<Object>) init, composer, changed, 6);
    }

    private mf3() {
    }
}
