/*
 * Receives progress updates as a single integer value.
 */
package com.evrafen.yingao.offers;

public interface ProgressCallback {
    void onProgress(int progress);
}
