/*
 * Hosts a personnel profile screen made of a segment bar over a pager, with a toolbar menu for
 * profile details, user documents and logout. The base activity's setup hooks load strings,
 * services, the view model and views, and onCreate then subscribes to the view model's user,
 * document and error streams. Segment views and fragments share index positions, profile at 0,
 * benefits at 1 and news at 2, so a segment index also picks its page. The loaded document list is
 * kept in a field that only shapes the menu the next time it is prepared.
 */
package com.bratanor.intranet.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.common.collect.Lists
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.hyperinutils.architecture.EventObserver
import com.bratanor.hyperinutils.helpers.Closure
import com.bratanor.hyperinutils.helpers.DialogBuilder
import com.bratanor.intranet.R
import com.bratanor.intranet.fragment.IntranetNewsFragment
import com.bratanor.intranet.fragment.IntranetProfileCard
import com.bratanor.intranet.fragment.IntranetProfileInfoFragment
import com.bratanor.intranet.fragment.PersonnelBenefitsFragment
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel
import com.bratanor.user.CommonUserProxy
import com.bratanor.user.DefaultCommonUserProxy
import com.bratanor.user.helper.UserDocumentsHelper
import com.bratanor.user.model.UserDocumentEntity
import com.bratanor.user.repositories.UserRepository
import app.intranet.userprofile.ProfileErrorLambda
import app.intranet.userprofile.UserDataObserver
import unnamed.ProfileEventCallback
import unnamed.SegmentClickListener

class IntranetUserProfile : BratanorActivity() {

    internal lateinit var mViewPager: ViewPager

    // Represents benefits segment UI.
    private lateinit var benefitsSegment: View
    // Represents profile segment UI.
    private lateinit var profileSegment: View
    // Represents news segment UI.
    private lateinit var newsSegment: View

    // List which contains Segment UI.
    private lateinit var segments: MutableList<View>

    /**
     * Created by setupFragment, so these stay unset until it has run.
     */
    private lateinit var personnelBenefitsFragment: PersonnelBenefitsFragment
    private lateinit var intranetProfileCard: IntranetProfileCard
    private lateinit var intranetNewsFragment: IntranetNewsFragment
    private lateinit var intranetProfileInfoFragment: IntranetProfileInfoFragment

    internal lateinit var mCommonUserProxyInterface: CommonUserProxy<*>
    private lateinit var mLogoutText: String
    private lateinit var mLogoutConfirmation: String
    private lateinit var mCancel: String
    private lateinit var mTitle: String

    internal lateinit var viewModel: IntranetUserProfileViewModel
    /**
     * Filled in the same order as segments so that one index addresses both lists.
     */
    internal lateinit var fragments: MutableList<Fragment>
    private lateinit var userRepository: UserRepository

    private lateinit var userDocumentsHelper: UserDocumentsHelper
    /**
     * Starts empty so that onPrepareOptionsMenu works before the view model delivers any
     * documents.
     */
    private var documentItems: List<UserDocumentEntity> = listOf()

    override fun initResources() {
        super.initResources()
        mLogoutText = resources.getString(R.string.common_user_logout)
        mLogoutConfirmation = resources.getString(R.string.intranet_logout_confirmation_text)
        mCancel = resources.getString(R.string.common_cancel)
        mTitle = resources.getString(R.string.intranet_personnel_profile_title)
    }

    override fun initSetContentView() {
        setContentView(R.layout.intranet_profile_container)
    }

    override fun initialize() {
        super.initialize()
        // These must already be set when super.onCreate returns, since onCreate reads viewModel
        // and any read of an unset lateinit field throws.
        mCommonUserProxyInterface = DefaultCommonUserProxy.getInstance(applicationContext).commonUserProxy
        userRepository = UserRepository.getInstance(applicationContext)
        viewModel = ViewModelProvider(this).get(IntranetUserProfileViewModel::class.java)
        intranetProfileInfoFragment = IntranetProfileInfoFragment()
        userDocumentsHelper = UserDocumentsHelper()
    }

    override fun loadViews() {
        super.loadViews()
        mViewPager = findViewById(R.id.view_pager)
        profileSegment = findViewById(R.id.profile_segment)
        benefitsSegment = findViewById(R.id.benefits_segment)
        // The order here fixes each segment's index: profile is 0 and benefits is 1.
        segments = arrayListOf(profileSegment, benefitsSegment)

        // newsSegment is only assigned inside this branch, so any later code that touches it must
        // check the same flag first.
        if (shoppingCenter.isIntranetNewsEnabled) {
            newsSegment = findViewById(R.id.news_segment)
            newsSegment.visibility = View.VISIBLE
            segments.add(newsSegment)
        }
        // The profile segment starts out highlighted.
        selectSegment(0)
    }

