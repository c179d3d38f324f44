/*
 * Contract for starting a request with optional options. The one-argument launch passes null
 * options, and unregister is left to subclasses.
 */
package unnamed;

public abstract class ResultLauncher {
    public abstract void launch(Object input, LaunchOptions options);

    public void launch(Object input) {
        launch(input, null);
    }

    public abstract void unregister();
}
