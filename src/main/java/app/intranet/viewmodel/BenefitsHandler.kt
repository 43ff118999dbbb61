/*
 * Publishes fetched benefits to the view model's list value. A null result also raises the
 * notAPersonnelUserError event.
 */
package app.intranet.viewmodel

import com.bratanor.hyperinutils.architecture.ArchitectureEvent
import com.bratanor.intranet.model.PersonnelBenefits
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel

class BenefitsHandler(private val viewModel: IntranetUserProfileViewModel)
    : (PersonnelBenefits?) -> Unit {

    override fun invoke(benefits: PersonnelBenefits?) {
        // A null result sets the list to null as well. Because this assigns value, it must run on
        // the main thread.
        viewModel.personnelBenefitsList.value = benefits?.benefits
        if (benefits == null) {
            viewModel.notAPersonnelUserError.value = ArchitectureEvent(true)
        }
    }
}
