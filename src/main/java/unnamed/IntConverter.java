/*
 * Declares two int-to-int mappings, toPrimary and toSecondary, for implementers to supply.
 */
package unnamed;

public interface IntConverter {
    int toPrimary(int i);
    int toSecondary(int i);
}
