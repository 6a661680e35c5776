package com.daldato.lockscreen.request;

/**
 * Response include http status code and server return data
 */
public class HttpResponse {
    public int responseCode;
    public String result;

    /**
     * Stores the HTTP status code and the response body exactly as given; neither is checked.
     */
    public HttpResponse(int code, String result) {
        responseCode = code;
        this.result = result;
    }
}
