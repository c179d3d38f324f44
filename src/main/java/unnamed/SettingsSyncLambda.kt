/*
 * Edits one PreferenceEditor entry for owner, based on text. invoke uses create to build a fresh
 * copy that holds its first argument in scopeValue, then runs invokeSuspend at once. invokeSuspend
 * picks the key by label and either sets a converted value or removes the key. The body has no
 * suspension point and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Writes or clears one of [owner]'s preference keys from [text]; [label] selects the key.
 */
class SettingsSyncLambda(
    val owner: ListSource,
    val text: String?,
    completion: Continuation<*>?,
    val label: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    constructor(text: String?, owner: ListSource, completion: Continuation<*>?, label: Int) :
        this(owner, text, completion, label)

    var scopeValue: Any? = null

    /**
     * Copies owner, text and label into a new instance bound to completion; value becomes
     * scopeValue and must be a PreferenceEditor.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val l = SettingsSyncLambda(owner, text, completion, label)
        l.scopeValue = value
        return l
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<*>) as SettingsSyncLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val scope = scopeValue as PreferenceEditor
        when (label) {
            // Labels 0 and 3 need non-null text (!! throws otherwise); blank text such as "  "
            // becomes "device" before toStoredValue.
            0 -> scope.set(owner.primaryKey, ListSource.toStoredValue(text!!.ifBlank { "device" }))
            1 -> {
                // Null or blank text removes optionalPrimaryKey; otherwise the value from
                // resolveValue is stored, and a null value from it also removes the key.
                val value = text?.takeIf { it.isNotBlank() }?.let { ListSource.resolveValue(owner, it) }
                if (value != null) scope.set(owner.optionalPrimaryKey, value) else scope.remove(owner.optionalPrimaryKey)
            }
            // Stores text without surrounding whitespace, so " abc " is saved as "abc"; text must
            // be non-null.
            2 -> scope.set(owner.trimmedTextKey, text!!.trim())
            3 -> scope.set(owner.secondaryKey, ListSource.toStoredValue(text!!.ifBlank { "device" }))
            else -> {
                // Every label other than 0 to 3 lands here: the clear-or-set rule of label 1, but
                // using toStoredValue and optionalSecondaryKey.
                val value = text?.takeIf { it.isNotBlank() }?.let { ListSource.toStoredValue(it) }
                if (value != null) scope.set(owner.optionalSecondaryKey, value) else scope.remove(owner.optionalSecondaryKey)
            }
        }
        return Unit
    }
}
