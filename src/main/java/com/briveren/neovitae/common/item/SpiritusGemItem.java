package com.briveren.neovitae.common.item;

import net.minecraft.world.item.Item;

/** A gem that holds spiritus, up to its capacity. */
public class SpiritusGemItem extends Item {
    private final double capacity;

    public SpiritusGemItem(double capacity, Properties properties) {
        super(properties);
        this.capacity = capacity;
    }

    public double getCapacity() {
        return capacity;
    }
}
