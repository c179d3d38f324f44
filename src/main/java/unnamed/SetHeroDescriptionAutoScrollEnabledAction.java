/*
 * Settings action carrying one enabled flag. Equality and hash use only that flag, so any two
 * actions with the same value are equal and hash alike, and a false flag prints as
 * SetHeroDescriptionAutoScrollEnabled(enabled=false).
 */
package unnamed;

public final class SetHeroDescriptionAutoScrollEnabledAction extends SettingsAction {
    public final boolean enabled;

    public SetHeroDescriptionAutoScrollEnabledAction(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetHeroDescriptionAutoScrollEnabledAction)) {
            return false;
        }
        return this.enabled == ((SetHeroDescriptionAutoScrollEnabledAction) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return "SetHeroDescriptionAutoScrollEnabled(enabled=" + this.enabled + ")";
    }
}
