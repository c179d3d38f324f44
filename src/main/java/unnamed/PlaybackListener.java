/*
 * Callback contract reporting item selection, item removal, and a float progress for an int.
 */
package unnamed;

public interface PlaybackListener {
    void onItemSelected(int i);

    void onItemRemoved(int i);

    void onProgress(int i, float f);
}
