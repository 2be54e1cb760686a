/*
 * Declares RefreshTarget, an interface with no methods or constants.
 */
package com.brimemex.ptbuskits.ui.refresh;

public interface RefreshTarget {}
