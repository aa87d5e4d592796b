/*
 * Colours an item stack from the pillar accent stored in its block-state data component, in the
 * same way the block tint does.
 */
package com.briveren.neovitae.client.color;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.common.block.PillarAccent;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;

import org.jetbrains.annotations.Nullable;

public record PillarAccentItemColor() implements ItemTintSource {
    public static final Identifier ID = NeoVitae.rl("pillar_accent");
    /**
     * A unit codec stores nothing and decodes to this one instance, which fits because the record
     * has no components.
     */
    public static final MapCodec<PillarAccentItemColor> MAP_CODEC = MapCodec.unit(new PillarAccentItemColor());

    @Override
    public int calculate(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity) {
        // Stacks without the component fall back to the empty properties, so the lookup below
        // gives null rather than failing.
        var state = stack.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY);
        var accent = state.get(PillarAccent.PROPERTY);
        // Fallback tint when the stack carries no accent
        return 0xFF000000 | (accent != null ? accent.color() : 0x90FEE9);
    }

    @Override
    public MapCodec<PillarAccentItemColor> type() {
        // The shared codec identifies this tint type when it is serialised.
        return MAP_CODEC;
    }
}
