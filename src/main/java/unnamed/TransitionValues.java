/*
 * Record of one view's captured transition data: a map of named values plus a list of targets.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final ArrayList targets = new ArrayList();
    public final HashMap values = new HashMap();
    public final View view;

    public TransitionValues(View view2) {
        this.view = view2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) obj;
        // The view is compared by identity and the values map by content. Targets take no part, so
        // records that differ only in targets are equal.
        return this.view == transitionValues.view && this.values.equals(transitionValues.values);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, it hashes the same two parts: the values map's hash plus 31
        // times the view's hash.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String str = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n" + "    view = " + this.view + "\n" + "    values:";
        HashMap hashMap = this.values;
        for (String next : (Set<String>) hashMap.keySet()) {
            str = str + "    " + next + ": " + hashMap.get(next) + "\n";
        }
        return str;
    }
}
