package com.bratanor.user.interfaces;

import java.util.List;

/**
 * The profile and consents of a community (loyalty) user, as the registration and profile
 * screens read and change them.
 */
public interface CommonCommunityUserI {
    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);

    String getEmailAddress();

    void setEmailAddress(String emailAddress);

    String getPostalCode();

    void setPostalCode(String postalCode);

    /** The stored value, see Gender. */
    String getGender();

    void setGender(String gender);

    /** In the stored date-of-birth format. */
    String getDateOfBirth();

    void setDateOfBirth(String dateOfBirth);

    Boolean getTermsOfServiceAccepted();

    Boolean getPrivacyPolicyAccepted();

    Boolean getSmsSendingAccepted();

    void setSmsSendingAccepted(Boolean smsSendingAccepted);

    Boolean getEmailSendingAccepted();

    void setEmailSendingAccepted(Boolean emailSendingAccepted);

    /** Ids of the documents the user consented to; never null. */
    List<Long> getConsentDocumentsAccepted();

    void setConsentDocumentsAccepted(List<Long> consentDocumentsAccepted);
}
