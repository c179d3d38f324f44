/*
 * Forwards launch to the launcher read from the holder's a field, throwing IllegalStateException
 * while that field is null; unregister always throws UnsupportedOperationException.
 */
package unnamed;

public final class m74 extends j7 {
    public final k7 a;

    public m74(k7 holder) {
        this.a = holder;
    }

    @Override // unnamed.j7
    public final void launch(Object input, a7 options) {
        q7 launcher = this.a.a;
        if (launcher == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        launcher.launch(input, options);
    }

    @Override // unnamed.j7
    public final void unregister() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }
}
