/*
 * Registers the mod's items through a deferred register, so each holder resolves only after
 * registration runs.
 */
package com.briveren.neovitae.common.item;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.common.datacomponent.NVDataComponents;
import com.briveren.neovitae.common.item.athanor.CuttingFluidItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NVItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, NeoVitae.MODID);

    public static final DeferredHolder<Item, Item> RAW_SPIRITUS = ITEMS.register("raw_spiritus", () -> new Item(new Item.Properties()));
    /**
     * A tier 1 orb that never stacks.
     */
    public static final DeferredHolder<Item, BloodOrbItem> BLOOD_ORB = ITEMS.register("blood_orb",
            () -> new BloodOrbItem(1, new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, Item> SPIRITUS_GEM = ITEMS.register("spiritus_gem",
            () -> new Item(new Item.Properties().stacksTo(1).component(NVDataComponents.SPIRITUS_AMOUNT.get(), 0D)));
    public static final DeferredHolder<Item, CuttingFluidItem> CUTTING_FLUID = ITEMS.register("cutting_fluid",
            () -> new CuttingFluidItem(new Item.Properties().durability(16)));

    private NVItems() {}
}
