/*
 * Exercises the sanguine crafter and the features around it (recipe modes, EV charges, automation
 * sides, saving, chunk loading, menus, JEI transfer, filter keys, tints and computer peripherals)
 * by ticking a level and asserting on slots, statuses and EV. The fluent helpers return the test
 * itself, so setup reads as one chain. Call build before put or slot, since those read the crafter
 * field it assigns. JUnit makes a new instance per test, so server, level and owner are fresh each
 * time, while the static block and AnimaHelper's networks are shared by all tests.
 */
package com.briveren.neovitae;

import static com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briveren.neovitae.api.routing.IFilterKey;
import com.briveren.neovitae.api.soul.AnimaTicket;
import com.briveren.neovitae.client.color.*;
import com.briveren.neovitae.common.NVSounds;
import com.briveren.neovitae.common.block.*;
import com.briveren.neovitae.common.blockentity.*;
import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity.*;
import com.briveren.neovitae.common.datacomponent.NVDataComponents;
import com.briveren.neovitae.common.event.NeoVitaeCraftedEvent;
import com.briveren.neovitae.common.item.NVItems;
import com.briveren.neovitae.common.item.routing.CompositeFilterKey;
import com.briveren.neovitae.common.menu.*;
import com.briveren.neovitae.common.recipe.forge.ForgeRecipe;
import com.briveren.neovitae.common.recipe.tabulavitae.TabulaVitaeRecipe;
import com.briveren.neovitae.common.routing.FilterMatchRules;
import com.briveren.neovitae.common.tag.NVTags;
import com.briveren.neovitae.compat.jei.NeoVitaeJeiPlugin;
import com.briveren.neovitae.example.NeoVitaeExample;
import com.briveren.neovitae.util.helper.AnimaHelper;
import com.mojang.authlib.GameProfile;

import dan200.computercraft.api.ComputerCraftAPI;

import java.util.*;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Each test has a server level with an online owner holding 1000 EV; most build the crafter as the README's example does. */
class NeoVitaeTest {
    /**
     * The multiblock is built around CENTER. Its controller sits one block north, which is where
     * tests open it, remove it and place neighbours against it.
     */
    static final BlockPos CENTER = new BlockPos(0, 65, 0);
    static final BlockPos CONTROLLER = CENTER.relative(Direction.NORTH);
    /**
     * The packing pair: nine ingots make one block, and one block gives back nine ingots.
     */
    static final Item INGOT = Items.IRON_INGOT;
    static final Item BLOCK = Items.IRON_BLOCK;

    static {
        // Runs once per class load, so the example content and this listener serve every test in
        // the class.
        NeoVitaeExample.start();
        // Any forge craft that would output a milk bucket gives two empty buckets instead;
        // aCraftedEventListenerChangesTheOutput depends on this.
        NeoForge.EVENT_BUS.addListener(NeoVitaeCraftedEvent.Forge.class, event -> {
            if (event.getOutput().is(Items.MILK_BUCKET)) event.setOutput(new ItemStack(Items.BUCKET, 2));
        });
    }

