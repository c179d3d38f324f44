/*
 * Immutable settings event carrying a single enabled flag. Equality and hashCode depend only on
 * that flag, so any two events with the same value are equal. enabled() returns the flag, and
 * toString prints it under the OnSetPersistAudioAmplification name.
 */
package unnamed;

public final class SetPersistAudioAmplificationEvent extends SettingsEvent {
    public final boolean enabled;

    public SetPersistAudioAmplificationEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final String toString() {
        return "OnSetPersistAudioAmplification(enabled=" + this.enabled + ")";
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetPersistAudioAmplificationEvent) && this.enabled == ((SetPersistAudioAmplificationEvent) obj).enabled;
    }

    public final boolean enabled() {
        return this.enabled;
    }
}
