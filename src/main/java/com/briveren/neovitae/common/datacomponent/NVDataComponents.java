/*
 * Registers the mod's item data component types through a deferred register: a Double spiritus
 * amount and an owner Binding. Each holder resolves only after the register has run.
 */
package com.briveren.neovitae.common.datacomponent;

import com.briveren.neovitae.NeoVitae;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NVDataComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, NeoVitae.MODID);

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> SPIRITUS_AMOUNT = COMPONENTS.register("spiritus_amount", DataComponentType::new);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Binding>> BINDING = COMPONENTS.register("binding", DataComponentType::new);

    private NVDataComponents() {}
}
