/*
 * Shows personnel benefits grouped under letter headers, next to an index of those letters that
 * follows the scroll position and jumps to a section when a letter is tapped. populateList turns a
 * benefits list into one flat row list in benefitItems (each header, its benefits, then a
 * separator before the next group) and copies the headers into indexItems. Both lists are handed
 * to the adapters once in onCreate and later cleared and refilled in place, so the adapters keep
 * the same list objects. initialize has to run before onCreate, because onCreate reads the
 * lateinit adapters. onResume starts observing the view model's benefit list through
 * BenefitsListObserver, and each scroll of the benefits list calls updateIndexSelection.
 */
package com.bratanor.intranet.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.intranet.fragments.BenefitsListObserver
import app.intranet.fragments.HeaderItemComparator
import app.intranet.fragments.StoreNameComparator
import com.google.common.collect.Multimaps
import com.google.common.collect.TreeMultimap
import com.bratanor.commonuser.R
import com.bratanor.hyperinutils.adapter.RecyclerListAdapter
import com.bratanor.hyperinutils.fragment.DefaultBratanorFragment
import com.bratanor.hyperinutils.interfaces.RecyclerHeaderItem
import com.bratanor.hyperinutils.interfaces.RecyclerItem
import com.bratanor.hyperinutils.interfaces.RecyclerNormalItem
import com.bratanor.hyperinutils.interfaces.RecyclerSeparatorItem
import com.bratanor.hyperinutils.models.RecyclerEmptyItem
import com.bratanor.intranet.adapter.BenefitsIndexListAdapter
import com.bratanor.intranet.adapter.BenefitsListAdapter
import com.bratanor.intranet.model.PersonnelBenefit
import com.bratanor.intranet.model.PersonnelBenefitHeaderItem
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel
import com.bratanor.user.DefaultCommonUserProxy
import com.bratanor.user.interfaces.PersonnelBenefitsHeaderIndexInterface
import com.percolate.caffeine.ViewUtils
import java.lang.ref.WeakReference
import java.text.Collator
import java.util.ArrayList
import java.util.Locale
import java.util.SortedSet

class PersonnelBenefitsFragment : DefaultBratanorFragment(), RecyclerListAdapter.ViewClickListener<RecyclerItem> {

    private lateinit var noPersonnelBenefitMessage: String
    private lateinit var locale: Locale
    internal var benefitItems = mutableListOf<RecyclerItem>()
    internal var indexItems = mutableListOf<RecyclerItem>()
    private var benefitsByHeader = mapOf<RecyclerHeaderItem, SortedSet<RecyclerNormalItem>>()
    internal lateinit var benefitsAdapter: BenefitsListAdapter<RecyclerItem>
    internal lateinit var indexAdapter: BenefitsIndexListAdapter<RecyclerItem>
    private lateinit var benefitsRecyclerView: RecyclerView
    private lateinit var indexRecyclerView: RecyclerView
    internal lateinit var progressBar: View
    private lateinit var title: String
    internal lateinit var viewModel: IntranetUserProfileViewModel
    private var initialized = false

