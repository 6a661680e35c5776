/*
 * Two no-argument callbacks, one for a successful load and one for a load error.
 */
package com.daldato.lockscreen.ad.extra;

public interface FloatADBigImageListener {

    void onloadSuccess();

    void onloadError();

}
