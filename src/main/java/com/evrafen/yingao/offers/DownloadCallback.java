/*
 * Reports a download's outcome: either a completed download with its id and offer, or a failure.
 */
package com.evrafen.yingao.offers;

interface DownloadCallback {
    void downLoadCompleted(String downLoadId, Offer offer);

    void downLoadFalse();
}
