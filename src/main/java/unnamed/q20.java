/*
 * A bound function reference whose invoke switches on kind. Every kind reaches the default branch,
 * which casts both arguments to String and calls signIn on the receiver.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Bound references to two-argument methods by kind: 0 SettingsViewModel.signIn(String, String). */
public final class q20 extends FunctionReferenceImpl implements Function2 {
    private final int kind;

    public q20(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        // FunctionReferenceImpl keeps the reference metadata; receiver is the object that invoke
        // casts to SettingsViewModel.
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            default:
                ((SettingsViewModel) this.receiver).signIn((String) first, (String) second);
                // Returns Unit.INSTANCE, the result Kotlin's Function2 expects from a Unit
                // function.
                return Unit.INSTANCE;
        }
    }
}
