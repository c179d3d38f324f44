/*
 * Immutable, serializable value holding three strings in fixed positions; it defines no equals or
 * hashCode, so instances compare by identity.
 */
package unnamed;

import java.io.Serializable;

public class StringTriple implements Serializable {
    public final String component1;
    public final String component2;
    public final String component3;

    public StringTriple(String component1, String component2, String component3) {
        this.component1 = component1;
        this.component2 = component2;
        this.component3 = component3;
    }
}
