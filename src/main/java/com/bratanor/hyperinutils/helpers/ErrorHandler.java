package com.bratanor.hyperinutils.helpers;

import androidx.annotation.StringRes;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bratanor.hyperinutils.R;
import com.bratanor.hyperinutils.data.response.ApiErrorEntity;
import com.bratanor.hyperinutils.data.response.LoyaltyTermNotApprovedError;
import com.bratanor.hyperinutils.data.response.UserNotAPersonnelUserError;
import com.bratanor.hyperinutils.data.response.UserNotFoundError;
import com.bratanor.hyperinutils.data.response.UserSessionExpiredError;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Turns Volley errors into ApiErrorEntity: the HTTP status (0 without a response), the response
 * body as text ("" without one) and the string resource of the message to show.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static ApiErrorEntity toGenericApiError(VolleyError error) {
        return toGenericApiError(error, R.string.generic_error);
    }

    public static ApiErrorEntity toGenericApiError(VolleyError error, @StringRes int defaultMessage) {
        return new ApiErrorEntity(statusCode(error), responseMessage(error), defaultMessage);
    }

    /**
     * With userErrors, the statuses of the user API become their own types: 401
     * UserSessionExpiredError, 403 UserNotAPersonnelUserError, 404 UserNotFoundError and 412
     * LoyaltyTermNotApprovedError; anything else (or without userErrors) is a generic error.
     */
    public static ApiErrorEntity toUserApiError(VolleyError error, boolean userErrors) {
        int statusCode = statusCode(error);
        String message = responseMessage(error);
        int messageId = R.string.generic_error;
        if (userErrors) {
            switch (statusCode) {
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    return new UserSessionExpiredError(statusCode, message, messageId);
                case HttpURLConnection.HTTP_FORBIDDEN:
                    return new UserNotAPersonnelUserError(statusCode, message, messageId);
                case HttpURLConnection.HTTP_NOT_FOUND:
                    return new UserNotFoundError(statusCode, message, messageId);
                case HttpURLConnection.HTTP_PRECON_FAILED:
                    return new LoyaltyTermNotApprovedError(statusCode, message, messageId);
                default:
                    break;
            }
        }
        return new ApiErrorEntity(statusCode, message, messageId);
    }

    private static int statusCode(VolleyError error) {
        NetworkResponse response = error != null ? error.networkResponse : null;
        return response != null ? response.statusCode : 0;
    }

    private static String responseMessage(VolleyError error) {
        NetworkResponse response = error != null ? error.networkResponse : null;
        if (response == null || response.data == null) {
            return "";
        }
        return new String(response.data, StandardCharsets.UTF_8);
    }
}
