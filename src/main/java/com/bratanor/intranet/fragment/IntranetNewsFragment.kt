/*
 * Shows a list of intranet news in a RecyclerView that is fed by LiveData from an activity-scoped
 * IntranetUserProfileViewModel. The views are looked up in initResources and the view model in
 * initialize. onViewCreated then builds an empty adapter, shows the progress bar, hides the
 * container and starts observing the news list. A dataset-empty listener and updateViews swap the
 * list for an empty-state text. The screen title is set from setUserVisibleHint, but only after
 * onCreate and only when the shopping center has intranet news enabled.
 */
package com.bratanor.intranet.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bratanor.commonuser.R
import com.bratanor.hyperinutils.fragment.DefaultBratanorFragment
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.intranet.adapter.intranetNewsAdapter.IntranetLayoutManager
import com.bratanor.intranet.adapter.intranetNewsAdapter.IntranetNewsAdapter
import com.bratanor.intranet.adapter.intranetNewsAdapter.IntranetNewsAnimator
import com.bratanor.intranet.model.IntranetNews
import com.bratanor.intranet.repositories.IntranetRepository
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel
import com.bratanor.user.DefaultCommonUserProxy
import app.intranet.fragments.NewsDatasetEmptyListener
import app.intranet.fragments.NewsListObserver
import java.lang.ref.WeakReference

class IntranetNewsFragment : DefaultBratanorFragment() {

    /**
     * This stays false until onCreate, so visibility hints delivered before the fragment is
     * created never set the title.
     */
    private var shouldShowTitle: Boolean = false
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    internal lateinit var adapter: IntranetNewsAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager
    internal lateinit var containerView: View
    internal lateinit var progressBar: View
    private lateinit var newsTitle: String
    /**
     * This is read from the arguments built by create and makes onResume push the current
     * visibility into setUserVisibleHint.
     */
    private var immediatelyVisible: Boolean = false

    /**
     * The view model is scoped to the activity, so it is the same instance that
     * IntranetProfileCard gets in the same activity.
     */
    internal lateinit var viewModel: IntranetUserProfileViewModel

    companion object {
        /**
         * The "immediatelyVisible" key written here must match the one read in initFromArgs.
         */
        fun create(immediatelyVisible: Boolean): IntranetNewsFragment {
            val fragment = IntranetNewsFragment()
            val args = Bundle()
            args.putBoolean("immediatelyVisible", immediatelyVisible)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initFromArgs(args: Bundle) {
        super.initFromArgs(args)
        immediatelyVisible = args.getBoolean("immediatelyVisible")
    }

    override fun initResources(contentView: View) {
        super.initResources(contentView)
        containerView = contentView.findViewById(R.id.container)
        recyclerView =
            contentView.findViewById(R.id.intranet_news_recycler_view)

        progressBar = contentView.findViewById(R.id.progressBar)

        // The layout's empty_view must be a TextView, because the cast throws otherwise.
        emptyView = contentView.findViewById(R.id.empty_view)
        (emptyView as TextView).typeface =
            Typeface.createFromAsset(context!!.assets, getString(R.string.light_font))

        newsTitle = getString(R.string.intranet_news_view_title)
    }

    override fun initialize() {

        val userProxy = DefaultCommonUserProxy.getInstance(activity!!.applicationContext)
            .commonUserProxy
        super.initialize()

        IntranetRepository.getInstance(activity!!.applicationContext)

        // If activity is null, let does not run, the expression is null, and the elvis throws.
        activity?.let { activity ->

            ViewModelProviders.of(activity).get(IntranetUserProfileViewModel::class.java)
                ?.also {
                    viewModel = it
                }
        }
            ?: throw Exception("Invalid Activity")
    }

    /**
     * Event logging is switched off here, and title handling is switched on for
     * setUserVisibleHint.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableAutomaticEventLogging = true
        shouldShowTitle = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.intranet_news_list,
            container,
            false
        )


    override fun onResume() {
        super.onResume()

        // For example, when immediatelyVisible is true and the fragment is visible, this calls
        // setUserVisibleHint(true) so the title appears without a pager sending a hint.
        if (immediatelyVisible) {
            userVisibleHint = isVisible
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutManager = IntranetLayoutManager(context)

        recyclerView.layoutManager = layoutManager

        // The animator is given the recycler it animates.
        recyclerView.itemAnimator = IntranetNewsAnimator(context, recyclerView)

        // The adapter starts with an empty list, so the list shows nothing until the observer
        // delivers data.
        adapter = IntranetNewsAdapter(arrayListOf<IntranetNews>(), context)
        adapter.setOnDatasetEmptyListener(NewsDatasetEmptyListener(this))
        recyclerView.adapter = adapter

        // The observer gets only a weak reference to the activity, so holding the observer does
        // not keep the activity alive.
        val weakReference = WeakReference(activity)

        // Until the observer changes them, the screen shows only the progress bar. Both views are
        // internal, so other code in the module can switch them.
        containerView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE

        // Binding to viewLifecycleOwner ends the observation when the view is destroyed, and
        // onViewCreated registers it again for a new view.
        viewModel.intranetNewsList.observe(
            viewLifecycleOwner,
            NewsListObserver(this, weakReference)
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (shouldShowTitle) {
            val shoppingCenter: ShoppingCenter = getShoppingCenter()

            // The title is set only when three things hold: onCreate has run, the shopping center
            // enables intranet news, and the fragment is visible to the user.
            if (shoppingCenter.isIntranetNewsEnabled && isVisibleToUser) {
                setTitle(newsTitle)
            }
        }
    }

    // Shows the empty view in place of the list when there is no news
    fun updateViews(isEmpty: Boolean) {
        // Only the recycler and empty view are toggled, and containerView and progressBar are left
        // as they are.
        if (isEmpty) {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }
}
