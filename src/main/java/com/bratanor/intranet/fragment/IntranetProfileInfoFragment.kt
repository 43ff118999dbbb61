/*
 * Inflates a data-bound profile layout and binds it to an IntranetUserProfileViewModel taken from
 * the host activity's ViewModel store, so any other component scoped to that activity gets the
 * same instance. initialize must set viewModel before onCreateView reads it, or the lateinit
 * access throws. The fragment also sets the screen title and empties the options menu while it is
 * shown.
 */
package com.bratanor.intranet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bratanor.hyperinutils.fragment.DefaultBratanorFragment
import com.bratanor.intranet.R
import com.bratanor.intranet.databinding.IntranetProfileLayoutBinding
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel

class IntranetProfileInfoFragment : DefaultBratanorFragment() {


    /**
     * Obtained from the activity rather than the fragment, so it outlives this fragment and its
     * state is shared with the activity's other users.
     */
    lateinit var viewModel: IntranetUserProfileViewModel
    override fun initialize() {
        super.initialize()
        val activity: FragmentActivity? = activity
        if (activity != null) {
            viewModel = ViewModelProviders.of(activity).get(IntranetUserProfileViewModel::class.java)
        } else {
            // A fragment that is not attached to an activity has no store to draw the shared view
            // model from, so setup stops here.
            throw Exception("Invalid Activity")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opting in makes onPrepareOptionsMenu run, which is the hook used to clear the menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val profileViewBinding = DataBindingUtil.inflate<IntranetProfileLayoutBinding>(
            inflater,
            R.layout.intranet_profile_layout,
            container,
            false
        )
        val view = profileViewBinding.root
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh when the
        // view model's values change.
        profileViewBinding.lifecycleOwner = this
        profileViewBinding.viewModel = viewModel
        return view
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Clears every item, including those added by the activity, so no menu actions appear over
        // the profile.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.common_user_view_profile))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