    /**
     * Creates the profile pages and wires the segment clicks to them.
     */
    fun setupFragment() {
        // Needs loadViews to have run, because it attaches listeners to the segment views that
        // loadViews finds.
        personnelBenefitsFragment = PersonnelBenefitsFragment()
        intranetProfileCard = IntranetProfileCard()
        fragments = Lists.newArrayList(
            intranetProfileCard, personnelBenefitsFragment)
        // These indices match the positions in fragments, for example 1 is
        // PersonnelBenefitsFragment at index 1.
        benefitsSegment.setOnClickListener(SegmentClickListener(1, this))
        profileSegment.setOnClickListener(SegmentClickListener(0, this))
        // Reads the flag through DefaultBratanorActivity, while loadViews reads shoppingCenter;
        // the two must agree, or newsSegment is read here before it is set.
        if (DefaultBratanorActivity.mShoppingCenter.isIntranetNewsEnabled) {
            intranetNewsFragment = IntranetNewsFragment.create(false)
            fragments.add(intranetNewsFragment)
            newsSegment.setOnClickListener(SegmentClickListener(2, this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Relies on super.onCreate having already run initResources, so that mTitle holds the
        // loaded string.
        initToolbar(mTitle)

        // A null emission is ignored, so the last non-null document list is kept.
        viewModel.loyaltyDocuments.observe(this, Observer { list ->
            list?.let {
                documentItems = it
            }
        })

        viewModel.intranetUser.observe(this, UserDataObserver(this))
        // Each error stream is wrapped in an EventObserver, and every ProfileEventCallback gets
        // its own index from 0 to 3 next to the activity.
        viewModel.genericError.observe(this, EventObserver(ProfileErrorLambda(this)))
        viewModel.termsNotApproved.observe(this, EventObserver(ProfileEventCallback(0, this)))
        viewModel.notAPersonnelUserError.observe(this, EventObserver(ProfileEventCallback(1, this)))
        viewModel.expiredUserError.observe(this, EventObserver(ProfileEventCallback(2, this)))
        viewModel.deletedUserError.observe(this, EventObserver(ProfileEventCallback(3, this)))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.intranet_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Adds the replacement to the back stack, so the home button below can pop it to
            // return to the pager.
            R.id.view_profile -> mFragmentManager.beginTransaction().replace(R.id.full, intranetProfileInfoFragment).addToBackStack(null).commit()
            R.id.log_out -> showLogOutAlert()
            // Pops the profile info page if one is stacked; only with an empty back stack does
            // home fall through to the base class.
            android.R.id.home -> if (mFragmentManager.backStackEntryCount > 0) mFragmentManager.popBackStack() else super.onOptionsItemSelected(item)
            else -> super.onOptionsItemSelected(item)
        }
        // Returns true for every item, even when the base handler's result is ignored.
        return true
    }

    /**
     * Android calls this before showing the menu, so it picks up the latest documentItems without
     * rebuilding the activity.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val termsPrivacyItem = menu.findItem(R.id.terms_of_service)
        val privacyPolicyItem = menu.findItem(R.id.privacy_policy)
        if (resources.getBoolean(R.bool.is_citycon_group)) {
            privacyPolicyItem.isVisible = false
            // In this branch only the document with this type string gets a click action; the
            // terms item keeps its title from the menu resource.
            documentItems.find { it.type == "MOBILE_LOYALTY_TERMS_AND_PRIVACY" }?.let {
                // The helper result destructures into a title and an intent; only the intent is
                // used here.
                val (_, intent) = userDocumentsHelper.getUserDocumentTitleAndIntent(this, it)
                termsPrivacyItem.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
                        startActivity(intent)
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                        return true
                    }
                })
            }
        } else {
            // One document uses the terms item alone, and two documents fill both items in list
            // order; with 0 or 3 or more documents neither branch runs and the items stay as
            // inflated.
            when (documentItems.size) {
                1 -> {
                    privacyPolicyItem.isVisible = false
                    val (name, intent) = userDocumentsHelper.getUserDocumentTitleAndIntent(this, documentItems[0])
                    termsPrivacyItem.title = name
                    termsPrivacyItem.setOnMenuItemClickListener { event ->
                        startActivity(intent)
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                        true
                    }
                }

                2 -> {
                    // Set back to visible because an earlier preparation with one document may
                    // have hidden it.
                    privacyPolicyItem.isVisible = true

                    // Index 0 goes to the terms item and index 1 to the privacy item, so the list
                    // order decides which title each item gets.
                    val (documentTerms, intentTerms) = userDocumentsHelper.getUserDocumentTitleAndIntent(this, documentItems[0])
                    val (documentPrivacyPolicy, intentPrivacyPolicy) = userDocumentsHelper.getUserDocumentTitleAndIntent(this, documentItems[1])

                    termsPrivacyItem.title = documentTerms
                    termsPrivacyItem.setOnMenuItemClickListener { event ->
                        startActivity(intentTerms)
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                        true
                    }

                    privacyPolicyItem.title = documentPrivacyPolicy
                    privacyPolicyItem.setOnMenuItemClickListener { event ->
                        startActivity(intentPrivacyPolicy)
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                        true
                    }
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Example: with three segments, selectSegment(1) marks benefits as selected with the raised
     * elevation, and profile and news get the lower one.
     */
    fun selectSegment(selectedSegment: Int) {
        val segmentCount = segments.size

        // Loops over every registered segment, so the news segment takes part only when it was
        // added in loadViews.
        for (position in 0 until segmentCount) {
            if (selectedSegment == position) {
                segments.get(position).isSelected = true
                segments.get(position).translationZ = resources.getDimension(R.dimen.intranet_profile_segment_selected_elevation)
            } else {
                segments.get(position).isSelected = false
                segments.get(position).translationZ = resources.getDimension(R.dimen.intranet_profile_segment_unselected_elevation)
            }
        }
    }

    /**
     * Shows a confirmation dialog and logs the user out of the app when confirmed.
     */
    private fun showLogOutAlert() {
        // Nothing happens unless the positive button is pressed; cancelling just closes the
        // dialog.
        DialogBuilder.with(this).title(mLogoutText).text(mLogoutConfirmation).positiveButton(
            mLogoutText
        ).negativeText(mCancel).positiveAction(object : Closure<Void> {
            override fun execute(unused: Void?) {
                // The stored user is removed before finish closes this screen.
                userRepository.removeUser()
                finish()
            }
        }).build()
    }
}
