/*
 * Builds call adapters for RemoteCall return types. It reads the response type from the first type
 * argument's upper bound. The adapter gets the stored callback executor unless SkipExecutor is
 * present, in which case it gets null.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class ExecutorCallAdapterFactory extends AdapterFactory {
    public final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor executor) {
        this.callbackExecutor = executor;
    }

    @Override
    public final ResponseAdapter get(Type type, Annotation[] annotationArr) {
        // Any other raw type yields null rather than an adapter.
        if (BrushFactory.getRawType(type) != RemoteCall.class) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            // For RemoteCall<? extends Foo> this yields Foo, and for RemoteCall<Foo> it also
            // yields Foo.
            final Type responseType = BrushFactory.getParameterUpperBound(0, (ParameterizedType)type);
            Executor executor = !BrushFactory.isAnnotationPresent(annotationArr, SkipExecutor.class) ? this.callbackExecutor : null;
            return new ExecutorCallAdapter(responseType, executor);
        }
        // Reached for a raw RemoteCall with no type argument.
        throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }
}
