package com.bratanor.commonCommunity.models

import android.app.Activity
import com.bratanor.commonuser.R
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.helpers.Closure
import com.bratanor.hyperinutils.helpers.DialogBuilder
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_CONFLICT

/**
 * An API error of the profile edit and phone change as the user sees it: an optional title and
 * the message.
 */
open class UIErrorEntity(val title: String?, val message: String) {

    // What the dialog's button does besides closing it.
    internal var onPositive: () -> Unit = {}

    companion object {
        /**
         * Asking for a phone change code: a 400 with the server's "too many requests" text means a
         * code was sent recently.
         */
        fun toPhoneVerificationCodeUIErrorEntity(error: ApiErrorEntity, activity: Activity): UIErrorEntity =
            if (error.statusCode == HTTP_BAD_REQUEST &&
                error.responseMessage.contains(activity.getString(R.string.too_many_requests_response))
            ) {
                // Returned with no action; the caller adds one through setPositiveAction to go on
                // with the code already sent.
                TooManyRequestError(activity.getString(R.string.common_user_verification_too_many_requests_error))
            } else {
                // Any other error, including a 400 without that text, is mapped like a profile
                // edit, so a taken number still reads as taken.
                toEditUserUIErrorEntity(error, activity)
            }

        /**
         * Checking the phone change code: a 400 with the server's "verification failed" text means
         * a wrong code.
         */
        fun toPhoneVerificationUIErrorEntity(error: ApiErrorEntity, activity: Activity): UIErrorEntity =
            if (error.statusCode == HTTP_BAD_REQUEST &&
                error.responseMessage.contains(activity.getString(R.string.verification_failed_response))
            ) {
                CodeVerificationError(
                    activity.getString(R.string.common_user_verification_error_title),
                    activity.getString(R.string.common_user_verification_error_text)
                )
            } else {
                // Other errors are mapped like a profile edit.
                toEditUserUIErrorEntity(error, activity)
            }

        /**
         * A 409 naming the phone number or the email address means the value is taken; anything
         * else shows the error's own message.
         */
        fun toEditUserUIErrorEntity(error: ApiErrorEntity, activity: Activity): UIErrorEntity {
            // Case-sensitive substring match on the server's text; "Phone" is tested first, so a
            // 409 naming both shows the phone message.
            val messageId = when {
                error.statusCode == HTTP_CONFLICT && error.responseMessage.contains("Phone") ->
                    R.string.common_community_phone_number_used_error
                error.statusCode == HTTP_CONFLICT && error.responseMessage.contains("Email") ->
                    R.string.common_community_email_used_error
                else -> error.errorMessagesId
            }
            // Never has a title; messageId goes to getString, so errorMessagesId must be a string
            // resource.
            return UIErrorEntity(null, activity.getString(messageId))
        }

        /**
         * Shows only the message; a title on the entity is ignored.
         */
        fun showGenericError(entity: UIErrorEntity, activity: Activity) {
            DialogBuilder.with(activity)
                .text(entity.message)
                .positiveButton(activity.getString(R.string.common_ok))
                .positiveAction(Closure { entity.onPositive() })
                .build()
        }

        /**
         * Like showGenericError, with the entity's title above the message.
         */
        fun showGenericAlertError(entity: UIErrorEntity, activity: Activity) {
            DialogBuilder.with(activity)
                .title(entity.title ?: "")
                .text(entity.message)
                .positiveButton(activity.getString(R.string.common_ok))
                .positiveAction(Closure { entity.onPositive() })
                .build()
        }
    }
}
