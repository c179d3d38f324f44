/*
 * Runs a two-argument suspend lambda whose body is chosen by variant. The create method makes a
 * fresh instance that holds the first argument, and invoke runs it right away with a successful
 * Unit result. Most variants return a Boolean test on that argument: it is not Pending, it is a
 * finished result type, it is a non-empty map, or, in the fallback branch, it is Pending. Other
 * variants act on an Emitter. Variant 28 checks an HttpResponse and throws for refresh-token calls
 * that can be retried.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Shared two-argument suspend lambda whose behaviour is selected by [variant].
 */
class SessionLambda(
    arity: Int,
    val variant: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set only by create and read once by invokeSuspend as the value to test or act on.
     */
    var argument: Any? = null

    /**
     * Fixes the arity at 2 and leaves out a completion, so this instance serves only as a template
     * for create.
     */
    constructor(variant: Int) : this(2, variant, null)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Every variant past 28 is created as variant 29.
        @Suppress("UNCHECKED_CAST")
        val lambda = SessionLambda(2, if (variant in 0..28) variant else 29, completion as Continuation<Any?>)
        lambda.argument = value
        return lambda
    }

    /**
     * A new instance per call keeps argument on the template from being overwritten.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val lambda = create(p1, p2 as Continuation<*>)
        @Suppress("UNCHECKED_CAST")
        return (lambda as SessionLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failed result before any variant runs.
        result.getOrThrow()
        val state = argument
        return when (variant) {
            0 -> {
                (state as Emitter).send(ApiClientCache.DEFAULT)
                Unit
            }

            // Null also counts as not Pending, so it gives true.
            1, 2, 3, 7, 8, 9, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 26, 27 ->
                state !is Pending

            // Null and every other type give false.
            4, 5, 6, 10 ->
                state is SuccessResult2 || state is FailureResult

            // Throws if argument is null or not a Map.
            16 ->
                !(state as Map<*, *>).isEmpty()

            22, 23, 24, 25 -> {
                val em = state as Emitter
                em.reset()
                em.buffer.clear()
                Unit
            }

            28 -> {
                val resp = state as HttpResponse
                val url = resp.request.url
                val status = resp.status.value
                val encodedPath = url.encodedPath
                val path = encodedPath
                val grant = url.parameters["grant_type"]
                val server = resp.headers[HttpHeaders.Server]
                val cfRay = resp.headers["CF-Ray"]
                EmptyList.values
                // A refresh-token call that timed out, was rate limited or was blocked
                // by the proxy in front of the auth server is reported as transient.
                val hasCloudflare = status == 403 &&
                    ((!cfRay.isNullOrBlank()) || server != null && server.q("cloudflare", true))
                // For example, 429 is always retryable, but a 403 with a blank CF-Ray header and
                // no Server header is not.
                val retryable = status == 408 || status == 429 || hasCloudflare
                // All three tests must hold; a retryable status whose grant_type is anything but
                // refresh_token falls through to Unit.
                if (path.y("/auth/v1/token") && grant == "refresh_token" && retryable) {
                    throw TransientAuthException("Transient Supabase auth refresh response: HTTP $status", 0)
                }
                Unit
            }

            else -> state is Pending
        }
    }
}
