/*
 * Shows a profile card whose content comes from data binding to the activity-scoped
 * IntranetUserProfileViewModel, the same instance that IntranetNewsFragment uses. initialize must
 * have stored the view model before onCreateView runs, because the binding is given it there.
 * initResources looks up the name and store name text views. onViewCreated then sets their fonts,
 * bold for the name and light for the store name.
 */
package com.bratanor.intranet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.bratanor.hyperinutils.data.Fonts
import com.bratanor.hyperinutils.fragment.DefaultBratanorFragment
import com.bratanor.intranet.R
import com.bratanor.intranet.databinding.IntranetProfileCardLayoutBinding
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel

class IntranetProfileCard : DefaultBratanorFragment() {

    /**
     * This lateinit property is read in onCreateView, so if it is accessed before initialize sets
     * it, the read throws.
     */
    private lateinit var viewModel: IntranetUserProfileViewModel

    lateinit var name: TextView
    lateinit var storeName: TextView

    override fun initResources(contentView: View) {
        super.initResources(contentView)

        name = contentView.findViewById<TextView>(R.id.name)
        storeName = contentView.findViewById<TextView>(R.id.store_name)
    }

    override fun initialize() {
        super.initialize()

        // When there is no activity the let block is skipped and the elvis throws.
        activity?.let { activity ->

            ViewModelProviders.of(activity).get(IntranetUserProfileViewModel::class.java)
                ?.also {
                    viewModel = it
                }
        }
            ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The layout is inflated without attaching it to the container, and the host attaches the
        // returned root view.
        val binding = DataBindingUtil.inflate<IntranetProfileCardLayoutBinding>(
            inflater,
            R.layout.intranet_profile_card_layout,
            container,
            false
        )
        val view = binding.root

        // Setting the fragment as lifecycle owner lets binding expressions that read LiveData
        // update while the fragment is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both fonts come from one helper looked up with the activity.
        val light = Fonts.fonts(activity).light
        val bold = Fonts.fonts(activity).bold
        // name and storeName come from initResources, so that must have run before this point.
        name.typeface = bold
        storeName.typeface = light
    }
}
