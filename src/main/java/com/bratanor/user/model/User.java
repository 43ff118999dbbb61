/*
 * Plain data holder for one user, filled by Gson or by its setters. Its logic sits in a few
 * methods. update merges the app-kept state of an older copy into a fresh server copy, and
 * userCopy takes a snapshot whose lists and date can change without touching this user.
 * getCapitalizedFullName builds the display name. The consent list is swapped for an empty one
 * whenever it is found null, so callers can always add to it.
 */
package com.bratanor.user.model;

import androidx.databinding.BaseObservable;

import com.bratanor.user.interfaces.IntranetUserI;
import com.bratanor.user.interfaces.LoyaltyUserI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The one user record: identity (communityId + userToken), profile, consents and the login flag.
 * Gson maps the fields by name to the server's user JSON; loggedIn and joinedDate are kept by the
 * app only and are therefore transient. Observable, so data-bound layouts can register on it.
 */
public class User extends BaseObservable implements LoyaltyUserI, IntranetUserI {
    private String communityId;
    private String userToken;
    private String firstName;
    private String lastName;
    private String emailAddress;
    private String newEmailAddress;
    private String phoneNumber;
    /** In the shopping centre's stored date-of-birth format, not the display format. */
    private String dateOfBirth;
    private String postalCode;
    /** "female", "male" or "none", see Gender. */
    private String gender;
    private Boolean personnelUser;
    private String storeName;
    private Boolean smsSendingAccepted;
    private Boolean emailSendingAccepted;
    private Boolean termsOfServiceAccepted;
    private Boolean privacyPolicyAccepted;
    /**
     * A primitive, so unlike the other consents this reads false, never null, when the server
     * omits it.
     */
    private boolean ageLimitAccepted;
    /**
     * Gson can still set this to null from an explicit JSON null, so code in this class reads it
     * through getConsentDocumentsAccepted rather than directly.
     */
    private List<Long> consentDocumentsAccepted = new ArrayList<>();
    private List<CommunityPreference> contentPreferences;
    private List<Child> children;
    private transient boolean loggedIn;
    private transient Date joinedDate;

    public User() {
    }

    /**
     * Takes over from an older copy of this user what only the app keeps: the login flag and the
     * joined date, and the identity when this copy has none (a server answer may omit it).
     */
    public void update(User other) {
        // The other copy's values win here even when this copy already has its own, because a
        // server answer never carries these transient fields.
        loggedIn = other.loggedIn;
        joinedDate = other.joinedDate;
        // Only a null identity is filled. An empty string in this copy counts as present and is
        // kept.
        if (communityId == null) {
            communityId = other.communityId;
        }
        if (userToken == null) {
            userToken = other.userToken;
        }
    }

    /**
     * An independent copy: changing the copy (or its lists) leaves this user unchanged.
     */
    public User userCopy() {
        User copy = new User();
        copy.communityId = communityId;
        copy.userToken = userToken;
        copy.firstName = firstName;
        copy.lastName = lastName;
        copy.emailAddress = emailAddress;
        copy.newEmailAddress = newEmailAddress;
        copy.phoneNumber = phoneNumber;
        copy.dateOfBirth = dateOfBirth;
        copy.postalCode = postalCode;
        copy.gender = gender;
        copy.personnelUser = personnelUser;
        copy.storeName = storeName;
        copy.smsSendingAccepted = smsSendingAccepted;
        copy.emailSendingAccepted = emailSendingAccepted;
        copy.termsOfServiceAccepted = termsOfServiceAccepted;
        copy.privacyPolicyAccepted = privacyPolicyAccepted;
        copy.ageLimitAccepted = ageLimitAccepted;
        // Goes through the getter so a null list becomes an empty copy; new ArrayList<>(null)
        // would throw.
        copy.consentDocumentsAccepted = new ArrayList<>(getConsentDocumentsAccepted());
        // Null stays null so the copy keeps "unset" apart from "empty". The element objects are
        // shared with this user, only the list is new.
        copy.contentPreferences = contentPreferences == null ? null : new ArrayList<>(contentPreferences);
        copy.children = children == null ? null : new ArrayList<>(children);
        copy.loggedIn = loggedIn;
        // A Date is mutable, so the copy gets its own instance; setTime on the copy's date leaves
        // this user's date unchanged.
        copy.joinedDate = joinedDate == null ? null : new Date(joinedDate.getTime());
        return copy;
    }

