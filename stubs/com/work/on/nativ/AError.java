package com.work.on.nativ;

/**
 * Stand-in for the ad SDK's error, which can't be had here: a code and a message.
 */
public class AError {

    private final int mCode;

    private final String mMessage;

    public AError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getErrorMessage() {
        return mMessage;
    }
}
