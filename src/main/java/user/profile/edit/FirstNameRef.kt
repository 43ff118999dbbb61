/*
 * Bound mutable property reference to one User's firstName that reads and writes the field
 * directly rather than through reflection.
 */
package user.profile.edit

import com.bratanor.user.model.User
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class FirstNameRef(private val owner: User): MutablePropertyReference0(owner) {
    override val name = "firstName"
    override fun getSignature() = "getFirstName()Ljava/lang/String;"
    override fun getOwner(): KDeclarationContainer = User::class
    override fun get() = owner.firstName
    /**
     * Null is stored as is; a non-String value throws ClassCastException.
     */
    override fun set(value: Any?) { owner.firstName = value as String? }
}
