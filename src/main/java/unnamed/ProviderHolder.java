/*
 * Contract for objects that hand out a Provider on request.
 */
package unnamed;

public interface ProviderHolder {
    Provider provider();
}
