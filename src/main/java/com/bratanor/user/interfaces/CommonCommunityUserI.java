package com.bratanor.user.interfaces;

import java.util.List;

/**
 * The profile and consents of a community (loyalty) user, as the registration and profile
 * screens read them.
 */
public interface CommonCommunityUserI {
    String getFirstName();

    String getLastName();

    String getPhoneNumber();

    String getEmailAddress();

    String getPostalCode();

    /** The stored value, see Gender. */
    String getGender();

    /** In the stored date-of-birth format. */
    String getDateOfBirth();

    /**
     * The consent getters return boxed Boolean and may return null, so callers should compare the
     * value rather than unbox it.
     */
    Boolean getTermsOfServiceAccepted();

    Boolean getPrivacyPolicyAccepted();

    Boolean getSmsSendingAccepted();

    Boolean getEmailSendingAccepted();

    /** Ids of the documents the user consented to; never null. */
    List<Long> getConsentDocumentsAccepted();
}
