/*
 * Shows a terms-and-privacy screen where a checkbox decides whether the OK button is enabled.
 * Tapping OK makes the view model send the document approval status. When the view model reports
 * success, the host activity finishes with RESULT_OK. The view model's loyalty document list
 * supplies the intent that the terms link opens, and its generic errors are passed to ErrorHelper.
 * Views are looked up in initResources, listeners are attached in onViewCreated, and observers are
 * registered in onActivityCreated, all of them on viewLifecycleOwner.
 */
package com.bratanor.intranet.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bratanor.hyperinutils.architecture.EventObserver
import com.bratanor.hyperinutils.fragment.DefaultBratanorFragment
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.intranet.R
import com.bratanor.intranet.viewmodels.MissingInfoViewModel
import com.bratanor.user.helper.UserDocumentsHelper
import com.bratanor.user.model.UserDocumentEntity
import com.percolate.caffeine.ViewUtils

class MissingInfoFragment : DefaultBratanorFragment() {
    companion object {
        fun newInstance() = MissingInfoFragment()
    }

    /**
     * Scoped to this fragment, not the activity, and created on its first access.
     */
    private val viewModel: MissingInfoViewModel by lazy { ViewModelProvider(this).get(MissingInfoViewModel::class.java) }
    private lateinit var termAndPrivacy: View
    private lateinit var termAndPrivacyEdit: CheckBox
    private lateinit var okView: Button

    val userDocumentsHelper by lazy { UserDocumentsHelper() }

    /**
     * Later listeners and updateOkButtonState read these lateinit views, so this lookup must come
     * before them.
     */
    override fun initResources(contentView: View?) {
        super.initResources(contentView)

        termAndPrivacy = ViewUtils.findViewById(contentView, R.id.terms_and_privacy)
        termAndPrivacyEdit = ViewUtils.findViewById(contentView, R.id.terms_and_privacy_edit)
        okView = ViewUtils.findViewById(contentView, R.id.ok)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val loyaltyDocuments = viewModel.loyaltyDocuments
        // Observed for the life of this fragment's view, like the observers below.
        loyaltyDocuments.observe(viewLifecycleOwner, object : Observer<List<UserDocumentEntity>> {
            override fun onChanged(t: List<UserDocumentEntity>?) {
                t?.let {
                    // Only the first document of this type is used; if the list has none, the
                    // terms view gets no click listener.
                    val molTermsAndPrivacy = t.firstOrNull { userDocument ->
                        userDocument.type == "MOBILE_LOYALTY_TERMS_AND_PRIVACY"
                    }
                    molTermsAndPrivacy?.let {
                        // The title is discarded; only the intent is needed for the link.
                        val (_, intent) = userDocumentsHelper.getUserDocumentTitleAndIntent(
                            activity!!,
                            it
                        )


                        // Each new list emission replaces the listener with one that uses the
                        // newest intent.
                        termAndPrivacy.setOnClickListener { startActivity(intent) }
                    }
                }
            }
        })


        viewModel.genericError.observe(viewLifecycleOwner, EventObserver {
            ErrorHelper.showGenericError(activity!!, it)
        })

        viewModel.reApprovalSucceed.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // Only true closes the screen; false leaves the user on it to retry.
                if (t!!) {
                    // The result code tells the launching screen that re-approval went through.
                    activity!!.setResult(Activity.RESULT_OK)
                    activity!!.finish()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.missing_info_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Re-syncs the button with the checkbox whenever the fragment pauses.
        updateOkButtonState()
    }

    private fun updateOkButtonState() {
        // For example, an unchecked box leaves OK disabled, so approval cannot be sent without
        // consent.
        okView.isEnabled = termAndPrivacyEdit.isChecked
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on changes, so the starting state is set here once too.
        termAndPrivacyEdit.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                updateOkButtonState()
            }
        })
        updateOkButtonState()
        okView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The outcome comes back through the reApprovalSucceed and genericError observers.
                viewModel.sendDocumentsApprovalStatus()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
