/*
 * A settings action that carries one boolean for hiding unreleased content; equality, hash code
 * and text form all depend only on that flag, so two actions with the same value are
 * interchangeable.
 */
package unnamed;

public final class SetHideUnreleasedContent extends SettingsAction {
  public final boolean enabled;

  public SetHideUnreleasedContent(boolean z) {
    this.enabled = z;
  }

  @Override
  public final boolean equals(Object obj) {
    if(this == obj) {
      return true;
    } else if(!(obj instanceof SetHideUnreleasedContent)) {
      return false;
    } else {
      return this.enabled == ((SetHideUnreleasedContent) obj).enabled;
    }
  }

  @Override
  public final int hashCode() {
    return Boolean.hashCode(this.enabled);
  }

  @Override
  public final String toString() {
    return "SetHideUnreleasedContent(enabled=" + this.enabled + ")";
  }
}
