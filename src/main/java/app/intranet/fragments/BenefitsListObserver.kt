/*
 * Reacts to benefit list updates. A non-null list rebuilds the fragment's item collections, then
 * feeds them to the benefits and index adapters and hides the progress bar. A null list detaches
 * the view model source for the view lifecycle owner and hides the bar.
 */
package app.intranet.fragments

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.bratanor.intranet.fragment.PersonnelBenefitsFragment
import com.bratanor.intranet.model.PersonnelBenefit
import java.lang.ref.WeakReference

class BenefitsListObserver<T>(
    private val fragment: PersonnelBenefitsFragment,
    private val contextReference: WeakReference<out Context?>
) : Observer<List<PersonnelBenefit>> {

    override fun onChanged(benefitList: List<PersonnelBenefit>?) {
        if (benefitList != null) {
            // If the context has already been collected, the update is skipped entirely and the
            // progress bar stays visible.
            contextReference.get()?.also {
                fragment.populateList(it, benefitList)
                // populateList runs first, so both adapters read benefitItems and indexItems after
                // the new list has been processed.
                fragment.benefitsAdapter.setDataset(fragment.benefitItems)
                fragment.indexAdapter.setDataset(fragment.indexItems)
                fragment.progressBar.visibility = View.GONE
            }
        } else {
            fragment.viewModel.removeSource(fragment.viewLifecycleOwner)
            fragment.progressBar.visibility = View.GONE
        }
    }
}
