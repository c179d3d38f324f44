/*
 * Walks an IndexedCollection from index 0 upward, reading each element through elementAt, and
 * refuses removal.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {

  public final IndexedCollection list;
  public int index;
  public final int size;

  public IndexedIterator(IndexedCollection list) {
    this.list = list;
    this.index = 0;
    // The size is read once here, so elements added or removed after construction do not change
    // how many indices are visited.
    this.size = list.size();
  }

  @Override
  public final boolean hasNext() {
    return this.index < this.size;
  }

  @Override
  public final Object next() {
    if(this.index >= this.size) {
      throw new NoSuchElementException();
    }
    // Post-increment: with size 2, the first two calls return elements 0 and 1, and a third call
    // throws.
    int i = this.index;
    this.index = i + 1;
    return list.elementAt(i);
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
