/*
 * Declares a visibility check plus float height and width queries.
 */
package unnamed;

public interface SizeProvider {
    boolean isVisible();

    float getHeight();

    float getWidth();
}
