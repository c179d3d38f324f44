/*
 * Holds a callable reference to ReleaseHolder's release member.
 */
package unnamed

val RELEASE_PROPERTY = ReleaseHolder::release
