/*
 * Carries one crafting result and its inputs to listeners, with one nested subclass for each
 * station, AlchemyTable and Forge.
 */
package com.briveren.neovitae.common.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/** Posted on the game bus when a station crafts; listeners may change the output. Listen to a station's subclass. */
public abstract class NeoVitaeCraftedEvent extends Event {
    private final ItemStack[] inputs;
    /**
     * Not final, because setOutput lets a listener replace the result.
     */
    private ItemStack output;

    protected NeoVitaeCraftedEvent(ItemStack output, ItemStack[] inputs) {
        this.output = output;
        this.inputs = inputs;
    }

    public ItemStack getOutput() {
        return output;
    }

    public void setOutput(ItemStack output) {
        this.output = output;
    }

    public ItemStack[] getInputs() {
        // Cloning the array keeps callers from swapping entries held here. The clone is shallow,
        // so the stacks inside are the same objects.
        return inputs.clone();
    }

    public static class AlchemyTable extends NeoVitaeCraftedEvent {
        public AlchemyTable(ItemStack output, ItemStack[] inputs) {
            super(output, inputs);
        }
    }

    public static class Forge extends NeoVitaeCraftedEvent {
        public Forge(ItemStack output, ItemStack[] inputs) {
            super(output, inputs);
        }
    }
}
