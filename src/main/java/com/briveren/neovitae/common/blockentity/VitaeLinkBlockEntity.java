/*
 * Vitae link block entity holding its craft tier, maximum link tier, link and crafting flags,
 * progress, and essence required. Getters expose each value. In this class only loadAdditional
 * assigns them, and saveAdditional writes them back under the same keys.
 */
package com.briveren.neovitae.common.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class VitaeLinkBlockEntity extends BaseBlockEntity {
    private int craftTier;
    private int maxLinkTier;
    private boolean linked;
    /**
     * Saved and loaded under the key "crafting", not the field name, so renaming the field must
     * not change the key.
     */
    private boolean clientCrafting;
    private int progress;
    private int essenceRequired;

    public VitaeLinkBlockEntity(BlockPos pos, BlockState state) {
        super(NVTiles.VITAE_LINK_TYPE.get(), pos, state);
    }

    public int getCraftTier() {
        return craftTier;
    }

    public int getMaxLinkTier() {
        return maxLinkTier;
    }

    public boolean isLinked() {
        return linked;
    }

    public boolean isClientCrafting() {
        return clientCrafting;
    }

    public int getProgress() {
        return progress;
    }

    public int getEssenceRequired() {
        return essenceRequired;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        craftTier = tag.getInt("craftTier");
        maxLinkTier = tag.getInt("maxLinkTier");
        linked = tag.getBoolean("linked");
        // These keys must match those in saveAdditional; a missing key reads as 0 or false.
        clientCrafting = tag.getBoolean("crafting");
        progress = tag.getInt("progress");
        essenceRequired = tag.getInt("essenceRequired");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("craftTier", craftTier);
        tag.putInt("maxLinkTier", maxLinkTier);
        tag.putBoolean("linked", linked);
        tag.putBoolean("crafting", clientCrafting);
        tag.putInt("progress", progress);
        tag.putInt("essenceRequired", essenceRequired);
    }
}
