/*
 * Bound mutable property reference to one User's lastName that reads and writes the field directly
 * rather than through reflection.
 */
package user.profile.edit

import com.bratanor.user.model.User
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class LastNameRef(private val owner: User): MutablePropertyReference0(owner) {
    override val name = "lastName"
    override fun getSignature() = "getLastName()Ljava/lang/String;"
    override fun getOwner(): KDeclarationContainer = User::class
    override fun get() = owner.lastName
    /**
     * Null is stored as is; a non-String value throws ClassCastException.
     */
    override fun set(value: Any?) { owner.lastName = value as String? }
}
