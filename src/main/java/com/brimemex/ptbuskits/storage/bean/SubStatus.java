/*
 * Pairs an int position with a subed string.
 */
package com.brimemex.ptbuskits.storage.bean;

public class SubStatus {
    private int position;
    private String subed;

    /**
     * Leaves position at 0, so use the two-argument constructor when the position matters.
     */
    public SubStatus(String subed) {
        this.subed = subed;
    }

    public SubStatus(int position, String subed) {
        this.position = position;
        this.subed = subed;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSubed() {
        return subed;
    }

    public void setSubed(String subed) {
        this.subed = subed;
    }
}
