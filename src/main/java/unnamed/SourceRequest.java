/*
 * Holds the state and collaborators for one source-selection request and, through
 * submitWithDefault, turns a source list into a selection that is handed to onResult.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SourceRequest {
    public final SelectionViewModel repository;
    public final TextFieldValueState filter;
    public final ItemSelection sort;
    public final boolean enabled;
    public final boolean loading;
    public final ScreenState state;
    public final IntConverter settings;
    public final SourceProvider provider;
    public final RequestScope scope;
    public final CollectionFactory dispatcher;
    public final kotlin.jvm.functions.Function1 onResult;

    public SourceRequest(SelectionViewModel repository, TextFieldValueState filter, ItemSelection sort, boolean enabled, boolean loading, ScreenState state, IntConverter settings, SourceProvider provider, RequestScope scope, kotlin.jvm.functions.Function1 onResult, int i) {
        // dispatcher always takes BrushFactory.defaultFactory; no constructor parameter can change
        // it.
        CollectionFactory dispatcher = BrushFactory.defaultFactory;
        this.repository = repository;
        this.filter = filter;
        this.sort = sort;
        this.enabled = enabled;
        this.loading = loading;
        this.state = state;
        this.settings = settings;
        this.provider = provider;
        this.scope = scope;
        this.dispatcher = dispatcher;
        this.onResult = onResult;
        this.flags = i;
    }

    /** Puts a default entry in front of the given sources and passes the resulting selection on. */
    public final void submitWithDefault(List sources) {
        ItemSelector selector = this.repository.selector;
        // Copying first leaves the caller's list untouched; for [a, b] the selector receives
        // [default, a, b], and an empty list yields just [default].
        List items = CollectionsKt.toMutableList((Collection) sources);
        items.add(0, new DefaultSourceItem());
        ItemSelection selectedItem = selector.select(items);
        // onResult receives whatever select returns, so the selector alone decides the outcome.
        this.onResult.invoke(selectedItem);
    }

    /**
     * Set from the constructor's last int argument.
     */
    public final int flags;
}
