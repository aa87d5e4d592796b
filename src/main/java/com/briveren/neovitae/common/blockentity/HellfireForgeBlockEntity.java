/*
 * Forge block entity holding up to CAPACITY spiritus of one type, readable through
 * ISpiritusStorage. drain gives out at most what is stored, and absorbIntoGem uses it on each
 * neighbouring forge to fill a gem up to GEM_CAPACITY. The amount and the type are kept in NBT.
 */
package com.briveren.neovitae.common.blockentity;

import com.briveren.neovitae.api.spiritus.ISpiritusStorage;
import com.briveren.neovitae.common.datacomponent.NVDataComponents;
import com.briveren.neovitae.common.datacomponent.SpiritusType;
import com.briveren.neovitae.common.tag.NVTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class HellfireForgeBlockEntity extends BaseBlockEntity implements ISpiritusStorage {
    public static final double CAPACITY = 1000;
    public static final double GEM_CAPACITY = 64;

    private double stored;
    @Nullable
    private SpiritusType type;

    public HellfireForgeBlockEntity(BlockPos pos, BlockState state) {
        super(NVTiles.HELLFIRE_FORGE_TYPE.get(), pos, state);
    }

    @Override
    public double getStored() {
        return stored;
    }

    @Override
    public double getCapacity() {
        return CAPACITY;
    }

    @Nullable
    @Override
    public SpiritusType getStoredType() {
        // An empty forge reports no type even though the field keeps its last value.
        return stored > 0 ? type : null;
    }

    public double drain(double amount) {
        // Capped by the amount stored; for example, stored 5 with a request of 14 takes 5 and
        // leaves 0.
        double taken = Math.min(stored, amount);
        stored -= taken;
        setChanged();
        return taken;
    }

    /**
     * Tops a spiritus gem up to GEM_CAPACITY from the forges next to pos. The gem stack is changed
     * in place; true when it took anything.
     */
    public static boolean absorbIntoGem(Level level, BlockPos pos, ItemStack gem) {
        if (!gem.is(NVTags.Items.SPIRITUS_GEM)) return false;
        // A gem with no amount yet counts as empty.
        double amount = gem.getOrDefault(NVDataComponents.SPIRITUS_AMOUNT, 0D);
        double before = amount;
        // Forges are visited in Direction.values() order and the loop stops once the gem is full.
        // For example, a gem at 50 next to a forge holding 10 asks it for 14, gets 10, and asks
        // the next forge for 4.
        for (Direction direction : Direction.values()) {
            if (amount >= GEM_CAPACITY) break;
            if (level.getBlockEntity(pos.relative(direction)) instanceof HellfireForgeBlockEntity forge) {
                amount += forge.drain(GEM_CAPACITY - amount);
            }
        }
        // If no neighbour gave anything, the gem is left untouched.
        if (amount == before) return false;
        gem.set(NVDataComponents.SPIRITUS_AMOUNT, amount);
        return true;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read as 0.
        stored = tag.getDouble("stored");
        // A saved name that matches no SpiritusType makes valueOf throw.
        type = tag.contains("type") ? SpiritusType.valueOf(tag.getString("type")) : null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putDouble("stored", stored);
        // A null type writes no key, so loading restores null.
        if (type != null) tag.putString("type", type.name());
    }
}
