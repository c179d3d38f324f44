/*
 * Packs many one-argument lambdas into one class. The kind chosen at construction picks a branch,
 * and that branch casts the argument to the type it expects and returns either a value or Unit.
 * Several kinds share a branch, and any kind not listed falls into the else branch. An argument of
 * the wrong type for the kind throws ClassCastException at the cast.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import android.content.Context
import android.content.Intent
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import io.github.jan.supabase.realtime.PostgresChangeFilter
import io.github.jan.supabase.realtime.Presence
import java.util.Locale

/**
 * kind is fixed for the life of the instance, so each call on one instance runs the same branch.
 */
class LambdaDispatch(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val arg = p1
        return when (kind) {
            0 -> {
                val scope = arg as ng2
                scope.e(tg2.c)
                Unit
            }
            1, 26 -> {
                val scope = arg as zh7
                xh7.g(scope, 0)
                Unit
            }
            2, 16 -> {
                // Only checks that the argument is a Long; the value is discarded and Unit is
                // returned.
                arg as Long
                Unit
            }
            // Integer division truncates toward zero, so 5 gives 2 and -5 gives -2.
            3 -> {
                (arg as Int) / 2
            }
            // A null mode gives null; otherwise the result is the mode's runtime KClass.
            4 -> {
                (arg as PostPlayMode?)?.let { it::class }
            }
            5 -> {
                (arg as Int) / 2
            }
            6 -> {
                val scope = arg as AnimatedContentTransitionScope<*>
                val transition = ye5.a.a
                zo.c(
                    l52.d(i02.E(180, 0, null, 6), 2),
                    l52.e(i02.E(120, 0, null, 6), 2)
                )
            }
            7 -> {
                // Both parts of the pair go through DetailHelper.o, the apiType first and the id
                // second.
                val p = arg as MetaPreview
                Pair(DetailHelper.o(p.apiType), DetailHelper.o(p.id))
            }
            8, 10, 14 -> {
                // Kinds 8, 10 and 14 share this transform, and both of its specs come from
                // ye5.b().
                val scope = arg as AnimatedContentTransitionScope<*>
                val transform = zo.c(
                    l52.d(ye5.b(), 2),
                    l52.e(ye5.b(), 2)
                )
                // no size transform
                with(scope) { transform using null }
                // Compose's using sets the size transform on the same ContentTransform and returns
                // it, so the returned transform keeps the null size transform.
                transform
            }
            9, 11, 15 -> {
                val r = arg as PostPlayRecommendation
                r.id
            }
            12 -> {
                arg as AnimatedContentTransitionScope<*>
                zo.c(
                    l52.d(i02.E(600, 0, null, 6), 2),
                    l52.e(i02.E(240, 0, null, 6), 2)
                )
            }
            13 -> {
                arg as AnimatedContentTransitionScope<*>
                zo.c(
                    l52.d(i02.E(140, 0, null, 6), 2),
                    l52.e(i02.E(100, 0, null, 6), 2)
                )
            }
            17 -> {
                // The cast rejects any argument that is not a ListMembershipResult, but the
                // result's contents are unused. The returned label is simkl with its first letter
                // uppercased, giving Simkl.
                val r = arg as ListMembershipResult
                r.javaClass
                val provider = ErrorInfo.e
                "simkl"[0].toString().uppercase(Locale.ROOT) + "imkl"
            }
            18 -> {
                (arg as LibraryListTab).key
            }
            19 -> {
                PostgresChangeFilter.a(arg)
            }
            20 -> {
                Presence.a(arg as wq0)
            }
            21 -> {
                val context = arg as Context
                val intent = Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain")
                // The flag 0 passes no query flags. In the filter, a checkSelfPermission result of
                // 0 is PackageManager.PERMISSION_GRANTED.
                val activities = context.packageManager.queryIntentActivities(intent, 0)
                // own activities always; others only if exported and permitted
                activities.filter { info ->
                    context.packageName == info.activityInfo.packageName ||
                        (info.activityInfo.exported &&
                            (info.activityInfo.permission == null ||
                                context.checkSelfPermission(info.activityInfo.permission) == 0))
                }
            }
            22 -> {
                ProfileBackgroundRepository.a(arg as wc3)
            }
            23 -> {
                // The enter and exit sides each chain two specs with .a. The second spec takes a
                // SlideOffsetLambda over this scope, made with 0 for enter and 1 for exit.
                val scope = arg as AnimatedContentTransitionScope<*>
                val enter = l52.d(i02.E(240, 0, null, 6), 2)
                    .a(l52.k(i02.E(320, 0, lt6.a, 2), SlideOffsetLambda(scope, 0)))
                val transition = ye5.a.a
                zo.c(
                    enter,
                    l52.e(i02.E(180, 0, null, 6), 2)
                        .a(l52.n(i02.E(240, 0, null, 6), SlideOffsetLambda(scope, 1)))
                )
            }
            24 -> {
                arg as AnimatedContentTransitionScope<*>
                zo.c(
                    l52.d(i02.E(320, 0, null, 6), 2),
                    l52.e(i02.E(240, 0, null, 6), 2)
                )
            }
            25 -> {
                // The when has no else, so these two subclasses and null cover every value. Avatar
                // sources map to catalog: plus the avatar's id, and custom sources map to custom:
                // plus their value.
                val source = arg as ProfileBackgroundSource?
                when (source) {
                    is AvatarProfileBackground -> StringFormatter.n("catalog:", source.a.id)
                    is CustomProfileBackground -> StringFormatter.n("custom:", source.a)
                    null -> null
                }
            }
            27 -> {
                val scope = arg as zh7
                xh7.f(scope)
                Unit
            }
            28 -> {
                val scope = arg as c57
                scope.b(0.0f)
                Unit
            }
            else -> {
                // Every kind not matched above, not only 29, reaches this branch and calls g(1) on
                // the c57 argument.
                val scope = arg as c57
                scope.g(1)
                Unit
            }
        }
    }
}
