/*
 * Bound mutable property reference to one User's gender that reads and writes the field directly
 * rather than through reflection.
 */
package user.profile.edit

import com.bratanor.user.model.User
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class GenderRef(private val owner: User): MutablePropertyReference0(owner) {
    override val name = "gender"
    override fun getSignature() = "getGender()Ljava/lang/String;"
    override fun getOwner(): KDeclarationContainer = User::class
    override fun get() = owner.gender
    /**
     * Null is stored as is; a non-String value throws ClassCastException.
     */
    override fun set(value: Any?) { owner.gender = value as String? }
}
