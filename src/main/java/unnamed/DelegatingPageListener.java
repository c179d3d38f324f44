/*
 * Passes each d(int, float) call on to au.h, together with the au given to the constructor, which
 * also goes to the yt superclass.
 */
package unnamed;

public final class DelegatingPageListener extends yt {
    public final au owner;

    public DelegatingPageListener(au owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final void d(int i, float f) {
        au.h(this.owner, i, f);
    }
}
