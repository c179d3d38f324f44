/*
 * Serializable wrapper whose equality, hash and string form all come from the wrapped string; a
 * null value makes equals and hashCode throw NullPointerException.
 */
package unnamed;

import java.io.Serializable;

public final class StringValue implements Serializable {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof StringValue)) {
            return false;
        }
        StringValue that = (StringValue) o;
        return value.equals(that.value);
    }

    @Override public int hashCode() {
        return value.hashCode();
    }

    @Override public String toString() {
        return value;
    }
}
