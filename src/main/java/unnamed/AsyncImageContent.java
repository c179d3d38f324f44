/*
 * Holds the arguments of one KeyRepeatTracker.b call: a painter, a content description, two
 * callbacks and a visibility flag. Each invoke repeats that call with the given Composer and
 * returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import coil3.compose.AsyncImagePainter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class AsyncImageContent implements Function2 {
    public final AsyncImagePainter painter;
    public final String contentDescription;
    public final Function0 onLoading;
    public final Function0 onFinished;
    public final boolean visible;

    /**
     * The changed argument is accepted but not stored. invoke always passes 9 through
     * updateChangedFlags.
     */
    public AsyncImageContent(AsyncImagePainter painter, String contentDescription, Function0 onLoading, Function0 onFinished, boolean visible, int changed) {
        this.painter = painter;
        this.contentDescription = contentDescription;
        this.onLoading = onLoading;
        this.onFinished = onFinished;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The changed value from the caller is unboxed and dropped, so every invocation sends the
        // same flags whatever the caller reports.
        KeyRepeatTracker.b(this.painter, this.contentDescription, this.onLoading, this.onFinished, this.visible, composer, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }
}