    /**
     * Declaration order matters here: owner's initializer calls player(), which needs server and
     * level to be set already.
     */
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server);
    final ServerPlayer owner = player("owner");
    SanguineCrafterBlockEntity crafter;

    ServerPlayer player(String name) {
        // A random UUID gives every player, the binder included, a network of its own in
        // AnimaHelper's static map; a reused UUID would carry EV over from earlier tests.
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), name));
        // Being in the player list is what makes the owner online; the chunk-loading test removes
        // it to get OWNER_OFFLINE.
        server.getPlayerList().placeNewPlayer(player);
        AnimaHelper.getAnima(player.getUUID()).add(AnimaTicket.create(1000));
        return player;
    }

    /**
     * Once formed, build(2, 4) gives parallel 3 and a speed multiplier of 2.0. build(1, 1) shows
     * parallel 2 and speed 125 in the menu data.
     */
    NeoVitaeTest build(int hellforged, int swift) {
        crafter = NeoVitaeExample.buildCrafter(level, owner, CENTER, hellforged, swift);
        return this;
    }

    NeoVitaeTest recipe(Recipe<?> recipe) {
        // Keying the id on the recipe's identity hash gives each recipe added in a test its own id
        // under the test namespace.
        server.getRecipeManager().add(new RecipeHolder<>(Identifier.parse("test:" + System.identityHashCode(recipe)), recipe));
        return this;
    }

    /**
     * Adds a recipe together with its exact reverse, so the ingot/block pair round-trips, which is
     * what PACKING and UNPACKING ask for. build(1, 1) also makes parallel 2.
     */
    NeoVitaeTest packing(int ingots) {
        build(1, 1).recipe(new ShapelessRecipe(stack(BLOCK), Collections.nCopies(9, Ingredient.of(INGOT))))
                .recipe(new ShapelessRecipe(new ItemStack(INGOT, 9), of(BLOCK))).put(0, new ItemStack(INGOT, ingots));
        crafter.setMode(Mode.PACKING);
        return this;
    }

    NeoVitaeTest tick(int ticks) {
        // The crafter only advances when the level ticks, so the counts passed here are how long
        // each test lets it run.
        for (int i = 0; i < ticks; i++) level.tick();
        return this;
    }

    NeoVitaeTest put(int slot, ItemStack stack) {
        // Writes straight into the crafter's inventory, past any side configuration. The tests
        // treat slots 18 to 26 as outputs and ORB_SLOT and GEM_SLOT as the special slots.
        crafter.inv.setStackInSlot(slot, stack);
        return this;
    }

    ItemStack slot(int slot) {
        return crafter.inv.getStackInSlot(slot);
    }

    static ItemStack stack(Item item) {
        return new ItemStack(item);
    }

    /**
     * Makes one single-item Ingredient per argument, in argument order, as the recipe constructors
     * take them.
     */
    static List<Ingredient> of(Item... items) {
        return List.of(items).stream().map(Ingredient::of).toList();
    }

    static ItemStack spiritus(Item item, double amount) {
        ItemStack stack = stack(item);
        // The forge and filter tests read this amount back as the gem's spiritus.
        stack.set(NVDataComponents.SPIRITUS_AMOUNT, amount);
        return stack;
    }

    int ev(Player player) {
        return AnimaHelper.getAnima(player.getUUID()).getCurrentEV();
    }

    ItemStack orbBoundTo(Player player) {
        ItemStack orb = stack(NVItems.BLOOD_ORB.get());
        // The orb goes into hotbar slot 0 before use, and that same stack is returned. Whatever
        // use() records on it therefore comes along into the crafter's orb slot, and the tabula
        // test then charges the binder's network through it.
        player.getInventory().setItem(0, orb);
        orb.getItem().use(level, player, InteractionHand.MAIN_HAND);
        return orb;
    }

    SanguineCasingBlock.Part part(BlockPos pos) {
        // A casing's PART shows whether a formed multiblock has claimed that block; it reads NONE
        // when none has.
        return level.getBlockState(pos).getValue(SanguineCasingBlock.PART);
    }

    IItemHandler handler(BlockPos pos, Direction side) {
        // Asks the block at pos for its item handler from the given side. The tests use casing
        // blocks to see which crafter slots each side opens.
        return level.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
    }

    /** Places a block whose block entity loads the given NBT keys and values. */
    void place(BlockPos pos, Block block, Object... state) {
        CompoundTag tag = new CompoundTag();
        // Keys and values alternate, so ("stored", 100.0) yields one entry. An odd-length list
        // throws at state[i + 1], and a non-String key throws at the cast.
        for (int i = 0; i < state.length; i += 2) tag.putValue((String) state[i], state[i + 1]);
        // The block is set first because its block entity must exist before it can load the tag.
        level.setBlock(pos, block.defaultBlockState(), 3);
        level.getBlockEntity(pos).loadWithComponents(tag, level.registryAccess());
    }

    SanguineCrafterMenu open() {
        // Ticks once so the multiblock forms, then has the owner use the controller with an empty
        // hand, which opens the menu as owner.containerMenu; the cast relies on that.
        build(1, 1).tick(1).crafter.getBlockState().useWithoutItem(level, owner, CONTROLLER);
        return (SanguineCrafterMenu) owner.containerMenu;
    }

    /** The client's side of the menu, built from the data the server wrote when it opened its side. */
    SanguineCrafterMenu clientMenu(Player local) {
        ((ClientLevel) local.level()).setBlock(CONTROLLER, crafter.getBlockState(), 3);
        // Needs open() to have run first, since openMenuData is what it reads. The controller
        // block set in the client level just above is where the menu finds its block entity, which
        // the menu test checks through client.tile.
        return NVMenus.SANGUINE_CRAFTER.get().create(1, local.getInventory(), owner.openMenuData);
    }

    @Test
    void placedCrafterFormsOnItsFirstTickAndUnformsWithoutACasing() {
        // Once formed, the casing parts name their place in the frame: a bottom corner at (-1, -1,
        // -1) from CENTER and a top edge at (+1, 0, 0).
        build(2, 4);
        assertEquals(NVBlocks.SANGUINE_CRAFTER.block().get(), BuiltInRegistries.BLOCK.getValue(NeoVitae.rl("sanguine_crafter")));
        tick(1);
        assertTrue(crafter.getBlockState().getValue(SanguineCrafterBlock.FORMED));
        assertEquals(Status.IDLE, crafter.getStatus());
        assertEquals(3, crafter.getParallel());
        assertEquals(2.0, crafter.getSpeedMultiplier());
        assertEquals(SanguineCasingBlock.Part.BOTTOM_CORNER, part(CENTER.offset(-1, -1, -1)));
        assertEquals(SanguineCasingBlock.Part.TOP_EDGE, part(CENTER.offset(1, 0, 0)));
        // Removing one casing block is enough: within 20 ticks the controller unforms, parallel
        // falls back to 1 and the corner casing reads NONE again.
        level.setBlock(CENTER.offset(1, 0, 0), Blocks.AIR.defaultBlockState(), 3);
        tick(20);
        assertFalse(crafter.getBlockState().getValue(SanguineCrafterBlock.FORMED));
        assertEquals(Status.NOT_FORMED, crafter.getStatus());
        assertEquals(1, crafter.getParallel());
        assertEquals(SanguineCasingBlock.Part.NONE, part(CENTER.offset(-1, -1, -1)));
    }

    @Test
    void autoRunsTheForgeBeforeTheTabula() {
        // No template is set, so the crafter chooses the recipe. A single ingot fits both recipes,
        // and the block in slot 18 (the forge's output, not the tabula's bucket) shows that the
        // forge ran.
        build(0, 0).recipe(new TabulaVitaeRecipe(of(INGOT), stack(Items.BUCKET), 0, 1, 0))
                .recipe(new ForgeRecipe(of(INGOT), stack(BLOCK), 0, 0)).put(0, stack(INGOT)).tick(40);
        assertTrue(slot(18).is(BLOCK));
    }

    @Test
    void craftingFollowsTheTemplateAndGivesBackRemainders() {
        // Template: ingot in slot 0, nothing in 1, milk bucket in 2. The inputs hold one milk
        // bucket and two ingots. One craft puts the block in 18 and the milk's empty bucket in 19
        // as a remainder, leaves one ingot in slot 1, and leaves the owner with 1000 - 10 = 990
        // EV.
        build(0, 0).recipe(new ShapelessRecipe(stack(BLOCK), of(INGOT, Items.MILK_BUCKET))).put(0, stack(Items.MILK_BUCKET)).put(1, new ItemStack(INGOT, 2));
        crafter.setTemplate(Mode.CRAFTING, List.of(stack(INGOT), ItemStack.EMPTY, stack(Items.MILK_BUCKET)));
        tick(20);
        assertTrue(slot(18).is(BLOCK));
        assertTrue(slot(19).is(Items.BUCKET));
        assertEquals(1, slot(1).getCount());
        assertEquals(990, ev(owner));
        // The milk is already used up, so a template that asks for milk has nothing to craft with,
        // and one tick reports it.
        crafter.setTemplate(Mode.CRAFTING, List.of(stack(Items.MILK_BUCKET)));
        assertEquals(Status.MISSING_INGREDIENTS, tick(1).crafter.getStatus());
    }

    @Test
    void tabulaChecksTheOrbAndChargesTheSyphonToItsNetworkAndTheFeeToTheOwner() {
        Item fluid = NVItems.CUTTING_FLUID.get();
        // The third number, 100, is the syphon the binder's network loses. The first recipe's last
        // number is 1 and the second's is 2, which matters for TIER_TOO_LOW below.
        build(0, 0).recipe(new TabulaVitaeRecipe(of(INGOT, fluid), stack(BLOCK), 100, 5, 1))
                .recipe(new TabulaVitaeRecipe(of(Items.BUCKET), stack(BLOCK), 0, 5, 2)).put(0, stack(INGOT)).put(1, stack(fluid));
        crafter.setTemplate(Mode.TABULA, List.of(stack(INGOT), stack(fluid)));
        // With no orb the tabula cannot start, whatever the template says.
        assertEquals(Status.NO_ORB, tick(1).crafter.getStatus());
        ServerPlayer binder = player("binder");
        // The orb belongs to a second player, so the 100 EV syphon comes from the binder (1000 to
        // 900), while the owner pays only the 10 EV fee (1000 to 990).
        put(ORB_SLOT, orbBoundTo(binder)).tick(5);
        assertTrue(slot(18).is(BLOCK));
        assertEquals(900, ev(binder));
        assertEquals(990, ev(owner));
        // The cutting fluid is not used up. Each craft adds one point of DAMAGE to it: 1 after the
        // first craft and 2 after the second.
        assertEquals(1, slot(1).getOrDefault(DataComponents.DAMAGE, 0));
        put(0, stack(INGOT)).tick(5);
        assertEquals(2, slot(1).getOrDefault(DataComponents.DAMAGE, 0));
        // Inputs, template and orb are all in place for the bucket recipe, whose last number is 2
        // where the first recipe's was 1; the crafter refuses it with TIER_TOO_LOW.
        put(2, stack(Items.BUCKET)).crafter.setTemplate(Mode.TABULA, List.of(stack(Items.BUCKET)));
        assertEquals(Status.TIER_TOO_LOW, tick(1).crafter.getStatus());
    }

    @Test
    void feeAndSyphonFromTheOwnersOwnNetworkAreCoveredTogether() {
        // With the orb bound to the owner, syphon and fee come from one network. 995 plus the fee
        // exceeds the owner's 1000 EV, although 995 alone would fit, so the crafter reports
        // NOT_ENOUGH_EV.
        build(0, 0).recipe(new TabulaVitaeRecipe(of(INGOT), stack(BLOCK), 995, 5, 1)).put(0, stack(INGOT)).put(ORB_SLOT, orbBoundTo(owner));
        crafter.setTemplate(Mode.TABULA, List.of(stack(INGOT)));
        assertEquals(Status.NOT_ENOUGH_EV, tick(1).crafter.getStatus());
    }

    @Test
    void forgeDrainsTheGemSlotOrElseBurnsAGemAmongTheInputs() {
        Item gem = NVItems.SPIRITUS_GEM.get();
        // ForgeRecipe takes inputs, output and two numbers, 10 and 4 here. The first craft uses
        // the ingot-only template, and the gem slot goes from 20 to 16.
        build(0, 0).recipe(new ForgeRecipe(of(INGOT), stack(BLOCK), 10, 4)).recipe(new ForgeRecipe(of(INGOT, gem), stack(Items.BUCKET), 10, 4))
                .put(GEM_SLOT, spiritus(gem, 20)).put(0, new ItemStack(INGOT, 2));
        crafter.setTemplate(Mode.FORGE, List.of(stack(INGOT)));
        tick(40);
        assertTrue(slot(18).is(BLOCK));
        assertEquals(16, slot(GEM_SLOT).get(NVDataComponents.SPIRITUS_AMOUNT));
        // The gem slot now holds 5, under the recipe's 10, and the new template includes a gem.
        // That craft consumes the gem in input slot 1 and leaves the slot's 5 untouched.
        put(GEM_SLOT, spiritus(gem, 5)).put(1, spiritus(gem, 20)).crafter.setTemplate(Mode.FORGE, List.of(stack(INGOT), spiritus(gem, 20)));
        tick(40);
        assertTrue(slot(19).is(Items.BUCKET));
        assertTrue(slot(1).isEmpty());
        assertEquals(5, slot(GEM_SLOT).get(NVDataComponents.SPIRITUS_AMOUNT));
    }

    @Test
    void packingAndUnpackingUseOnlyRecipesThatRoundTrip() {
        // The bucket-to-milk recipe has no reverse, so packing never uses it. Once the ingots
        // become a block, the four buckets stay put and the status is NO_RECIPE.
        packing(9).recipe(new ShapelessRecipe(stack(Items.MILK_BUCKET), Collections.nCopies(4, Ingredient.of(Items.BUCKET))))
                .put(1, new ItemStack(Items.BUCKET, 4)).tick(17);
        assertTrue(slot(18).is(BLOCK));
        assertEquals(Status.NO_RECIPE, crafter.getStatus());
        // In UNPACKING, the reverse recipe splits the block in slot 2 into nine ingots in output
        // slot 19, since slot 18 still holds the first block. The buckets in slot 1 stay at 4.
        put(2, stack(BLOCK)).crafter.setMode(Mode.UNPACKING);
        tick(16);
        assertEquals(9, slot(19).getCount());
        assertEquals(4, slot(1).getCount());
    }

    @Test
    void feeOutputLimitFullOutputAndRedstoneStopACraft() {
        // 64 ingots are enough input for every step below, so only the fee, the limit, output
        // space and redstone decide each status.
        packing(64);
        // Leaving 5 EV is less than one craft's fee, which gives NOT_ENOUGH_EV.
        AnimaHelper.getAnima(owner.getUUID()).syphon(AnimaTicket.create(995));
        assertEquals(Status.NOT_ENOUGH_EV, tick(1).crafter.getStatus());
        AnimaHelper.getAnima(owner.getUUID()).add(AnimaTicket.create(1000));
        // A limit of 1 with one block already in slot 18 gives LIMIT_REACHED. Setting 0 lifts the
        // limit, as the later CRAFTING status shows.
        crafter.setOutputLimit(1);
        assertEquals(Status.LIMIT_REACHED, put(18, stack(BLOCK)).tick(1).crafter.getStatus());
        crafter.setOutputLimit(0);
        // Milk buckets do not stack onto each other or onto blocks, so filling output slots 18 to
        // 26 leaves no room.
        for (int i = 18; i < 27; i++) put(i, stack(Items.MILK_BUCKET));
        assertEquals(Status.OUTPUT_FULL, tick(1).crafter.getStatus());
        for (int i = 18; i < 27; i++) put(i, ItemStack.EMPTY);
        // HIGH needs a signal, so the unpowered crafter is DISABLED. Powering the block north of
        // the controller lets it craft, and LOW then disables it while that signal stays.
        crafter.setRedstoneMode(RedstoneMode.HIGH);
        assertEquals(Status.DISABLED, tick(1).crafter.getStatus());
        level.powered.add(CONTROLLER.relative(Direction.NORTH));
        assertEquals(Status.CRAFTING, tick(1).crafter.getStatus());
        crafter.setRedstoneMode(RedstoneMode.LOW);
        assertEquals(Status.DISABLED, tick(1).crafter.getStatus());
    }

    @Test
    void automationReachesTheSlotsTheSideConfigOpensAndOutputsArePushedOut() {
        // With the side configuration build(0, 0) leaves, the casing's top face accepts input slot
        // 0, the bottom face refuses input slot 1 and the controller's north face refuses the orb.
        // Output slot 18 can be taken from the bottom but not from the top.
        build(0, 0).tick(1);
        IItemHandler top = handler(CENTER.offset(1, 0, 0), Direction.UP);
        IItemHandler bottom = handler(CENTER.offset(1, -1, 0), Direction.DOWN);
        assertTrue(top.insertItem(0, stack(INGOT), false).isEmpty());
        assertFalse(bottom.insertItem(1, stack(INGOT), false).isEmpty());
        assertFalse(handler(CONTROLLER, Direction.NORTH).insertItem(ORB_SLOT, stack(NVItems.BLOOD_ORB.get()), false).isEmpty());
        put(18, new ItemStack(BLOCK, 3));
        assertTrue(top.extractItem(18, 1, false).isEmpty());
        assertTrue(bottom.extractItem(18, 1, false).is(BLOCK));
        // A second crafter east of the casing receives what the EAST output face pushes. Three
        // blocks went in and one was pulled out, so within 9 ticks two land in its slot 0 and slot
        // 18 is empty.
        level.setBlock(CENTER.offset(2, 0, 0), NVBlocks.SANGUINE_CRAFTER.block().get().defaultBlockState(), 3);
        crafter.setOutputFace(Direction.EAST);
        tick(9);
        assertTrue(slot(18).isEmpty());
        assertEquals(2, ((SanguineCrafterBlockEntity) level.getBlockEntity(CENTER.offset(2, 0, 0))).inv.getStackInSlot(0).getCount());
    }

    @Test
    void aSaveKeepsTheCrafterAndStacksBeyondItsSlotsMoveToTheOutput() {
        build(0, 0).put(0, new ItemStack(INGOT, 5)).crafter.setMode(Mode.PACKING);
        crafter.setOutputFace(Direction.UP);
        CompoundTag tag = crafter.saveWithoutMetadata(level.registryAccess());
        // The saved tag is edited to claim 31 slots and to hold a block in slot 30, past the
        // crafter's own slots.
        tag.getCompound("inventory").putInt("Size", 31);
        tag.getCompound("inventory").getCompound("Items").put("30", stack(BLOCK).save(level.registryAccess()));
        // A new test instance has its own server, level and owner, so the loaded owner UUID, mode
        // and face can only have come from the tag.
        NeoVitaeTest loaded = new NeoVitaeTest().build(0, 0);
        loaded.crafter.loadWithComponents(tag, level.registryAccess());
        assertEquals(5, loaded.slot(0).getCount());
        assertEquals(Mode.PACKING, loaded.crafter.getMode());
        assertEquals(Direction.UP, loaded.crafter.getOutputFace());
        assertEquals(owner.getUUID(), loaded.crafter.getOwner());
        // The stray stack from slot 30 is moved into output slot 18 on the first tick after
        // loading.
        loaded.tick(1);
        assertTrue(loaded.slot(18).is(BLOCK));
    }

    @Test
    void removingTheControllerDropsItsItemsAndUnformsTheCasings() {
        // The crafter holds two stacks (five ingots in slot 0 and a block in 18), which give two
        // drops when the controller is removed.
        build(0, 0).tick(1).put(0, new ItemStack(INGOT, 5)).put(18, stack(BLOCK));
        level.setBlock(CONTROLLER, Blocks.AIR.defaultBlockState(), 3);
        assertEquals(2, level.drops.size());
        assertEquals(SanguineCasingBlock.Part.NONE, part(CENTER.offset(-1, -1, -1)));
    }

    @Test
    void chunkLoadingFollowsRedstoneOwnerLimitAndConfig() {
        build(0, 0).tick(1);
        // Formed, with the owner online and redstone ignored, the crafter force-loads only the
        // controller's chunk.
        assertEquals(ChunkLoading.ACTIVE, crafter.getChunkLoading());
        assertEquals(Set.of(new ChunkPos(CONTROLLER)), level.getForcedChunks());
        crafter.setRedstoneMode(RedstoneMode.HIGH);
        // setRedstoneMode does not recompute chunk loading. The state seen right after switching
        // back to IGNORED is still the INACTIVE from the 20 unpowered ticks under HIGH, and the
        // forced chunk has been released.
        tick(20).crafter.setRedstoneMode(RedstoneMode.IGNORED);
        assertEquals(ChunkLoading.INACTIVE, crafter.getChunkLoading());
        assertTrue(level.getForcedChunks().isEmpty());
        server.getPlayerList().remove(owner);
        assertEquals(ChunkLoading.OWNER_OFFLINE, tick(20).crafter.getChunkLoading());
        server.getPlayerList().placeNewPlayer(owner);
        // A per-owner limit of 0 leaves this crafter no chunk to load. With loading also turned
        // off in the config, the state reads DISABLED.
        NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_CHUNK_LOADERS_PER_OWNER.set(0);
        try {
            assertEquals(ChunkLoading.LIMIT_REACHED, tick(20).crafter.getChunkLoading());
            NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_CHUNK_LOADING.set(false);
            assertEquals(ChunkLoading.DISABLED, tick(20).crafter.getChunkLoading());
        } finally {
            // The config is static and shared with the other tests, so it is put back even when an
            // assert fails.
            NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_CHUNK_LOADERS_PER_OWNER.set(4);
            NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_CHUNK_LOADING.set(true);
        }
    }

    @Test
    void ritualAccelerationRunsSeveralRoundsInOneTick() {
        // 36 ingots make exactly four blocks, and with the grant all four appear after a single
        // tick.
        packing(36).crafter.getRitualAcceleration().grant(40, 10);
        tick(1);
        assertEquals(4, slot(18).getCount());
    }

    @Test
    void aCraftedEventListenerChangesTheOutput() {
        // The static listener swaps the forge's milk bucket for two empty buckets, so slot 18
        // holds 2 buckets.
        build(0, 0).recipe(new ForgeRecipe(of(INGOT), stack(Items.MILK_BUCKET), 0, 0)).put(0, stack(INGOT)).tick(40);
        assertEquals(2, slot(18).getCount());
        assertTrue(slot(18).is(Items.BUCKET));
    }

    @Test
    void aGemInTheCrafterAbsorbsSpiritusFromAForgeBesideIt() {
        // A forge holding 100 spiritus sits north of the controller, with an empty gem in the
        // crafter. One tick moves 64 into the gem and leaves 100 - 64 = 36 in the forge.
        build(0, 0).place(CONTROLLER.relative(Direction.NORTH), NVBlocks.HELLFIRE_FORGE.block().get(), "stored", 100.0);
        put(GEM_SLOT, stack(NVItems.SPIRITUS_GEM.get())).tick(1);
        assertEquals(64, slot(GEM_SLOT).get(NVDataComponents.SPIRITUS_AMOUNT));
        assertEquals(36, ((HellfireForgeBlockEntity) level.getBlockEntity(CONTROLLER.relative(Direction.NORTH))).getStored());
    }

    @Test
    void theWorkingLoopPlaysOnTheClientWhileTheCrafterIsActive() {
        // Only the client level and the sound manager take part. The ACTIVE state starts the
        // working loop, and clearing it stops the loop at the sound manager's next tick.
        ClientLevel client = new ClientLevel();
        BlockState active = NVBlocks.SANGUINE_CRAFTER.block().get().defaultBlockState().setValue(SanguineCrafterBlock.ACTIVE, true);
        client.setBlock(CONTROLLER, active, 3);
        client.tick();
        var sounds = Minecraft.getInstance().getSoundManager();
        assertEquals(NVSounds.SANGUINE_CRAFTER_WORKING.get(), sounds.getPlaying().get(0).getSound());
        client.setBlock(CONTROLLER, active.setValue(SanguineCrafterBlock.ACTIVE, false), 3);
        sounds.tick();
        assertTrue(sounds.getPlaying().isEmpty());
    }

    @Test
    void theMenuOpensAlikeOnServerAndClientAndSetsTheTemplateFromGhostClicks() {
        // Server and client menus must agree on the slot layout: 74 slots, a ghost slot at 29 and
        // the player's inventory at 38.
        SanguineCrafterMenu server = open();
        Player local = new Player(new ClientLevel(), owner.getGameProfile());
        SanguineCrafterMenu client = clientMenu(local);
        assertEquals(local.level().getBlockEntity(CONTROLLER), client.tile);
        for (SanguineCrafterMenu menu : List.of(server, client)) {
            assertEquals(74, menu.slots.size());
            assertInstanceOf(AbstractGhostMenu.GhostSlot.class, menu.getSlot(29));
            assertEquals(menu == server ? owner.getInventory() : local.getInventory(), menu.getSlot(38).container);
        }
        // Clicking menu slot 30 while carrying five ingots copies a single ingot into template
        // slot 1 and switches the mode to CRAFTING.
        server.setCarried(new ItemStack(INGOT, 5));
        server.clicked(30, 0, ContainerInput.PICKUP, owner);
        assertEquals(1, crafter.template.getStackInSlot(1).getCount());
        assertEquals(Mode.CRAFTING, crafter.getMode());
        server.setCarried(ItemStack.EMPTY);
        // A right click (button 1) with nothing carried clears that template slot.
        server.clicked(30, 1, ContainerInput.PICKUP, owner);
        assertTrue(crafter.template.getStackInSlot(1).isEmpty());
        // Slot 27 toggles the active group: the first click selects GROUP_ORB and the second sets
        // it back to -1.
        server.clicked(27, 0, ContainerInput.PICKUP, owner);
        assertEquals(SanguineCrafterBlockEntity.GROUP_ORB, crafter.activeGroup);
        server.clicked(27, 0, ContainerInput.PICKUP, owner);
        assertEquals(-1, crafter.activeGroup);
    }

    @Test
    void shiftClicksRouteStacksAndTheMenuShowsTheCrafterUntilItIsGone() {
        SanguineCrafterMenu menu = packing(9).open();
        owner.getInventory().setItem(9, stack(NVItems.BLOOD_ORB.get()));
        owner.getInventory().setItem(10, stack(NVItems.SPIRITUS_GEM.get()));
        owner.getInventory().setItem(11, new ItemStack(INGOT, 3));
        put(20, new ItemStack(BLOCK, 2));
        // Player slots 9, 10 and 11 are menu slots 38, 39 and 40. Shift-clicking them sends the
        // orb to ORB_SLOT, the gem to GEM_SLOT and the 3 ingots onto the 9 in slot 0, making 12.
        // Shift-clicking crafter slot 20 moves its blocks to the player's slot 8.
        for (int slot : new int[] {38, 39, 40, 20}) menu.clicked(slot, 0, ContainerInput.QUICK_MOVE, owner);
        assertTrue(slot(ORB_SLOT).is(NVItems.BLOOD_ORB));
        assertTrue(slot(GEM_SLOT).is(NVItems.SPIRITUS_GEM));
        assertEquals(12, slot(0).getCount());
        assertTrue(owner.getInventory().getItem(8).is(BLOCK));
        tick(7);
        // After 7 ticks the menu data shows a craft under way: the status as its enum ordinal,
        // progress 500, parallel 2 and speed 125 from build(1, 1).
        assertEquals(Status.CRAFTING.ordinal(), menu.getData(SanguineCrafterMenu.DATA_STATUS));
        assertEquals(500, menu.getData(SanguineCrafterMenu.DATA_PROGRESS));
        assertEquals(2, menu.getData(SanguineCrafterMenu.DATA_PARALLEL));
        assertEquals(125, menu.getData(SanguineCrafterMenu.DATA_SPEED));
        assertTrue(menu.stillValid(owner));
        // The menu stays valid only while the controller block exists.
        level.setBlock(CONTROLLER, Blocks.AIR.defaultBlockState(), 3);
        assertFalse(menu.stillValid(owner));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aJeiTransferSetsTheTemplateOnClientAndServer() {
        // The server menu is opened first so clientMenu has its data. Setting the static player
        // and single-player server lets the client-side transfer also reach the server crafter, as
        // the loop below checks.
        open();
        Player local = new Player(new ClientLevel(), owner.getGameProfile());
        SanguineCrafterMenu client = clientMenu(local);
        Minecraft.getInstance().player = local;
        Minecraft.getInstance().singleplayerServer = server;
        var handler = (IRecipeTransferHandler<SanguineCrafterMenu, Object>) ModLoader.TRANSFER_HANDLERS.get(RecipeTypes.CRAFTING);
        // Four input slots of three ingots each. The transfer puts one ingot into each of template
        // slots 0 to 3 and leaves slot 4 empty.
        List<IRecipeSlotView> inputs = Collections.nCopies(4, () -> Optional.of(new ItemStack(INGOT, 3)));
        IRecipeSlotsView view = role -> role == RecipeIngredientRole.INPUT ? inputs : List.of();
        // With doTransfer false the handler only checks, so the template stays empty; the second
        // call passes true and writes it.
        handler.transferRecipe(client, null, view, local, false, false);
        assertTrue(client.tile.template.getStackInSlot(0).isEmpty());
        handler.transferRecipe(client, null, view, local, false, true);
        for (SanguineCrafterBlockEntity side : List.of(client.tile, crafter)) {
            assertEquals(Mode.CRAFTING, side.getMode());
            assertEquals(1, side.template.getStackInSlot(3).getCount());
            assertTrue(side.template.getStackInSlot(4).isEmpty());
        }
        // The plugin's other two types are registered too, keyed by the same RecipeType instances
        // it exposes.
        assertTrue(ModLoader.TRANSFER_HANDLERS.keySet().containsAll(List.of(NeoVitaeJeiPlugin.TABULA_VITAE, NeoVitaeJeiPlugin.HELLFIRE_FORGE)));
    }

    @Test
    void filterKeysMatchAsTheirRulesSay() {
        Item gem = NVItems.SPIRITUS_GEM.get();
        // With no rules, a key matches on the item and ignores the spiritus amount, so 5 matches
        // 6. It also keeps the count it was built with.
        IFilterKey exact = FilterMatchRules.buildKey(spiritus(gem, 5), Set.of(), 3);
        assertTrue(exact.doesStackMatch(spiritus(gem, 6)));
        assertFalse(exact.doesStackMatch(stack(INGOT)));
        assertEquals(3, exact.getCount());
        // Adding the spiritus_amount rule makes the amounts count, so 5 no longer matches 6.
        assertFalse(FilterMatchRules.buildKey(spiritus(gem, 5), Set.of(NeoVitae.rl("spiritus_amount")), 1).doesStackMatch(spiritus(gem, 6)));
        // A tag rule replaces the item check: a key built from an ingot matches a spiritus gem
        // through the tag and no longer matches an ingot.
        IFilterKey tagged = FilterMatchRules.buildKey(stack(INGOT), Set.of(FilterMatchRules.tagRule(NVTags.Items.SPIRITUS_GEM)), 1);
        assertTrue(tagged.doesStackMatch(stack(gem)));
        assertFalse(tagged.doesStackMatch(stack(INGOT)));
        // A tag rule whose path is only "c/" yields no tag.
        assertTrue(FilterMatchRules.tagFromRule(Identifier.fromNamespaceAndPath(FilterMatchRules.TAG_NAMESPACE, "c/")).isEmpty());
        ItemStack enchanted = stack(NVItems.RAW_SPIRITUS.get());
        enchanted.set(DataComponents.ENCHANTMENTS, Map.of(NeoVitae.rl("keen"), 1));
        // Two rules give a CompositeFilterKey, and a stack must meet both. Enchanted raw spiritus,
        // from the same mod as the gem, passes, while a plain gem fails.
        IFilterKey modAndEnchanted = FilterMatchRules.buildKey(stack(gem), Set.of(FilterMatchRules.SAME_MOD, FilterMatchRules.ItemProperty.ENCHANTED.id()), 1);
        assertInstanceOf(CompositeFilterKey.class, modAndEnchanted);
        assertTrue(modAndEnchanted.doesStackMatch(enchanted));
        assertFalse(modAndEnchanted.doesStackMatch(stack(gem)));
        // ANY_ITEM matches a stack of any item.
        assertTrue(FilterMatchRules.buildKey(stack(INGOT), Set.of(FilterMatchRules.ANY_ITEM), 1).doesStackMatch(stack(gem)));
        Identifier unknownRule = Identifier.fromNamespaceAndPath(FilterMatchRules.MATCH_NAMESPACE, "nope");
        // Unknown rules, whether in the mod's namespace or in MATCH_NAMESPACE, do not widen the
        // key: an ingot key still rejects a gem.
        assertFalse(FilterMatchRules.buildKey(stack(INGOT), Set.of(NeoVitae.rl("nope"), unknownRule), 1).doesStackMatch(stack(gem)));
    }

    @Test
    void pillarBlocksAndItemsAreTintedWithTheirAccent() {
        BlockState pillar = NVBlocks.SANGUINE_PILLAR.block().get().defaultBlockState().setValue(PillarAccent.PROPERTY, PillarAccent.GOLD);
        // Block colours carry the accent colour with full alpha, and a block state with no accent
        // gets opaque white.
        assertEquals(0xFF000000 | PillarAccent.GOLD.color(), Minecraft.getInstance().getBlockColors().getColor(pillar));
        assertEquals(0xFFFFFFFF, new PillarAccentColor().color(Blocks.AIR.defaultBlockState()));
        var tint = ItemTintSources.ID_MAPPER.get(PillarAccentItemColor.ID).decode();
        ItemStack stack = stack(NVBlocks.SANGUINE_PILLAR.item().get());
        // An item with no BLOCK_STATE component gets a fixed default tint. Setting accent to
        // crimson in that component switches it to crimson's colour.
        assertEquals(0xFF000000 | 9502441, tint.calculate(stack, null, null));
        stack.set(DataComponents.BLOCK_STATE, new BlockItemStateProperties(Map.of("accent", "crimson")));
        assertEquals(0xFF000000 | PillarAccent.CRIMSON.color(), tint.calculate(stack, null, null));
    }

    @Test
    void computersReadForgeTabulaAndLinkThroughThePeripherals() throws ReflectiveOperationException {
        Block tabula = NVBlocks.TABULA_VITAE.block().get();
        Block forge = NVBlocks.HELLFIRE_FORGE.block().get();
        BlockPos master = CENTER.offset(0, 1, 0);
        // Tabula blocks point at a master position. The one at +1 is its own master, with progress
        // 30 against craftTime 20 and idle reason NO_ORB. The one at +2 follows it, +3 has no
        // master, and +5 is a master with no idle reason.
        place(master, tabula, "master", master.asLong(), "progress", 30, "craftTime", 20, "idleReason", "NO_ORB");
        place(CENTER.offset(0, 2, 0), tabula, "master", master.asLong());
        place(CENTER.offset(0, 3, 0), tabula);
        place(CENTER.offset(0, 5, 0), tabula, "master", CENTER.offset(0, 5, 0).asLong());
        // A forge with 12.5 RAW spiritus stands at CENTER and an empty forge at +4. The vitae link
        // at the controller has maxLinkTier -1.
        place(CENTER, forge, "stored", 12.5, "type", "RAW");
        place(CENTER.offset(0, 4, 0), forge);
        place(CONTROLLER, NVBlocks.VITAE_LINK.block().get(), "craftTier", 2, "maxLinkTier", -1, "linked", true, "progress", 5, "essenceRequired", 10);
        List<Object> read = new ArrayList<>();
        for (String function : List.of("getSpiritus", "getSpiritusCapacity", "getSpiritusType")) read.add(ComputerCraftAPI.callPeripheral(level, CENTER, function));
        for (int y = 2; y <= 3; y++) read.add(ComputerCraftAPI.callPeripheral(level, CENTER.offset(0, y, 0), "getProgress"));
        read.add(ComputerCraftAPI.callPeripheral(level, CENTER.offset(0, 2, 0), "getIdleReason"));
        for (String function : List.of("getTier", "getMaxTier", "isLinked", "isCrafting", "getEssenceProgress", "getEssenceRequired")) {
            read.add(ComputerCraftAPI.callPeripheral(level, CONTROLLER, function));
        }
        // The forge reads spiritus 12.5, capacity 1000.0 and its type in lower case. Progress read
        // through the follower at +2 comes back as 1.0 rather than 30 / 20 = 1.5, and as 0.0 at
        // +3, which has no master. The follower reports its master's idle reason in lower case.
        // The link gives tier 2, max tier 0 from -1, linked, not crafting, and 5 of 10 essence.
        assertEquals(List.of(12.5, 1000.0, "raw", 1.0, 0.0, "no_orb", 2, 0, true, false, 5, 10), read);
        // A forge with no type and a master with no idle reason both answer null.
        assertNull(ComputerCraftAPI.callPeripheral(level, CENTER.offset(0, 4, 0), "getSpiritusType"));
        assertNull(ComputerCraftAPI.callPeripheral(level, CENTER.offset(0, 5, 0), "getIdleReason"));
    }
}
