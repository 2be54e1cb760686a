/*
 * Fixed bounds with getters only. The fields lack @Expose, so JsonHelper's Gson never overwrites
 * them.
 */
package com.brimemex.ptbuskits.forum.bean;

/**
 * Bounds of a post or reply body in GBK bytes.
 */
public class ReplyLimit {

    private int minpostsize = 10;

    private int maxpostsize = 10000;

    public int getMinpostsize() {
        return minpostsize;
    }

    public int getMaxpostsize() {
        return maxpostsize;
    }
}
