package com.norratia.app.server.model;

/**
 * Status part of a reply. Two statuses are equal when their codes are; status_reason is the text
 * the server gives with it.
 */
public class StatusCode {
    public static final StatusCode OK = new StatusCode(200);
    public static final StatusCode ERROR_CODE_VOTE_ACCEPTED = new StatusCode(202);

    public int status_code;
    public String status_reason;

    public StatusCode() {
    }

    public StatusCode(int status_code) {
        this.status_code = status_code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StatusCode && ((StatusCode) o).status_code == status_code;
    }

    @Override
    public int hashCode() {
        return status_code;
    }

    @Override
    public String toString() {
        return status_code + (status_reason != null ? " " + status_reason : "");
    }
}
