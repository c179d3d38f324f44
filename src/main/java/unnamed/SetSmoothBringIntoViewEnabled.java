/*
 * Settings event that carries one enabled flag. Two events are equal exactly when their flags
 * match, and hashing and text form also use only that flag.
 */
package unnamed;

public final class SetSmoothBringIntoViewEnabled extends SettingsEvent {
    public final boolean enabled;

    public SetSmoothBringIntoViewEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SetSmoothBringIntoViewEnabled) {
            return this.enabled == ((SetSmoothBringIntoViewEnabled) other).enabled;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return "SetSmoothBringIntoViewEnabled(enabled=" + this.enabled + ")";
    }
}
