/*
 * Keeps a running EV total that tickets add to and syphon draws from.
 */
package com.briveren.neovitae.common.datacomponent;

import com.briveren.neovitae.api.soul.AnimaTicket;

public class Anima {
    private int currentEV;

    public int getCurrentEV() {
        return currentEV;
    }

    public void add(AnimaTicket ticket) {
        currentEV += ticket.amount();
    }

    public int syphon(AnimaTicket ticket) {
        // The draw is capped at what is held: with 5 held, a ticket of 8 returns 5 and leaves 0.
        int taken = Math.min(currentEV, ticket.amount());
        currentEV -= taken;
        return taken;
    }
}
