/*
 * Final binding that hands its owner and options straight to BindingBase.
 */
package unnamed;

public final class ContentBindingDelegate extends BindingBase {
    public ContentBindingDelegate(ContentOwner contentOwner, ContentOptions options) {
        super(contentOwner, options);
    }
}
