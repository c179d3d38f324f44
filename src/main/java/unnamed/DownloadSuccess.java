/*
 * The successful result of a download. It carries the URL, an optional file name and an optional
 * video size. Equality, hashing and toString all cover those three values.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadSuccess extends DownloadOutcome {
    public final String url;
    public final String filename;
    public final Long videoSize;

    public DownloadSuccess(String url, String filename, Long videoSize) {
        super();
        this.url = url;
        this.filename = filename;
        this.videoSize = videoSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadSuccess)) {
            return false;
        }
        DownloadSuccess other = (DownloadSuccess) obj;
        return Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.filename, other.filename)
                && Intrinsics.areEqual(this.videoSize, other.videoSize);
    }

    @Override
    public final int hashCode() {
        // url is dereferenced without a null check, while a null filename or videoSize contributes
        // 0. Hash is (url*31 + filename)*31 + videoSize.
        int urlHash = this.url.hashCode() * 31;
        String filename = this.filename;
        int combined = (urlHash + (filename == null ? 0 : filename.hashCode())) * 31;
        Long videoSize = this.videoSize;
        return combined + (videoSize != null ? videoSize.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The printed name is "Success" rather than the class name.
        return "Success(url=" + this.url + ", filename=" + this.filename + ", videoSize=" + this.videoSize + ")";
    }
}
