package com.bratanor.commonCommunity.models

/**
 * A code was already sent a moment ago; the dialog's button can still go on with that code.
 */
class TooManyRequestError(message: String) : UIErrorEntity(null, message) {
    /**
     * Replaces any earlier action; the dialog runs it when its button is pressed.
     */
    fun setPositiveAction(action: () -> Unit) {
        onPositive = action
    }
}
