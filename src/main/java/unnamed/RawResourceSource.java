/*
 * Value object that wraps a raw resource id. Two instances are equal exactly when their ids match,
 * the hash comes from the id, and toString prints Raw(resId=N).
 */
package unnamed;

public final class RawResourceSource implements ResourceSource {
    public final int resId;

    public RawResourceSource(int resId) {
        this.resId = resId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RawResourceSource)) {
            return false;
        }
        return this.resId == ((RawResourceSource) obj).resId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return "Raw(resId=" + this.resId + ")";
    }
}
