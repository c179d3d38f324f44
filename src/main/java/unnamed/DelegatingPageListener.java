package unnamed;

public final class DelegatingPageListener extends yt {
    public final au owner;

    public DelegatingPageListener(au owner) {
        this.owner = owner;
        super(owner);
    }

    @Override
    public final void d(int i, float f) {
        au.h(this.owner, i, f);
    }
}
