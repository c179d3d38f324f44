/*
 * Wraps an ApiCall together with an Executor. Cancelling, the canceled state and the request all
 * come straight from the delegate. clone wraps a clone of the delegate with the same executor, and
 * enqueue hands the delegate a DispatchTask built from this call and the callback.
 */
package unnamed;

import java.util.concurrent.Executor;

import okhttp3.Request;

public final class ExecutorCall implements ApiCall {
    public final Executor executor;
    public final ApiCall delegate;

    public ExecutorCall(Executor executor, ApiCall delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public final void cancel() {
        delegate.cancel();
    }

    @Override
    public final ApiCall clone() {
        return new ExecutorCall(executor, delegate.clone());
    }

    @Override
    public final void enqueue(ApiCallback callback) {
        // The task keeps a reference to this wrapper, not just to the delegate.
        DispatchTask task = new DispatchTask(7, this, callback, false);
        delegate.enqueue(task);
    }

    @Override
    public final boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public final Request request() {
        return delegate.request();
    }

}
