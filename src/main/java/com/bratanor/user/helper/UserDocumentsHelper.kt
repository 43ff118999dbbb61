package com.bratanor.user.helper

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.bratanor.commonuser.R
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.hyperinutils.interfaces.CommunicatorInterface
import com.bratanor.user.model.UserDocumentEntity

/**
 * Texts and links of the loyalty documents. Every list function takes the documents as they
 * come (other items are skipped) and gives one entry per document, in the same order.
 */
class UserDocumentsHelper {

    /**
     * Each document's title as a link that opens the document; shown in a TextView, the view
     * needs LinkMovementMethod for the links to respond.
     */
    fun setupUserDocumentItems(activity: Activity, items: List<*>?): List<CharSequence> =
        documents(items).map { document ->
            val (title, intent) = getUserDocumentTitleAndIntent(activity, document)
            // The span covers the whole title, from 0 to length, so a tap anywhere on the title
            // opens the document.
            SpannableString(title).apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The intent is built once per document, when the list is made, not when
                        // the link is tapped.
                        activity.startActivity(intent)
                    }
                }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

    /**
     * The words before each document's link: a privacy policy is read, anything else accepted.
     */
    fun getUserDocumentText(activity: Activity, items: List<*>?): List<CharSequence> =
        documents(items).map { document ->
            activity.getString(
                if (document.type == "MOBILE_LOYALTY_PRIVACY") R.string.common_user_document_read
                else R.string.common_user_document_accept
            )
        }

    /**
     * The document's title, and the intent that shows the document in the app's web view (a URL
     * without a scheme is taken relative to the server).
     */
    fun getUserDocumentTitleAndIntent(activity: Activity, document: UserDocumentEntity): Pair<String, Intent> {
        // A null title or url becomes an empty string, so the returned pair and the extras never
        // hold null.
        val title = document.title.orEmpty()
        val address = document.url.orEmpty()
        // The test is a plain prefix, so any address beginning with "http" (https included) is
        // used unchanged. Others, such as "/terms", get the server URL in front; an empty url
        // gives the bare server URL.
        val url = if (address.startsWith("http")) address else DefaultBratanorActivity.mShoppingCenter.serverUrl + address
        // The application object must implement CommunicatorInterface, or this cast throws
        // ClassCastException.
        val webViewClass = (activity.applicationContext as CommunicatorInterface).genericWebViewClass
        val intent = Intent(activity, webViewClass)
            .putExtra("url", url)
            .putExtra("title", title)
            .putExtra("menuHidden", true)
            .putExtra("backAnimation", true)
            .putExtra("backAnimationIn", R.anim.activity_slide_in_left)
            .putExtra("backAnimationOut", R.anim.activity_slide_out_right)
        return title to intent
    }

    /**
     * Null gives an empty list, and items that are not documents are dropped. Both list functions
     * filter the same way, so their entries line up by index.
     */
    private fun documents(items: List<*>?): List<UserDocumentEntity> =
        items.orEmpty().filterIsInstance<UserDocumentEntity>()
}
