/*
 * Applies news list updates to the fragment. A non-null list goes to the adapter, the content
 * container is shown and the progress bar is hidden. A null list only detaches the view model
 * source.
 */
package app.intranet.fragments

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.bratanor.intranet.fragment.IntranetNewsFragment
import com.bratanor.intranet.model.IntranetNews
import java.lang.ref.WeakReference

class NewsListObserver(
    private val fragment: IntranetNewsFragment,
    private val contextReference: WeakReference<out Context?>
) : Observer<List<IntranetNews>> {

    override fun onChanged(newsList: List<IntranetNews>?) {
        if (newsList != null) {
            // When the context is gone, nothing on screen changes.
            contextReference.get()?.also {
                fragment.adapter.updateItems(newsList)
                fragment.containerView.visibility = View.VISIBLE
                fragment.progressBar.visibility = View.GONE
            }
        } else {
            // Unlike the benefits observer, this branch leaves the progress bar's visibility
            // untouched.
            fragment.viewModel.removeSource(fragment.viewLifecycleOwner)
        }
    }
}
