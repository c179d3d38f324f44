/*
 * Takes a boxed Float, unboxes it and passes it with the six captured values to
 * EpisodeTitleFormatter.A, then returns Unit. The captured resources, scope, catalog sync, two int
 * states and one state are handed over as given, and this class reads or writes none of them
 * itself.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableIntState;

public final class FloatActionFunction1 implements Function1 {
    /**
     * Selects a switch branch, but every branch makes the same call with the same arguments,
     * including the default branch for values outside 0 to 2. Any kind therefore behaves alike.
     */
    public final int kind;
    public final ResourceProvider resources;
    public final CoroutineScope scope;
    public final CatalogSync catalogSync;
    public final MutableIntState firstProvider;
    public final MutableIntState secondProvider;
    public final MutableState state;

    public FloatActionFunction1(ResourceProvider resources, CoroutineScope scope, CatalogSync catalogSync, MutableIntState firstProvider, MutableIntState secondProvider, MutableState state, int kind) {
        this.kind = kind;
        this.resources = resources;
        this.scope = scope;
        this.catalogSync = catalogSync;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        int i = kind;
        // A value that is not a Float fails this cast with ClassCastException before any branch
        // runs, and a null value fails the unboxing.
        float floatValue = ((Float) value).floatValue();
        switch (i) {
            case 0:
                EpisodeTitleFormatter.A(resources, scope, catalogSync, firstProvider, secondProvider, state, floatValue);
                return Unit.INSTANCE;
            case 1:
                EpisodeTitleFormatter.A(resources, scope, catalogSync, firstProvider, secondProvider, state, floatValue);
                return Unit.INSTANCE;
            case 2:
                EpisodeTitleFormatter.A(resources, scope, catalogSync, firstProvider, secondProvider, state, floatValue);
                return Unit.INSTANCE;
            default:
                EpisodeTitleFormatter.A(resources, scope, catalogSync, firstProvider, secondProvider, state, floatValue);
                return Unit.INSTANCE;
        }
    }
}
