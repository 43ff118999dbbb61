/*
 * Fills each row of the index from a PersonnelBenefitHeaderItem, using the root TextView of
 * intranet_index_item for both the letter and its selected look.
 */
package com.bratanor.intranet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratanor.hyperinutils.adapter.RecyclerListAdapter
import com.bratanor.intranet.R
import com.bratanor.intranet.model.PersonnelBenefitHeaderItem

/**
 * The letter index beside the benefits; the selected letter is shown at full strength.
 */
class BenefitsIndexListAdapter<T>(context: Context) : RecyclerListAdapter<T>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.intranet_index_item, parent, false)) {}

    override fun bindItem(holder: RecyclerView.ViewHolder, item: T) {
        // The cast needs the layout's root view to be the TextView itself; a wrapping layout would
        // throw here.
        val letter = holder.itemView as TextView
        // T is not checked, so any item other than a header throws ClassCastException.
        val header = item as PersonnelBenefitHeaderItem
        letter.text = header.storeNameFirstCharacter
        letter.isSelected = header.isSelected
        // Unselected letters are dimmed to 40% opacity, while isSelected also drives any
        // state-list colour or drawable the layout uses.
        letter.alpha = if (header.isSelected) 1f else 0.4f
    }
}
