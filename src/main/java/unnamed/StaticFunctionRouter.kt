/*
 * Routes one untyped argument to a handler picked by functionId, casting the argument to the type
 * that handler takes and returning the handler's result. Ids 0 through 28 each have a branch. Most
 * hand the cast argument to helpers from the addon config server, the imported storage and auth
 * libraries, or small text utilities. A few only check the argument's type, and one attaches
 * request and response hooks to an HTTP client plugin. A wrong argument type throws
 * ClassCastException, and any other id, negative ones included, reaches BucketApi.a.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.lagradost.cloudstream3.mvvm.ArchComponentExtKt
import com.sysalin.tv.core.server.AddonConfigServer
import com.sysalin.tv.data.remote.supabase.AvatarRepository

import io.github.jan.supabase.auth.AndroidKt
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.admin.AdminUserBuilder
import io.github.jan.supabase.auth.providers.ExternalAuthConfigDefaults
import io.github.jan.supabase.auth.user.UserSession
import io.github.jan.supabase.storage.AndroidUtilsKt
import io.github.jan.supabase.storage.BucketApi
import io.github.jan.supabase.storage.BucketListFilter
import io.github.jan.supabase.storage.DownloadOptionBuilder
import io.github.jan.supabase.storage.ImageTransformation
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.http.cio.internals.AsciiCharTree

class StaticFunctionRouter(val functionId: Int) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (functionId) {
            0 -> AddonConfigServer.mapValue(arg)

            1 -> AddonConfigServer.mapText(
                arg as String
            )

            // Ids 2, 3, 4 and 7 only cast the argument and return Unit, so their sole effect is a
            // ClassCastException when the type is wrong.
            2 -> {
                arg as Boolean
                Unit
            }
            3 -> {
                arg as Long
                Unit
            }
            4 -> {
                arg as Long
                Unit
            }
            5 -> AdminUserBuilder.a(arg as SerialDescriptorBuilder)
            6 -> AndroidKt.b(arg as UserSession)
            7 -> {
                arg as Long
                Unit
            }
            8 -> AndroidUtilsKt.f(arg as UploadOptionBuilder)
            9 -> AndroidUtilsKt.a(arg as UploadOptionBuilder)
            10 -> AndroidUtilsKt.b(arg as UploadOptionBuilder)
            11 -> AndroidUtilsKt.e(arg as UploadOptionBuilder)
            12 -> AndroidUtilsKt.c(arg as UploadOptionBuilder)
            13 -> AndroidUtilsKt.d(arg as UploadOptionBuilder)
            14 -> ArchComponentExtKt.a(arg as StackTraceElement)
            15 -> AsciiCharTree.a(
                arg as CharSequence
            )

            16 -> {
                // Joins capture groups 1 and 2 with a dot, so groups "4" and "2" give "4.2"; the
                // regex needs at least two groups, or groupValues[2] throws.
                val mr = arg as MatchResult

                StringHelper.concat(mr.groupValues[1], ".", mr.groupValues[2])
            }

            17 -> (arg as TrackInfo).id
            18 -> Auth.d(arg as ExternalAuthConfigDefaults)
            19 -> Auth.b(arg as ExternalAuthConfigDefaults)
            20 -> AvatarRepository.configure(arg as AvatarQuery)
            21 -> {
                val plugin = arg as ClientPluginBuilder<*>
                // The plugin's config must be a CoordinatorConfig; its coordinator goes to both
                // the request hook and the response lambda, so the two share it.
                val coordinator = (plugin.pluginConfig as CoordinatorConfig).coordinator

                plugin.onRequest(CoordinatorRequestHook(coordinator, null))
                plugin.onResponse(SharedSuspendLambda(2, coordinator, null))
                Unit
            }

            22 -> BucketApi.f(arg as DownloadOptionBuilder)
            23 -> BucketApi.h(arg as DownloadOptionBuilder)
            24 -> BucketApi.k(arg as UploadOptionBuilder)
            25 -> BucketApi.i(arg as ImageTransformation)
            26 -> BucketApi.d(arg as UploadOptionBuilder)
            27 -> BucketApi.b(arg as BucketListFilter)
            28 -> BucketApi.g(arg as ImageTransformation)
            else -> BucketApi.a(arg as UploadOptionBuilder)
        }
    }
}
