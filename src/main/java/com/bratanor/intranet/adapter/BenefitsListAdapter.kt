/*
 * Inflates one of four layouts per view type and binds by the item's runtime class. Headers and
 * empty items write into a root TextView, benefits fill two child text views, and any other item
 * keeps its inflated layout. The view type and the item class are chosen separately, so they must
 * agree for the casts to hold.
 */
package com.bratanor.intranet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratanor.hyperinutils.adapter.RecyclerListAdapter
import com.bratanor.hyperinutils.models.RecyclerEmptyItem
import com.bratanor.intranet.R
import com.bratanor.intranet.model.PersonnelBenefit
import com.bratanor.intranet.model.PersonnelBenefitHeaderItem

/**
 * Personnel benefits under their store initials: a letter header, the benefit rows, separators
 * between the groups, or the empty message.
 */
class BenefitsListAdapter<T>(context: Context) : RecyclerListAdapter<T>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than header, separator or empty falls back to the benefit row
        // layout.
        val layout = when (viewType) {
            TYPE_HEADER -> R.layout.intranet_benefit_header_item
            TYPE_SEPARATOR -> R.layout.intranet_benefit_separator_item
            TYPE_EMPTY -> R.layout.intranet_empty_item
            else -> R.layout.intranet_benefit_item
        }
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: T) {
        val view = holder.itemView
        // An item matching none of these three classes, such as a separator row, is left unbound.
        when (item) {
            is PersonnelBenefitHeaderItem -> (view as TextView).text = item.storeNameFirstCharacter
            is PersonnelBenefit -> {
                view.findViewById<TextView>(R.id.intranet_benefit_store).text = item.store.name
                view.findViewById<TextView>(R.id.intranet_benefit_content).text = item.content
            }
            is RecyclerEmptyItem -> {
                (view as TextView).text = item.message
                // The empty message takes both its typeface and its height from the item.
                view.typeface = item.typeface
                // With fillParent the message row stretches to the list's full height; otherwise
                // it only wraps its text.
                view.layoutParams.height =
                    if (item.fillParent) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
