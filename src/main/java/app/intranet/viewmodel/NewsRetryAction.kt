/*
 * Retries a failed news load by calling getIntranetNews on the owning handler's view model.
 */
package app.intranet.viewmodel

class NewsRetryAction(private val parent: NewsErrorHandler) : () -> Unit {

    override fun invoke() {
        parent.viewModel.getIntranetNews()
    }
}
