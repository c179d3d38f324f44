/*
 * Deferred getter bound to one NiceResponse. The variant chosen at construction picks which of
 * eight static NiceResponse helpers invoke calls with that response.
 */
package unnamed;

import com.lagradost.nicehttp.NiceResponse;

import kotlin.jvm.functions.Function0;

public final class NiceResponseGetter implements Function0 {
    public final int variant;
    public final NiceResponse response;

    public NiceResponseGetter(NiceResponse niceResponse, int i) {
        this.variant = i;
        this.response = niceResponse;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 6 each map to their own helper. Any other value, including negatives and
        // 7, falls through to NiceResponse.a.
        switch (this.variant) {
            case 0:
                return NiceResponse.g(response);
            case 1:
                return NiceResponse.d(response);
            case 2:
                return NiceResponse.h(response);
            case 3:
                return NiceResponse.b(response);
            case 4:
                return NiceResponse.e(response);
            case 5:
                return NiceResponse.c(response);
            case 6:
                return NiceResponse.f(response);
            default:
                return NiceResponse.a(response);
        }
    }
}
