package com.bratanor.hyperinutils.helpers

import android.app.Activity
import androidx.annotation.StringRes
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Whole hours from [from] to [to]; 0 when less than an hour has passed.
 */
fun differenceInHours(from: Date, to: Date): Int =
    TimeUnit.MILLISECONDS.toHours(to.time - from.time).toInt()

/**
 * Same as [NavigationHelper.navigateToHome].
 */
fun navigateToHome(activity: Activity, mainClass: Class<*>) =
    NavigationHelper.navigateToHome(activity, mainClass)

/**
 * Same as [ErrorHelper.showGenericError].
 */
fun showGenericError(activity: Activity, @StringRes messageId: Int) =
    ErrorHelper.showGenericError(activity, messageId)
