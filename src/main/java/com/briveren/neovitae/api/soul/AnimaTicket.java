package com.briveren.neovitae.api.soul;

/** An amount of EV to move into or out of a network. */
public record AnimaTicket(int amount) {
    public static AnimaTicket create(int amount) {
        return new AnimaTicket(amount);
    }
}
