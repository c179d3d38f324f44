/*
 * Keeps the diagnostic report API, a Moshi instance and a context together, and declares no
 * methods.
 */
package unnamed

import android.content.Context
import com.squareup.moshi.Moshi
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi

class AuthDiagnosticsRepository(
    val api: AuthDiagnosticReportApi,
    val moshi: Moshi,
    val context: Context,
)
