/*
 * Kotlin Sequence whose source and kind pick its iterator. Kind 0 treats source as an Iterator and
 * returns that same object on each call, so it can be walked through only once. Kind 1 wraps a
 * RecyclerView in a ViewChildIterator, and any other kind wraps a ViewGroup's one in an
 * always-passing filter.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class ViewSequence implements Sequence {
    public final int kind;
    public final Object source;

    public ViewSequence(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    private Iterator backingIterator() {
        return (Iterator) source;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return backingIterator();
            case 1: {
                RecyclerView rv = (RecyclerView) source;
                return new ViewChildIterator(rv);
            }
            default: {
                ViewGroup group = (ViewGroup) source;
                ViewChildIterator rawIter = new ViewChildIterator(group);
                ViewPredicates filtered = ViewPredicates.ALWAYS;
                return new FilteringIterator(rawIter, filtered);
            }
        }
    }
}
