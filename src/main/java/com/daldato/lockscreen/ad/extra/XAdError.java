/*
 * Holds an AError built from a code and message, and reads both back through getters that fall
 * back to 0 and "" when it is null.
 */
package com.daldato.lockscreen.ad.extra;

import com.work.on.nativ.AError;

public class XAdError {

    AError adError;

    public XAdError(int code, String message) {
        adError = new AError(code, message);
    }

    public int getErrorCode() {
        return adError!= null ? adError.getErrorCode():0;
    }

    public String getErrorMessage() {
        return adError != null ? adError.getErrorMessage():"";
    }
}