    fun populateList(context: Context, list: List<PersonnelBenefit>) {
        val collator = Collator.getInstance(this.locale)

        val comparator: Comparator<RecyclerHeaderItem> = HeaderItemComparator(collator)
        val collatorComparator: Comparator<PersonnelBenefit> = StoreNameComparator(collator)
        // Headers are ordered with HeaderItemComparator and each header's benefits with
        // StoreNameComparator, both built on the locale's collator. Because TreeMultimap keys and
        // values are sorted sets, header items that compare equal merge into one key. Two benefits
        // whose comparator returns 0 under the same header keep only one entry.
        val multimap = TreeMultimap.create(comparator, collatorComparator)

        // Group benefits under the upper-case first letter of the store name, "#" for anything else
        for (benefit in list) {
            val store = benefit.store
            // An empty store name throws here. A name starting with a digit, such as "24h Shop",
            // gives '2', which is not a letter, so it goes under "#".
            val c = Character.toUpperCase(store.name[0])
            if (Character.isLetter(c)) {
                val headerLetter = Character.toString(c)
                multimap.put(PersonnelBenefitHeaderItem(headerLetter), benefit)
            } else {
                multimap.put(PersonnelBenefitHeaderItem("#"), benefit)
            }
        }
        // asMap returns a view of the multimap, cast unchecked to the row interfaces the adapters
        // work with.
        benefitsByHeader = Multimaps.asMap(multimap) as Map<RecyclerHeaderItem, SortedSet<RecyclerNormalItem>>

        benefitItems.clear()
        indexItems.clear()

        // With no benefits, the list gets one empty-state row and is stretched to fill its parent.
        // indexItems stays empty, so updateIndexSelection does nothing.
        if (benefitsByHeader.keys.isEmpty()) {
            val typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.light_font))
            benefitItems.add(RecyclerEmptyItem(noPersonnelBenefitMessage, typeface, true))
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            benefitsRecyclerView.layoutParams = layoutParams
        } else {

            // The counter adds a separator only between groups and none after the last. For
            // headers A, B and C the rows are A, its benefits, separator, B, its benefits,
            // separator, C, its benefits.
            var counter = 0
            for (headerItem in benefitsByHeader.keys) {
                ++counter
                // The header's row number in the flat list. Example: A with two benefits takes row
                // 0 and its benefits rows 1–2, the separator takes row 3, and header B gets
                // position 4. onViewClick scrolls to this index, and each benefit records it too.
                val position = benefitItems.size
                (headerItem as PersonnelBenefitHeaderItem).index = position
                benefitItems.add(headerItem)
                val headerBenefits: SortedSet<RecyclerNormalItem> = benefitsByHeader[headerItem]!!
                for (normalItem in headerBenefits) {
                    (normalItem as PersonnelBenefit).setHeaderItemPosition(position)
                    benefitItems.add(normalItem)
                }

                if (counter != benefitsByHeader.size) {
                    val separatorItem = object : RecyclerSeparatorItem {}
                    benefitItems.add(separatorItem)
                }
            }

            val headerItems = benefitsByHeader.keys
            indexItems.addAll(ArrayList(headerItems))

            // The first letter starts selected until the scroll position is checked just below.
            val item = indexItems[0] as PersonnelBenefitHeaderItem
            item.isSelected = true
        }

        updateIndexSelection()
    }

    /**
     * Maps the first visible row to a header index and highlights the index entry whose
     * headerIndex matches. Every other entry is cleared. If none matches, the index still scrolls
     * to its first entry.
     */
    private fun updateIndexSelection() {
        val layoutManager = benefitsRecyclerView.layoutManager as LinearLayoutManager
        // findFirstVisibleItemPosition returns a negative value when no row is laid out, which the
        // check below skips.
        val pos = layoutManager.findFirstVisibleItemPosition()
        // The top row counts too; a list without letters has only its empty-state row.
        if (pos >= 0 && indexItems.isNotEmpty()) {
            var headerInfo = benefitItems[pos]
            // When the top row carries no header index, the row below is used instead. After a
            // separator, that row is the next group's header.
            if (headerInfo !is PersonnelBenefitsHeaderIndexInterface) {
                val next = pos + 1
                if (next <= benefitItems.size) {
                    headerInfo = benefitItems[next]
                }
            }
            val position = (headerInfo as PersonnelBenefitsHeaderIndexInterface).headerIndex
            var index: RecyclerItem = indexItems[0]

            for (item in indexItems) {
                val headerItem = item as PersonnelBenefitHeaderItem
                if (headerItem.headerIndex == position) {
                    headerItem.isSelected = true
                    index = item
                } else {
                    headerItem.isSelected = false
                }
            }

            // The whole index is refreshed because the selection can move between two entries at
            // once.
            indexAdapter.notifyDataSetChanged()
            val indexLayoutManager = indexRecyclerView.layoutManager as LinearLayoutManager
            // Puts the selected letter at the top of the index list.
            indexLayoutManager.scrollToPositionWithOffset(indexItems.indexOf(index), 0)
        }
    }

    /**
     * Looks up strings and views in the inflated content. populateList and updateIndexSelection
     * depend on benefitsRecyclerView found here.
     */
    override fun initResources(contentView: View) {
        super.initResources(contentView)
        noPersonnelBenefitMessage = getResources().getString(R.string.personnel_benefits_view_empty_text)
        benefitsRecyclerView = ViewUtils.findViewById(contentView, R.id.benefits_recycler_view)
        indexRecyclerView = ViewUtils.findViewById(contentView, R.id.index_recycler_view)
        title = resources.getString(R.string.common_user_personnel_benefits_title)
        progressBar = ViewUtils.findViewById(contentView, R.id.progressBar)
    }

    override fun initialize() {
        super.initialize()
        // Throws if the fragment is not attached to an activity.
        val activity = getActivity()!!
        val userProxy = DefaultCommonUserProxy.getInstance(activity.applicationContext)
        userProxy.getCommonUserProxy()

        benefitsAdapter = BenefitsListAdapter<RecyclerItem>(activity)
        indexAdapter = BenefitsIndexListAdapter<RecyclerItem>(activity)
        this.locale = getShoppingCenterLocale()

        // The view model is scoped to the activity, so fragments of the same activity share it.
        // The return leaves initialize with viewModel set, and the exception is reached only when
        // no activity or view model was obtained.
        getActivity()?.let {
            val provider = ViewModelProviders.of(it)
            val intranetViewModel = provider.get(IntranetUserProfileViewModel::class.java)
            intranetViewModel?.let {
                this.viewModel = it
                return
            }
        }
        throw Exception("Invalid Activity")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are the same list objects that populateList clears and refills. Clicks in the
        // index are routed to onViewClick.
        benefitsAdapter.setDataset(benefitItems)
        indexAdapter.setDataset(indexItems)
        indexAdapter.setViewClickListner(this)

        // Lets setUserVisibleHint act only after the fragment's setup has run.
        initialized = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personnel_benefits_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The observer gets the activity through a weak reference, and the progress bar stays
        // visible until the observer handles the data.
        val weakActivity = WeakReference<Activity>(activity)
        progressBar.visibility = View.VISIBLE
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        viewModel.personnelBenefitsList.observe(getViewLifecycleOwner(), BenefitsListObserver<RecyclerItem>(this, weakActivity))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lists need a LinearLayoutManager, because updateIndexSelection and onViewClick cast
        // to it.
        val benefitsLayoutManager = LinearLayoutManager(activity)
        benefitsRecyclerView.layoutManager = benefitsLayoutManager
        benefitsRecyclerView.adapter = benefitsAdapter

        val indexLayoutManager = LinearLayoutManager(activity)
        indexRecyclerView.layoutManager = indexLayoutManager
        indexRecyclerView.adapter = indexAdapter

        // Every scroll re-derives the highlighted letter from the new top row.
        benefitsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateIndexSelection()
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before onCreate. The title is set only when the fragment is visible
        // and the shopping center has the intranet feature enabled.
        if (initialized) {
            val shoppingCenter = getShoppingCenter()
            if (shoppingCenter.isIntranetFeatureEnabled && isVisibleToUser) {
                setTitle(title)
            }
        }
    }

    override fun onViewClick(item: RecyclerItem?) {
        // Only the index adapter registers this listener, so the item is taken to be a header. The
        // benefits list scrolls so that header's stored row sits at the top with no offset.
        val headerItem = item as PersonnelBenefitHeaderItem
        val layoutManager = benefitsRecyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(headerItem.index, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
