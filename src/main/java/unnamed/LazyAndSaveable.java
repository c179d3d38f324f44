package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import kotlin.jvm.functions.Function0;

/** rememberSaveable with the default saver and key, for callers that pass the composer. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class LazyAndSaveable {
    public static Object rememberSaveable(Object[] inputs, Function0 init, Composer composer, int changed) {
        return RememberSaveableKt.rememberSaveable(inputs, null, null, (Function0<Object>) init, composer, changed, 6);
    }

    private LazyAndSaveable() {
    }
}
