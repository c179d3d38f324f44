/*
 * Applies to a buffer by passing 0, buffer.a.s() and an empty string to buffer.d. Any two
 * instances are equal, and all of them share one hash taken from the class.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class DeleteAllCommand implements t12 {
    @Override
    public final void a(w12 buffer) {
        buffer.d(0, buffer.a.s(), "");
    }

    public final boolean equals(Object obj) {
        return obj instanceof DeleteAllCommand;
    }

    public final int hashCode() {
        return Reflection.getOrCreateKotlinClass(DeleteAllCommand.class).hashCode();
    }

    public final String toString() {
        return "DeleteAllCommand()";
    }
}
