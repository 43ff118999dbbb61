package com.bratanor.hyperinutils

import android.app.Activity
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.LayoutRes

/**
 * One entry of the navigation drawer: the layout to show it with, its icon (a drawable or a remote
 * image), colours, font and text, and the activity it opens with its extras. Values not set are 0
 * (resources and colours) or null. An entry without a destination (a section title) opens nothing.
 */
class DrawerListItem private constructor(
    val id: Long,
    @LayoutRes val layout: Int,
    @DrawableRes val icon: Int,
    val iconUrl: String?,
    @ColorRes val tintedIconColor: Int,
    val text: String?,
    val destination: Class<*>?,
    @ColorInt val backgroundColor: Int,
    @ColorInt val textColor: Int,
    @FontRes val fontRes: Int,
    val isUnderline: Boolean,
    val isBold: Boolean,
    val extras: Bundle
) {

    /**
     * Collects an entry's values; each setter returns the same builder.
     */
    class Builder private constructor(private var id: Long) {
        @LayoutRes
        private var layout = 0
        @DrawableRes
        private var icon = 0
        private var iconUrl: String? = null
        @ColorRes
        private var tintedIconColor = 0
        private var text: String? = null
        @ColorInt
        private var backgroundColor = 0
        @ColorInt
        private var textColor = 0
        @FontRes
        private var fontRes = 0
        private var underline = false
        private var bold = false
        /**
         * Applied only in build, so it overrides icon and iconUrl whatever order they were called
         * in.
         */
        private var iconHidden = false
        /**
         * Starts empty, so an entry built without extras still gets a Bundle. extras() keeps the
         * caller's Bundle itself; only build copies it, so changes made to it before build still
         * show.
         */
        private var extras = Bundle()

        /**
         * The activity the entry opens; null until set.
         */
        var destination: Class<*>? = null
            /**
             * Settable only through destination(), which accepts only an Activity class.
             */
            private set

        /**
         * Replaces the id given to create; the last call wins.
         */
        fun id(id: Long): Builder = apply { this.id = id }

        fun layout(@LayoutRes layout: Int): Builder = apply { this.layout = layout }

        fun icon(@DrawableRes icon: Int): Builder = apply { this.icon = icon }

        /**
         * A remote image shown as the icon.
         */
        fun icon(url: String?): Builder = apply { this.iconUrl = url }

        /**
         * The colour resource the icon is tinted with.
         */
        fun tintedIconColor(@ColorRes color: Int): Builder = apply { this.tintedIconColor = color }

        /**
         * Once set, the text cannot be set back to null through the builder.
         */
        fun text(text: String): Builder = apply { this.text = text }

        fun destination(destination: Class<out Activity>): Builder = apply { this.destination = destination }

        /**
         * A colour value, not a resource id like tintedIconColor; 0 is fully transparent.
         */
        fun backgroundColor(@ColorInt color: Int): Builder = apply { this.backgroundColor = color }

        fun textColor(@ColorInt color: Int): Builder = apply { this.textColor = color }

        fun fontRes(@FontRes fontRes: Int): Builder = apply { this.fontRes = fontRes }

        fun underline(underline: Boolean): Builder = apply { this.underline = underline }

        /**
         * Bold text (the menu's style).
         */
        fun bold(bold: Boolean): Builder = apply { this.bold = bold }

        /**
         * Leaves the icon out whatever icon was set (the menu's style).
         */
        fun iconHidden(hidden: Boolean): Builder = apply { this.iconHidden = hidden }

        /**
         * The extras the destination is started with.
         */
        fun extras(extras: Bundle): Builder = apply { this.extras = extras }

        /**
         * The entry; it gets its own copy of the extras.
         */
        fun build(): DrawerListItem = DrawerListItem(
            id,
            layout,
            if (iconHidden) 0 else icon,
            if (iconHidden) null else iconUrl,
            tintedIconColor,
            text,
            destination,
            backgroundColor,
            textColor,
            fontRes,
            underline,
            bold,
            Bundle(extras)
        )

        /**
         * Takes an Int and widens it to the Long id, so 7 becomes 7L.
         */
        companion object {
            /**
             * A builder of the entry with the id.
             */
            @JvmStatic
            fun create(id: Int): Builder = Builder(id.toLong())
        }
    }
}
