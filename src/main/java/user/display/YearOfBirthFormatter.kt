/*
 * Turns a child's year of birth into text, or an empty string when it is unset.
 */
package user.display

import com.bratanor.user.model.Child

object YearOfBirthFormatter: (Child) -> String {
    override fun invoke(child: Child) = child.yearOfBirth?.toString().orEmpty()
}
