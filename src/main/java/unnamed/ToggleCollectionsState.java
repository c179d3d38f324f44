/*
 * Immutable value holding one enabled flag. equals and hashCode depend only on that flag, so two
 * instances with the same flag are equal and hash alike.
 */
package unnamed;

public final class ToggleCollectionsState extends AppUtils4 {
    public final boolean enabled;

    public ToggleCollectionsState(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleCollectionsState)) {
            return false;
        }
        return this.enabled == ((ToggleCollectionsState) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return "ToggleCollections(enabled=" + this.enabled + ")";
    }
}
