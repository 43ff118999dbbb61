/*
 * Bound mutable property reference to one User's phoneNumber that reads and writes the field
 * directly rather than through reflection.
 */
package user.profile.edit

import com.bratanor.user.model.User
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class PhoneNumberRef(private val owner: User): MutablePropertyReference0(owner) {
    override val name = "phoneNumber"
    override fun getSignature() = "getPhoneNumber()Ljava/lang/String;"
    override fun getOwner(): KDeclarationContainer = User::class
    override fun get() = owner.phoneNumber
    /**
     * Null is stored as is; a non-String value throws ClassCastException.
     */
    override fun set(value: Any?) { owner.phoneNumber = value as String? }
}
