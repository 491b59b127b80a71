package com.norratia.app.server.model;

/**
 * The result of a field check or of sending the verification email.
 */
public enum UserErrorCode {
    OK, INVALID_USERNAME, USERNAME_UNAVAILABLE, EMAIL_UNAVAILABLE, EMAIL_BLACKLISTED, ALREADY_VERIFIED
}
