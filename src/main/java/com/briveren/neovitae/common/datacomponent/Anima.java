package com.briveren.neovitae.common.datacomponent;

import com.briveren.neovitae.api.soul.AnimaTicket;

/** A player's network of life essence (EV). */
public class Anima {
    private int currentEV;

    public int getCurrentEV() {
        return currentEV;
    }

    public void add(AnimaTicket ticket) {
        currentEV += ticket.amount();
    }

    /** Takes the ticket's amount, or what is left when that is less; returns what was taken. */
    public int syphon(AnimaTicket ticket) {
        int taken = Math.min(currentEV, ticket.amount());
        currentEV -= taken;
        return taken;
    }
}
