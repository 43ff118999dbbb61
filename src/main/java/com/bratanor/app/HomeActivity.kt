/*
 * The menu component is chosen once, on first use in onResume, by the shopping centre's community
 * flag, and it wraps mapMenu as the base items. onResume asks it for the current items and hands
 * the whole list to MenuAdapter. The adapter's view type is each item's layout resource, so that
 * layout is inflated directly. Binding applies the item's optional colours, font, underline and
 * icon, and sets a click that starts the destination with the item's extras.
 */
package com.bratanor.app

import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.hyperinutils.communicator.MenuProxyInterface
import com.bratanor.hyperinutils.interfaces.CommunicatorInterface
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.intranet.IntranetProxy
import com.bratanor.intranet.menu.DefaultIntranetOnlyMenuComponent
import com.bratanor.loyalty.LoyaltyProxy
import com.bratanor.loyalty.menu.DefaultLoyaltyMenuComponent
import com.bratanor.map.BratanorMapComponent
import com.squareup.picasso.Picasso

/**
 * The main screen (the proxy's mainClass): the drawer menu items as a list, each opening its
 * destination with its extras. The list is rebuilt on every resume, as logging in or out changes it.
 */
class HomeActivity : DefaultBratanorActivity() {
    private val adapter = MenuAdapter()

    /** The base items: the map screen, as the map module names it. */
    private val mapMenu = object : MenuProxyInterface {
        override fun getMenuItems(shoppingCenter: ShoppingCenter): List<DrawerListItem> {
            // mapInfo is destructured into a title and a destination class. When mapInfo is null,
            // the base adds no items and the menu holds only what the component adds.
            val (title, activity) = BratanorMapComponent(applicationContext).mapInfo ?: return emptyList()
            return listOf(
                DrawerListItem.Builder.create(0)
                    .layout(R.layout.navigation_menu_item_tinted)
                    .text(title)
                    .destination(activity)
                    .build()
            )
        }
    }

    /**
     * With community features on, the loyalty component adds its items (and the personnel item)
     * around the base items; with them off, the intranet component adds the personnel login items.
     */
    private val menuComponent: MenuProxyInterface by lazy {
        val intranetProxy = IntranetProxy.getInstance(applicationContext)
        // This is a lambda, so the proxy's login class is looked up each time it is needed; the
        // answer depends on the current shopping centre's community flag.
        val loginActivity = { (application as CommunicatorInterface).shoppingCenterProxy.loginActivity }
        // The lazy block runs once, so if the flag changes later in this activity's life, the
        // chosen component does not change.
        if (shoppingCenter.isCommunityFeaturesEnabled) {
            val loyaltyProxy = LoyaltyProxy.getInstance(applicationContext)
            DefaultLoyaltyMenuComponent(
                mapMenu,
                applicationContext,
                { loyaltyProxy.isLoggedIn() },
                { intranetProxy.isAPersonnelUser() },
                loginActivity
            )
        } else {
            DefaultIntranetOnlyMenuComponent(mapMenu, applicationContext, { intranetProxy.isLoggedIn() }, loginActivity)
        }
    }

    override fun initSetContentView() {
        setContentView(R.layout.app_home)
    }

    override fun loadViews() {
        super.loadViews()
        val list = findViewById<RecyclerView>(R.id.home_menu)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // The list is replaced wholesale and every row is redrawn, so a login or logout since the
        // last resume shows up.
        adapter.items = menuComponent.getMenuItems(shoppingCenter)
        adapter.notifyDataSetChanged()
    }

    private class MenuHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are nullable because an item layout may lack these ids; binding then skips
         * that part.
         */
        val icon: ImageView? = view.findViewById(R.id.drawer_item_icon)
        val text: TextView? = view.findViewById(R.id.drawer_item_text)
    }

    private inner class MenuAdapter : RecyclerView.Adapter<MenuHolder>() {
        var items: List<DrawerListItem> = emptyList()

        override fun getItemCount() = items.size

        // Items built without a layout (the loyalty links) use the plain tinted item.
        override fun getItemViewType(position: Int) =
            items[position].layout.takeIf { it != 0 } ?: R.layout.navigation_menu_item_tinted

        /**
         * viewType is the item's layout resource id, so it is inflated as is. It is not attached
         * to the parent, because RecyclerView attaches rows itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MenuHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

        override fun onBindViewHolder(holder: MenuHolder, position: Int) {
            val item = items[position]
            // A colour of 0 means none was set, and the background is left as the view has it.
            if (item.backgroundColor != 0) {
                holder.itemView.setBackgroundColor(item.backgroundColor)
            }
            holder.text?.let {
                it.text = item.text
                if (item.textColor != 0) {
                    it.setTextColor(item.textColor)
                }
                // With no font resource the typeface is null, and setTypeface(null, style) uses
                // the default family in bold or normal.
                val font = if (item.fontRes != 0) ResourcesCompat.getFont(this@HomeActivity, item.fontRes) else null
                it.setTypeface(font, if (item.isBold) Typeface.BOLD else Typeface.NORMAL)
                // The underline flag is set or cleared explicitly, because a recycled view may
                // still carry it from an earlier item.
                it.paintFlags = if (item.isUnderline) {
                    it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                } else {
                    it.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                }
            }
            holder.icon?.let {
                val url = item.iconUrl
                // Reset to visible first, because a recycled view may have been hidden. A URL wins
                // over a resource icon, and with neither the icon is hidden.
                it.visibility = View.VISIBLE
                when {
                    !url.isNullOrEmpty() -> Picasso.with(it.context).load(url).into(it)
                    item.icon != 0 -> it.setImageResource(item.icon)
                    else -> it.visibility = View.GONE
                }
                // tintedIconColor is a colour resource id resolved through getColor. Without one,
                // the filter is cleared so that a recycled view loses an earlier tint.
                if (item.tintedIconColor != 0) {
                    it.setColorFilter(getColor(item.tintedIconColor))
                } else {
                    it.clearColorFilter()
                }
            }
            val destination = item.destination
            if (destination == null) {
                // setOnClickListener marks the view clickable even when given null, so clickable
                // has to be turned off afterwards.
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
            } else {
                // Setting a listener makes the view clickable again, whatever an earlier binding
                // set.
                holder.itemView.setOnClickListener {
                    startActivity(Intent(this@HomeActivity, destination).putExtras(item.extras))
                }
            }
        }
    }
}
