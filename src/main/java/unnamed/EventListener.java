/*
 * Declares one callback receiving each ChangeEvent, on top of ChangeSource.
 */
package unnamed;

public interface EventListener extends ChangeSource {

    void onChanged(ChangeEvent event);
}