    /**
     * First and last name with each word starting in upper case; null when the user has neither.
     */
    public String getCapitalizedFullName() {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{firstName, lastName}) {
            // A null or all-blank part adds nothing, so a user with only a last name gets just
            // that.
            if (part == null || part.trim().isEmpty()) {
                continue;
            }
            // Splitting the trimmed part on whitespace runs gives no empty words, e.g. "  anna
            // MARIA " yields "anna" and "MARIA".
            for (String word : part.trim().split("\\s+")) {
                // The space goes before every word but the first, which also joins the last name
                // onto the first.
                if (name.length() > 0) {
                    name.append(' ');
                }
                // Each word is non-empty, so substring(0, 1) cannot fail. The rest is lowered, so
                // "MARIA" becomes "Maria" and "McKay" becomes "Mckay"; case mapping follows the
                // device locale.
                name.append(word.substring(0, 1).toUpperCase(Locale.getDefault()))
                    .append(word.substring(1).toLowerCase(Locale.getDefault()));
            }
        }
        // Null rather than an empty string, so callers can tell "no name" by a null check.
        return name.length() == 0 ? null : name.toString();
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getNewEmailAddress() {
        return newEmailAddress;
    }

    public void setNewEmailAddress(String newEmailAddress) {
        this.newEmailAddress = newEmailAddress;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Boolean getPersonnelUser() {
        return personnelUser;
    }

    public String getStoreName() {
        return storeName;
    }

    @Override
    public Boolean getSmsSendingAccepted() {
        return smsSendingAccepted;
    }

    public void setSmsSendingAccepted(Boolean smsSendingAccepted) {
        this.smsSendingAccepted = smsSendingAccepted;
    }

    @Override
    public Boolean getEmailSendingAccepted() {
        return emailSendingAccepted;
    }

    public void setEmailSendingAccepted(Boolean emailSendingAccepted) {
        this.emailSendingAccepted = emailSendingAccepted;
    }

    @Override
    public Boolean getTermsOfServiceAccepted() {
        return termsOfServiceAccepted;
    }

    @Override
    public Boolean getPrivacyPolicyAccepted() {
        return privacyPolicyAccepted;
    }

    @Override
    public boolean getAgeLimitAccepted() {
        return ageLimitAccepted;
    }

    @Override
    public void setAgeLimitAccepted(boolean ageLimitAccepted) {
        this.ageLimitAccepted = ageLimitAccepted;
    }

    /**
     * Never null: a user without consents (or parsed from JSON with null) has an empty list.
     */
    @Override
    public List<Long> getConsentDocumentsAccepted() {
        // The new list is stored in the field, so later calls return the same list and anything
        // added to it belongs to this user.
        if (consentDocumentsAccepted == null) {
            consentDocumentsAccepted = new ArrayList<>();
        }
        return consentDocumentsAccepted;
    }

    public void setConsentDocumentsAccepted(List<Long> consentDocumentsAccepted) {
        // Null is accepted here; the getter turns it into an empty list on the next read.
        this.consentDocumentsAccepted = consentDocumentsAccepted;
    }

    public List<CommunityPreference> getContentPreferences() {
        return contentPreferences;
    }

    public List<Child> getChildren() {
        return children;
    }

    /**
     * Gson skips transient fields, so a user parsed from a server answer reads false here until
     * update copies the flag over.
     */
    public boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public Date getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(Date joinedDate) {
        this.joinedDate = joinedDate;
    }
}
