package com.bratanor.user.model;

/**
 * The server's answer to a valid login PIN: the user (with communityId and userToken) and the
 * status code handed on to the screen transition.
 */
public class VerificationDto {
    private User user;
    /**
     * This is primitive, so it is 0 when the JSON omits it.
     */
    private int statusCode;

    public User getUser() {
        return user;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
