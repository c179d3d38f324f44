package unnamed;

import android.graphics.Bitmap;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;

/** The QR code dialog of a local setup page, for callers that pass the composer. */
public final class Dialogs {
    public static void qrCode(Bitmap bitmap, String link, String title, Function0 onDismiss, boolean unused, int size, Modifier modifier,
            Composer composer, int changed, int defaults) {
        QrCodeDialogKt.QrCodeDialog(bitmap, link, title, onDismiss, size, modifier, composer, 0);
    }

    private Dialogs() {
    }
}
