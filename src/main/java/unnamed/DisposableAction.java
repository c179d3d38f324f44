/*
 * Puts several dispose behaviours behind one DisposeHandle. The kind field picks the cleanup, and
 * target is cast to the type that branch expects, so a mismatched pair fails with
 * ClassCastException on dispose. Kind 7 and every value outside 0 to 6 go to the default branch,
 * which calls cancel on the target with null.
 */
package unnamed;

import android.view.ActionMode;

public final class DisposableAction implements DisposeHandle {
    public final int kind;
    public final Object target;

    @Override
    public final void dispose() {
        // Kind 0 cancels any pending back fallback and resets the lazy callback. It then finishes
        // the active action mode and clears the reference, so a later dispose finds nothing to
        // finish.
        switch (this.kind) {
            case 0:
                ActionModeController actionModeController = (ActionModeController) this.target;
                LazyActionCallback lazyCallback = actionModeController.lazyCallback;
                OnBackFallback onBackFallback = lazyCallback.fallback;
                if (onBackFallback != null) {
                    onBackFallback.cancel();
                }
                lazyCallback.reset();
                ActionMode actionMode = actionModeController.activeActionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                actionModeController.activeActionMode = null;
                return;
            case 1:
                ClosableResource resource = (ClosableResource) ((ResourceHolder) this.target).current.getValue();
                if (resource != null) {
                    resource.close();
                }
                return;
            case 2:
                ((CallbackDisposable) this.target).onDispose.invoke();
                return;
            case 3:
                ((DisposableSession) this.target).release();
                return;
            case 4:
                ((ReferenceHolder) this.target).value = null;
                return;
            case 5:
                // Kind 5 marks the flag inactive before dropping it, so any other holder of the
                // same flag object sees the change.
                JobHolder jobHolder = (JobHolder) this.target;
                ActiveFlag activeFlag = jobHolder.activeFlag;
                if (activeFlag != null) {
                    activeFlag.active = false;
                }
                jobHolder.activeFlag = null;
                return;
            case 6:
                ((DisposalState) this.target).disposed = true;
                return;
            default:
                ((CancelTargetImpl) ((CancelTarget) this.target)).cancel(null);
                return;
        }
    }

    public DisposableAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
