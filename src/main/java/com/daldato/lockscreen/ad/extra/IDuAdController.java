/*
 * Controller contract; ADCardController leaves load, setPriority and clearCache as empty methods.
 */
package com.daldato.lockscreen.ad.extra;

public interface IDuAdController {
    void load();

    void fill();

    void setPriority(String[] priority);

    void destroy();

    void clearCache();
}
