/*
 * Zero-argument function that computes a value from a stored list only when it is invoked,
 * choosing the computation by variant. Variants 0 and 1 call two Handshake companion helpers, 2
 * returns the classifier of the first KType, and any other value calls a Url helper.
 */
package unnamed;

import io.ktor.http.Url;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import okhttp3.Handshake;

public final class DeferredAccessor implements Function0 {
    public final int variant;
    public final List items;

    public DeferredAccessor(List list, int variant) {
        this.variant = variant;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Handshake.Companion.b(this.items);
            case 1:
                return Handshake.Companion.a(this.items);
            case 2:
                // Variant 2 requires a non-empty list whose first element is a KType.
                KType type = (KType)this.items.get(0);
                return type.getClassifier();
            default:
                return Url.f(this.items);
        }
    }
}
