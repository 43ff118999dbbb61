package com.bratanor.hyperinutils.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages through the given fragments in their order. The pages get setUserVisibleHint calls as
 * they come into view.
 */
@Suppress("DEPRECATION")
class SwipeAdapter(fragmentManager: FragmentManager, private val fragments: MutableList<Fragment>) :
    FragmentPagerAdapter(fragmentManager) {

    /**
     * The list is read on each call, not copied, so its order is the page order.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
