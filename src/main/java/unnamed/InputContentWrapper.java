/*
 * Adapts the platform InputContentInfo to ContentInfoHolder, with each accessor and
 * requestPermission delegating straight to the wrapped object.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentWrapper implements ContentInfoHolder {
    public final InputContentInfo wp;

    /**
     * Takes an untyped object and casts it, so anything other than an InputContentInfo fails here
     * with ClassCastException.
     */
    public InputContentWrapper(Object inputContentInfo) {
        wp = (InputContentInfo) inputContentInfo;
    }

    @Override
    public final Object getInputContentInfo() {
        return wp;
    }

    @Override
    public final Uri getContentUri() {
        Uri uri = wp.getContentUri();
        return uri;
    }

    @Override
    public final void requestPermission() {
        wp.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        Uri uri = wp.getLinkUri();
        return uri;
    }

    @Override
    public final ClipDescription getDescription() {
        ClipDescription description = wp.getDescription();
        return description;
    }

    /**
     * Builds a fresh InputContentInfo from the content URI, the description and the link URI.
     */
    public InputContentWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        wp = new InputContentInfo(contentUri, description, linkUri);
    }
}
