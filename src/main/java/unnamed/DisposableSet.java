/*
 * Holds a queue of holders whose disposables also sit in a shared set. dispose walks the first
 * size queue entries in order, removes each disposable from the set, then disposes it. Pause and
 * resume do nothing.
 */
package unnamed;

import java.util.Set;

public final class DisposableSet implements Disposable {
    public final ObjectQueue queue;
    public final Set items;

    public DisposableSet(Set set) {
        this.items = set;
        this.queue = new ObjectQueue(new DisposableHolder[16]);
    }

    @Override
    public final void dispose() {
        ObjectQueue tempQueue = this.queue;
        Object[] tempItems = tempQueue.elements;
        int tempSize = tempQueue.size;
        for (int tempIndex = 0; tempIndex < tempSize; tempIndex++) {
            Disposable tempDisposable = ((DisposableHolder) tempItems[tempIndex]).getDisposable();
            this.items.remove(tempDisposable);
            tempDisposable.dispose();
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }
}
