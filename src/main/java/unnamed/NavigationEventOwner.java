/*
 * Implemented by types that hand out a BackCallbackRegistry through getNavigationEventDispatcher.
 */
package unnamed;

public interface NavigationEventOwner {
    BackCallbackRegistry getNavigationEventDispatcher();
}
