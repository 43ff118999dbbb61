package app.loyalty.profile

import com.bratanor.loyalty.activity.LoyaltyEditProfileActivity

/**
 * Holds the edit-profile screen for the actions that later act on it (SendToVerificationAction).
 */
class EditProfileOwner(val activity: LoyaltyEditProfileActivity)
