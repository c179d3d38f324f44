/*
 * Exposes a reflective reference to UserProfile's integer id property.
 */
package unnamed

import com.sysalin.tv.domain.model.UserProfile
import kotlin.reflect.KProperty1

val idProperty: KProperty1<UserProfile, Int> = UserProfile::id
