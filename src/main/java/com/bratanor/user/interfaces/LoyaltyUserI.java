package com.bratanor.user.interfaces;

/**
 * A loyalty user: a community user with an identity and the age-limit consent.
 */
public interface LoyaltyUserI extends CommonCommunityUserI {
    String getCommunityId();

    /**
     * This is a primitive boolean, unlike the boxed consents, so it is never null.
     */
    boolean getAgeLimitAccepted();

    void setAgeLimitAccepted(boolean ageLimitAccepted);
}
