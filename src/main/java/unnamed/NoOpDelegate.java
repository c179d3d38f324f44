/*
 * Empty ViewDelegate that relies wholly on the interface's default methods.
 */
package unnamed;

public final class NoOpDelegate implements ViewDelegate {
}
