/*
 * Compose Saver built from two functions: save passes the saver scope and the value to the first,
 * and restore passes the saved form to the second. restore receives whatever save produced, so the
 * second function must accept the first one's output.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FunctionDelegate implements androidx.compose.runtime.saveable.Saver {
    public final Function2 invokeFunction;
    public final Function1 transformFunction;

    public FunctionDelegate(Function2 invokeFn, Function1 transformFn) {
        this.invokeFunction = invokeFn;
        this.transformFunction = transformFn;
    }

    @Override
    public final Object save(androidx.compose.runtime.saveable.SaverScope scope, Object other) {
        return this.invokeFunction.invoke(scope, other);
    }

    @Override
    public final Object restore(Object other) {
        return this.transformFunction.invoke(other);
    }
}
