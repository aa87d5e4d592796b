// The README's example: it plays the host's part, starting NeoVitae through the stand-in's mod loader,
// then builds a formed Sanguine Crafter and packs iron ingots into blocks with it.

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.api.soul.AnimaTicket;
import com.briveren.neovitae.client.NeoVitaeClient;
import com.briveren.neovitae.common.block.NVBlocks;
import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity;
import com.briveren.neovitae.compat.jei.NeoVitaeJeiPlugin;
import com.briveren.neovitae.util.helper.AnimaHelper;
import com.mojang.authlib.GameProfile;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class NeoVitaeExample {
    public static void main(String[] args) {
        ModLoader.load(NeoVitae.class, NeoVitaeClient.class, NeoVitaeJeiPlugin.class);

        // Recipes as a data pack supplies them: nine ingots to a block, and a block back to nine ingots.
        MinecraftServer server = new MinecraftServer();
        server.getRecipeManager().add(new RecipeHolder<>(Identifier.parse("iron_block"),
                new ShapelessRecipe(new ItemStack(Items.IRON_BLOCK), Collections.nCopies(9, Ingredient.of(Items.IRON_INGOT)))));
        server.getRecipeManager().add(new RecipeHolder<>(Identifier.parse("iron_ingot_from_iron_block"),
                new ShapelessRecipe(new ItemStack(Items.IRON_INGOT, 9), List.of(Ingredient.of(Items.IRON_BLOCK)))));
        ServerLevel level = new ServerLevel(server);
        ServerPlayer owner = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Vitae"));
        server.getPlayerList().placeNewPlayer(owner);
        AnimaHelper.getAnima(owner.getUUID()).add(AnimaTicket.create(1000));

        // The 3x3x2 around the center-top block, the controller on its north face; one hellforged and one swift casing.
        BlockPos center = new BlockPos(0, 65, 0);
        BlockPos controllerPos = center.relative(Direction.NORTH);
        int placed = 0;
        for (int dy = -1; dy <= 0; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    if (pos.equals(center) || pos.equals(controllerPos)) continue;
                    placed++;
                    Block casing = (placed == 1 ? NVBlocks.HELLFORGED_SANGUINE_CASING : placed == 2 ? NVBlocks.SWIFT_SANGUINE_CASING : NVBlocks.SANGUINE_CASING).block().get();
                    level.setBlock(pos, casing.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        // The owner, facing south, places the controller: it faces north, back towards them.
        owner.setYRot(0);
        NVBlocks.SANGUINE_CRAFTER.item().get().place(new BlockPlaceContext(level, owner, new ItemStack(NVBlocks.SANGUINE_CRAFTER.item().get()), controllerPos));
        SanguineCrafterBlockEntity crafter = (SanguineCrafterBlockEntity) level.getBlockEntity(controllerPos);
        level.tick();

        // A hopper above a casing inserts 18 ingots through that casing's item capability.
        IItemHandler fromAbove = level.getCapability(Capabilities.ItemHandler.BLOCK, center.offset(1, 0, 0), Direction.UP);
        ItemStack ingots = new ItemStack(Items.IRON_INGOT, 18);
        for (int slot = 0; slot < fromAbove.getSlots() && !ingots.isEmpty(); slot++) ingots = fromAbove.insertItem(slot, ingots, false);

        crafter.setMode(SanguineCrafterBlockEntity.Mode.PACKING);
        for (int i = 0; i < 40; i++) level.tick();

        System.out.println("status: " + crafter.getStatus() + ", parallel: " + crafter.getParallel() + ", speed: " + crafter.getSpeedMultiplier()
                + ", EV left: " + AnimaHelper.getAnima(owner.getUUID()).getCurrentEV());
        for (int slot = SanguineCrafterBlockEntity.OUTPUT_START; slot < SanguineCrafterBlockEntity.OUTPUT_START + SanguineCrafterBlockEntity.OUTPUT_COUNT; slot++) {
            ItemStack out = crafter.inv.getStackInSlot(slot);
            if (!out.isEmpty()) System.out.println("output slot " + slot + ": " + out.getCount() + " x " + BuiltInRegistries.ITEM.getKey(out.getItem()));
        }
    }
}
