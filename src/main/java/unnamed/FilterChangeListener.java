/*
 * Adapts a two-argument callback into one-argument listeners. For ids 0 to 7 it tags an incoming
 * Boolean with a fixed filter key and forwards both. For any other id it registers the callback on
 * a ResponseObserverConfig through onResponse. Every path returns Unit.
 */
package unnamed;

import io.ktor.client.plugins.observer.ResponseObserverConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterChangeListener implements Function1 {
    public final int $r8$classId;
    public final Function2 $tmp0;

    public FilterChangeListener(int i, Function2 function2) {
        this.$r8$classId = i;
        this.$tmp0 = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each id from 0 to 7 owns one key string: list, watched, type, sort, genre, year,
        // cloud_provider and cloud_type, in that order.
        switch (this.$r8$classId) {
            case 0:
                ((Boolean) obj).booleanValue();
                // The cast rejects anything but a Boolean before forwarding. For example, id 0
                // with true calls $tmp0("list", true).
                this.$tmp0.invoke("list", obj);
                return Unit.INSTANCE;
            case 1:
                ((Boolean) obj).booleanValue();
                this.$tmp0.invoke("watched", obj);
                return Unit.INSTANCE;
            case 2:
                ((Boolean) obj).booleanValue();
                this.$tmp0.invoke("type", obj);
                return Unit.INSTANCE;
            case 3:
                ((Boolean) obj).booleanValue();
                this.$tmp0.invoke("sort", obj);
                return Unit.INSTANCE;
            case 4:
                ((Boolean) obj).booleanValue();
                this.$tmp0.invoke("genre", obj);
                return Unit.INSTANCE;
            case 5:
                ((Boolean) obj).booleanValue();
                this.$tmp0.invoke("year", obj);
                return Unit.INSTANCE;
            case 6:
                ((Boolean) obj).booleanValue();
                this.$tmp0.invoke("cloud_provider", obj);
                return Unit.INSTANCE;
            case 7:
                ((Boolean) obj).booleanValue();
                this.$tmp0.invoke("cloud_type", obj);
                return Unit.INSTANCE;
            // Reached by any id outside 0 to 7. Here the argument is a ResponseObserverConfig, and
            // $tmp0 is passed to onResponse rather than invoked.
            default:
                ((ResponseObserverConfig) obj).onResponse(this.$tmp0);
                return Unit.INSTANCE;
        }
    }
}
