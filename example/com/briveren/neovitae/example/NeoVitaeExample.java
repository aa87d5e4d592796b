// The README's example: it plays the host's part, starting NeoVitae through the stand-in's mod loader,
// then packs iron ingots into blocks with a formed Sanguine Crafter.
package com.briveren.neovitae.example;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.api.soul.AnimaTicket;
import com.briveren.neovitae.client.NeoVitaeClient;
import com.briveren.neovitae.common.block.NVBlocks;
import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity;
import com.briveren.neovitae.compat.jei.NeoVitaeJeiPlugin;
import com.briveren.neovitae.util.helper.AnimaHelper;
import com.mojang.authlib.GameProfile;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class NeoVitaeExample {
    public static void main(String[] args) {
        // Runs first, so NeoVitae, its client class and the JEI plugin are loaded through the mod
        // loader before any server, level or block below is used.
        start();
        MinecraftServer server = new MinecraftServer();
        // Nine ingots make one iron block, so the 18 ingots inserted later allow at most two
        // blocks, which is the count the printout reports as output.
        server.getRecipeManager().add(new RecipeHolder<>(Identifier.parse("iron_block"),
                new ShapelessRecipe(new ItemStack(Items.IRON_BLOCK), Collections.nCopies(9, Ingredient.of(Items.IRON_INGOT)))));
        // The reverse recipe, one block into nine ingots, is in the same recipe manager, so the
        // crafter sees both directions.
        server.getRecipeManager().add(new RecipeHolder<>(Identifier.parse("iron_ingot"),
                new ShapelessRecipe(new ItemStack(Items.IRON_INGOT, 9), List.of(Ingredient.of(Items.IRON_BLOCK)))));
        ServerLevel level = new ServerLevel(server);
        // A random UUID gives each run a fresh owner, and adding the player to the list lets code
        // that looks players up by UUID find them.
        ServerPlayer owner = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Vitae"));
        server.getPlayerList().placeNewPlayer(owner);
        // The owner's anima gets a 1000 EV ticket, and the printout's "EV left" shows what the
        // crafting took from it.
        AnimaHelper.getAnima(owner.getUUID()).add(AnimaTicket.create(1000));
        BlockPos center = new BlockPos(0, 65, 0);
        // With one hellforged and one swift casing, i = 0 at offset (-1, -1, -1) gets hellforged,
        // i = 1 at (0, -1, -1) gets swift, and the other 14 casings are plain.
        SanguineCrafterBlockEntity crafter = buildCrafter(level, owner, center, 1, 1);
        level.tick();
        // A hopper above a casing inserts 18 ingots through its item capability.
        IItemHandler fromAbove = level.getCapability(Capabilities.ItemHandler.BLOCK, center.offset(1, 0, 0), Direction.UP);
        // Offset (1, 0, 0) is the casing east of center in center's own layer: loop index 14, the
        // 13th casing placed, so a plain one. The remainder that insertItem returns is not
        // checked.
        fromAbove.insertItem(0, new ItemStack(Items.IRON_INGOT, 18), false);
        crafter.setMode(SanguineCrafterBlockEntity.Mode.PACKING);
        // Forty game ticks give the crafter time to work, and the results are read only after all
        // of them.
        for (int i = 0; i < 40; i++) level.tick();
        System.out.println("status " + crafter.getStatus() + ", parallel " + crafter.getParallel() + ", speed " + crafter.getSpeedMultiplier()
                + ", EV left " + AnimaHelper.getAnima(owner.getUUID()).getCurrentEV() + ", output " + crafter.inv.getStackInSlot(18).getCount() + " iron blocks");
    }

    public static void start() {
        ModLoader.load(NeoVitae.class, NeoVitaeClient.class, NeoVitaeJeiPlugin.class);
    }

    /** Casings fill the 3x3x2 under and around center (hellforged ones first, then swift ones); the owner, facing south, places the controller north of it. */
    public static SanguineCrafterBlockEntity buildCrafter(ServerLevel level, ServerPlayer owner, BlockPos center, int hellforged, int swift) {
        BlockPos controllerPos = center.relative(Direction.NORTH);
        int placed = 0;
        for (int i = 0; i < 18; i++) {
            // Index i walks x fastest, then z, then the layer: x = i % 3 - 1, z = i / 3 % 3 - 1, y
            // = i / 9 - 1. So 0 to 8 fill the layer below and 9 to 17 the layer of center. i = 13
            // is center and i = 10 is controllerPos; both are skipped, leaving 16 casings.
            BlockPos pos = center.offset(i % 3 - 1, i / 9 - 1, i / 3 % 3 - 1);
            if (pos.equals(center) || pos.equals(controllerPos)) continue;
            // placed counts only casings actually set, so the skipped spots don't use up the
            // hellforged or swift quota, and any quota beyond 16 in total goes unused.
            Block casing = (placed < hellforged ? NVBlocks.HELLFORGED_SANGUINE_CASING : placed < hellforged + swift ? NVBlocks.SWIFT_SANGUINE_CASING : NVBlocks.SANGUINE_CASING).block().get();
            level.setBlock(pos, casing.defaultBlockState(), Block.UPDATE_ALL);
            placed++;
        }
        // Yaw 0 is the southward facing; it is set right before placing because the place context
        // is built from the owner.
        owner.setYRot(0);
        NVBlocks.SANGUINE_CRAFTER.item().get().place(new BlockPlaceContext(level, owner, new ItemStack(NVBlocks.SANGUINE_CRAFTER.item().get()), controllerPos));
        // If placement left no block entity here the result is null, and any other block entity
        // type throws ClassCastException.
        return (SanguineCrafterBlockEntity) level.getBlockEntity(controllerPos);
    }
}
