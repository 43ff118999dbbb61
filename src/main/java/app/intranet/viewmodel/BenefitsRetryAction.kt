/*
 * Retries a failed benefits load by calling getPersonnelBenefits on the owning handler's view
 * model.
 */
package app.intranet.viewmodel

class BenefitsRetryAction(private val parent: BenefitsErrorHandler) : () -> Unit {

    override fun invoke() {
        parent.viewModel.getPersonnelBenefits()
    }
}
