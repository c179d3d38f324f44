/*
 * Wraps a KType and forwards nullability, classifier, arguments and annotations to it. Equality is
 * limited to wrappers whose origins are equal and whose classifiers are classes with the same Java
 * class.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

class KTypeWrapper(val origin: KType) : KType {
    override val isMarkedNullable get() = origin.isMarkedNullable
    override val classifier get() = origin.classifier
    override val arguments get() = origin.arguments
    override val annotations get() = origin.annotations

    override fun equals(other: Any?): Boolean {
        if (other == null) return false

        val otherType = (other as? KTypeWrapper)?.origin

        if (otherType != origin) {
            return false
        }

        val classifier = origin.classifier

        // A type whose classifier is not a KClass is never equal to anything, not even to itself.
        if (classifier !is KClass<*>) return false

        val classifierJava = (other as? KType)?.classifier
            ?.let { it as? KClass<*> }?.java ?: return false

        return classifier.java == classifierJava
    }

    override fun hashCode() = origin.hashCode()

    override fun toString() = "KTypeWrapper: $origin"
}
