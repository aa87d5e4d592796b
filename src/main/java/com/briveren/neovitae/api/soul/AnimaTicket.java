/*
 * Record holding one int amount; create is a plain factory for it.
 */
package com.briveren.neovitae.api.soul;

public record AnimaTicket(int amount) {
    public static AnimaTicket create(int amount) {
        return new AnimaTicket(amount);
    }
}
