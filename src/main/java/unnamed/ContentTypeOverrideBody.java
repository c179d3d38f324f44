/*
 * Wraps an OkHttp request body so that it reports a fixed media type, while the length and the
 * written bytes come from the wrapped body.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class ContentTypeOverrideBody extends RequestBody {

  public final RequestBody delegate;
  public final MediaType contentType;

  public ContentTypeOverrideBody(RequestBody delegate, MediaType contentType) {
    this.delegate = delegate;
    this.contentType = contentType;
  }

  @Override
  public final long contentLength() throws IOException {
    return this.delegate.contentLength();
  }

  @Override
  public final MediaType contentType() {
    // Returns the type given to the constructor, never the delegate's own type, so a null passed
    // in means the body declares no content type.
    return this.contentType;
  }

  @Override
  public final void writeTo(BufferedSink bufferedSink) throws IOException {
    this.delegate.writeTo(bufferedSink);
  }
}
