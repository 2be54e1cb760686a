package com.brimemex.ptbuskits.common;

/**
 * Marks the login, register and retrieve-password screens, which ActivityStack closes together.
 */
public interface Marker {
}
