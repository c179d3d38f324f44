/*
 * Callable reference that forwards a MediaInfo to AppUtils.navigateToPlayer together with the held
 * navController; the super constructor records arity 1, the referenced name and its signature.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class OpenPartyMediaReference(
    @JvmField val navController: CatalogState2,
) : FunctionReferenceImpl(
    1,
    Intrinsics.Kotlin::class.java,
    "openPartyMedia",
    "PlaybackNavHost\$openPartyMedia(Landroidx/navigation/NavHostController;Lcom/sysalin/tv/core/party/PartyMedia;)V",
    0,
), Function1<MediaInfo, Any?> {
    override operator fun invoke(mediaInfo: MediaInfo) {
        AppUtils.navigateToPlayer(navController, mediaInfo)
    }
}
