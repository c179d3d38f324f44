/*
 * Models an SVG textPath element with an href, a start offset and a spacing value. getProvider and
 * setSpacing read and write the same spacing field.
 */
package unnamed;

public final class TextPathNode extends SvgTextBase implements ProviderHolder {
    public String href;
    public SpacingValue spacing;
    public SvgLength startOffset;

    @Override
    public final SpacingValue getProvider() {
        return this.spacing;
    }

    @Override
    public final String getTagName() {
        return "textPath";
    }

    public final void setSpacing(SpacingValue spacing) {
        this.spacing = spacing;
    }
}
