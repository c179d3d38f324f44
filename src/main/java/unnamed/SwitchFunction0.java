/*
 * Reads a value through the captured Function0, with kind choosing what comes back. It may be a
 * field or combination of fields of a StreamState result, a re-boxed Boolean, a String, whether a
 * nullable callback ran, or the result of Handshake.a on the function itself.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

public final class SwitchFunction0 implements Function0 {
    public final int kind;
    public final Function0 source;

    public SwitchFunction0(int kind, Function0 source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Only this branch passes the function on without invoking it.
                return Handshake.a(this.source);
            case 1:
                return ((StreamState) this.source.invoke()).h;
            case 2:
                return ((StreamState) this.source.invoke()).i;
            case 3:
                StreamState streamState = (StreamState) this.source.invoke();
                // True only when j, d and e are all true.
                return Boolean.valueOf(streamState.j && streamState.d && streamState.e);
            case 4:
                // Unboxes and boxes again. A null result throws NullPointerException, and a
                // non-Boolean result throws ClassCastException.
                return Boolean.valueOf(((Boolean) this.source.invoke()).booleanValue());
            case 5:
                return Boolean.valueOf(((Boolean) this.source.invoke()).booleanValue());
            case 6:
                return (String) this.source.invoke();
            case 7:
                return Boolean.valueOf(((Boolean) this.source.invoke()).booleanValue());
            case 8:
                return ((StreamState) this.source.invoke()).a;
            case 9:
                return ((StreamState) this.source.invoke()).c;
            case 10:
                return ((StreamState) this.source.invoke()).d;
            case 11:
                return ((StreamState) this.source.invoke()).e;
            case 12:
                return ((StreamState) this.source.invoke()).f;
            case 13:
                return ((StreamState) this.source.invoke()).g;
            case 14:
                Function0 function0 = this.source;
                boolean z = false;
                // A null source is allowed here and yields false. Otherwise the source runs once
                // and true is returned, whatever it returned.
                if (function0 != null) {
                    function0.invoke();
                    z = true;
                }
                return Boolean.valueOf(z);
            case 15:
                Function0 function02 = this.source;
                boolean z2 = false;
                if (function02 != null) {
                    function02.invoke();
                    z2 = true;
                }
                return Boolean.valueOf(z2);
            default:
                // The default branch covers negative kinds and kinds above 15. It runs the source
                // without a null check and returns true once it completes.
                this.source.invoke();
                return Boolean.TRUE;
        }
    }
}
