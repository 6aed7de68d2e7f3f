/*
 * Stand-in for Amazon's APS SDK, which no registry here serves: only what this project calls or
 * overrides, with plain behaviour and no bid server.
 */
package com.amazon.device.ads;

public class AdError {
    public enum ErrorCode {
        NO_ERROR, REQUEST_ERROR
    }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
