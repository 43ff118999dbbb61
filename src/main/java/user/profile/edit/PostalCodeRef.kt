/*
 * Bound mutable property reference to one User's postalCode that reads and writes the field
 * directly rather than through reflection.
 */
package user.profile.edit

import com.bratanor.user.model.User
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class PostalCodeRef(private val owner: User): MutablePropertyReference0(owner) {
    override val name = "postalCode"
    override fun getSignature() = "getPostalCode()Ljava/lang/String;"
    override fun getOwner(): KDeclarationContainer = User::class
    override fun get() = owner.postalCode
    /**
     * Null is stored as is; a non-String value throws ClassCastException.
     */
    override fun set(value: Any?) { owner.postalCode = value as String? }
}
