/*
 * Settings action carrying one enabled flag. Equality and hash depend only on that flag, so two
 * actions with the same flag are equal, and true prints as SetBlurUnwatchedEpisodes(enabled=true).
 */
package unnamed;

public final class SetBlurUnwatchedEpisodesAction extends SettingsAction {
    public final boolean enabled;

    public SetBlurUnwatchedEpisodesAction(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetBlurUnwatchedEpisodesAction)) {
            return false;
        }
        return this.enabled == ((SetBlurUnwatchedEpisodesAction) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return "SetBlurUnwatchedEpisodes(enabled=" + this.enabled + ")";
    }
}
