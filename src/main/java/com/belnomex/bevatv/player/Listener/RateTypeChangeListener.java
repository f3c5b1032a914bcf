/*
 * Single no-argument callback that an owner invokes to signal a change.
 */
package com.belnomex.bevatv.player.Listener;

public interface RateTypeChangeListener {
    public void changeRateType();
}
