/*
 * Defers one of two calls until run(): applying a typeface and style to a TextView, or delivering
 * a result code and Bundle to a ResultReceiver. Each constructor fixes $r8$classId and places its
 * arguments in the shared fields.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public final class ResultOrTypefaceRunnable implements Runnable {
    public final int $r8$classId;
    public final Object typefaceOrReceiver;
    /**
     * Holds the typeface style for id 0 and the result code for id 1.
     */
    public final int viewOrBundle;
    public final Object viewOrBundleOrExecutor;

    public ResultOrTypefaceRunnable(TextView textView, Typeface typeface, int i) {
        this.$r8$classId = 0;
        this.viewOrBundleOrExecutor = textView;
        this.typefaceOrReceiver = typeface;
        this.viewOrBundle = i;
    }

    public ResultOrTypefaceRunnable(ResultReceiver resultReceiver, int i, Bundle bundle) {
        this.$r8$classId = 1;
        this.typefaceOrReceiver = resultReceiver;
        this.viewOrBundle = i;
        this.viewOrBundleOrExecutor = bundle;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                ((TextView) this.viewOrBundleOrExecutor).setTypeface((Typeface) this.typefaceOrReceiver, this.viewOrBundle);
                break;
            // Any id other than 0 takes the ResultReceiver path.
            default:
                ((ResultReceiver) this.typefaceOrReceiver).onReceiveResult(this.viewOrBundle, (Bundle) this.viewOrBundleOrExecutor);
                break;
        }
    }
}
