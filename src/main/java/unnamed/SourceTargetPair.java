/*
 * Value object for a Connection that joins a source and a target Endpoint with a kind, flags and a
 * label; each getter returns the field set in the constructor. There is no equals or hashCode
 * override, so two pairs with equal fields compare by identity.
 */
package unnamed;

public final class SourceTargetPair implements Connection {
    public final Endpoint source;
    public final Endpoint target;
    public final int kind;
    public final int flags;
    public final String label;

    public SourceTargetPair(Endpoint source, Endpoint target, int kind, int flags, String label) {
        this.source = source;
        this.target = target;
        this.kind = kind;
        this.flags = flags;
        this.label = label;
    }

    @Override
    public final Endpoint getTarget() {
        return target;
    }

    @Override
    public final int getKind() {
        return kind;
    }

    @Override
    public final Endpoint getSource() {
        return source;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final int getFlags() {
        return flags;
    }
}
