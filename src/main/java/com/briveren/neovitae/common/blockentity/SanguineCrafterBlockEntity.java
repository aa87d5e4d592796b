/*
 * Runs a 3x3x2 multiblock crafter on the server tick. Every 20 ticks it rescans its casings and
 * updates chunk loading. When formed, owned and allowed by redstone, it builds a Plan for the
 * current mode, counts progress up to the plan's work time, then replans and executes as many
 * crafts as the parallel count times completed rounds allows. Each mode's planner feeds one shared
 * gate, finish, and writes the status field whenever it rejects. Execution consumes the planned
 * slots, drains spiritus, syphons EV and fills the output slots. On the client the tick only
 * starts a looping sound while the server-set ACTIVE flag is on.
 */
package com.briveren.neovitae.common.blockentity;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.api.soul.AnimaTicket;
import com.briveren.neovitae.client.particle.ColoredParticleOptions;
import com.briveren.neovitae.client.sound.LoopSoundManager;
import com.briveren.neovitae.common.NVSounds;
import com.briveren.neovitae.common.block.NVBlocks;
import com.briveren.neovitae.common.block.SanguineCasingBlock;
import com.briveren.neovitae.common.block.SanguineCrafterBlock;
import com.briveren.neovitae.common.datacomponent.Anima;
import com.briveren.neovitae.common.datacomponent.Binding;
import com.briveren.neovitae.common.datacomponent.NVDataComponents;
import com.briveren.neovitae.common.event.NeoVitaeCraftedEvent;
import com.briveren.neovitae.common.item.BloodOrbItem;
import com.briveren.neovitae.common.item.NVItems;
import com.briveren.neovitae.common.item.athanor.IAthanorTool;
import com.briveren.neovitae.common.menu.GhostItemHandler;
import com.briveren.neovitae.common.menu.SanguineCrafterMenu;
import com.briveren.neovitae.common.particle.NVParticles;
import com.briveren.neovitae.common.recipe.NVRecipes;
import com.briveren.neovitae.common.recipe.forge.ForgeInput;
import com.briveren.neovitae.common.recipe.forge.ForgeRecipe;
import com.briveren.neovitae.common.recipe.tabulavitae.TabulaVitaeInput;
import com.briveren.neovitae.common.recipe.tabulavitae.TabulaVitaeRecipe;
import com.briveren.neovitae.common.sideconfig.OutputFaceConfigurable;
import com.briveren.neovitae.common.sideconfig.OutputPusher;
import com.briveren.neovitae.common.sideconfig.SideConfigItemHandler;
import com.briveren.neovitae.common.sideconfig.SideConfigurable;
import com.briveren.neovitae.common.sideconfig.SlotSideConfig;
import com.briveren.neovitae.common.tag.NVTags;
import com.briveren.neovitae.common.world.SanguineCrafterChunkLoader;
import com.briveren.neovitae.util.helper.AnimaHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Controller of the Sanguine Crafter: a multiblock that runs crafting table,
 * Tabula Vitae, Hellfire Forge and packing recipes from a shared input buffer.
 * On the template modes a 3x3 template selects which of the buffer's
 * ingredients are used. Each craft charges a fixed fee to the owner's network;
 * Tabula Vitae syphons are charged to the network the Blood Orb is bound to.
 * <p>
 * Item slots:
 * <ul>
 *     <li><b>0-17 Input</b>: the shared ingredient buffer (plus cutting fluids)</li>
 *     <li><b>18-26 Output</b>: finished items</li>
 *     <li><b>27 Orb</b> / <b>28 Gem</b>: Blood Orb and Spiritus gem</li>
 * </ul>
 */
public class SanguineCrafterBlockEntity extends BaseBlockEntity implements MenuProvider, SideConfigurable, OutputFaceConfigurable, IRitualAccelerated {

    /**
     * Slot layout: inputs 0 to 17, outputs 18 to 26, orb 27, gem 28. SLOT_COUNT is one past the
     * last slot. groupOf, isItemValid and deserializeNBT all rely on these ranges staying
     * contiguous.
     */
    public static final int INPUT_START = 0;
    public static final int INPUT_COUNT = 18;
    public static final int OUTPUT_START = 18;
    public static final int OUTPUT_COUNT = 9;
    public static final int ORB_SLOT = 27;
    public static final int GEM_SLOT = 28;
    public static final int SLOT_COUNT = 29;
    public static final int TEMPLATE_SIZE = 9;

    /**
     * Group indices double as row indices of DEFAULT_SIDE_CONFIG. GROUP_COUNT sizes the
     * SlotSideConfig, and groupOf maps each slot to one of these.
     */
    public static final int GROUP_INPUT = 0;
    public static final int GROUP_OUTPUT = 1;
    public static final int GROUP_ORB = 2;
    public static final int GROUP_GEM = 3;
    public static final int GROUP_COUNT = 4;

    /**
     * serverTick pre-decrements structureTimer and rescans once it reaches zero or below. A
     * freshly created or loaded entity starts at 0, so it scans on its first tick.
     */
    private static final int STRUCTURE_CHECK_INTERVAL = 20;

    /** Ticks the crafter stays "active" (for the block's visuals) after it was last crafting. */
    private static final int ACTIVE_HOLD_TICKS = 20;

    /**
     * Mode ordinals are what saveAdditional writes. Reordering or inserting constants therefore
     * changes which mode saved crafters load as.
     */
    public enum Mode {
        AUTO,
        CRAFTING,
        TABULA,
        FORGE,
        PACKING,
        UNPACKING;

        private static final Mode[] VALUES = values();

        public static Mode byIndex(int index) {
            // Out-of-range indices such as -1 or 6 fall back to AUTO instead of throwing.
            return index >= 0 && index < VALUES.length ? VALUES[index] : AUTO;
        }

        public Mode next() {
            // Wraps from the last constant to the first. For UNPACKING (ordinal 5), (5 + 1) % 6 is
            // 0, giving AUTO.
            return VALUES[(ordinal() + 1) % VALUES.length];
        }
    }

    /**
     * Persisted by ordinal like Mode. redstoneAllows reads it, and it is checked both for crafting
     * and for the chunk-loading request.
     */
    public enum RedstoneMode {
        IGNORED,
        HIGH,
        LOW;

        private static final RedstoneMode[] VALUES = values();

        public static RedstoneMode byIndex(int index) {
            // Unknown indices load as IGNORED, so a bad value never blocks the crafter.
            return index >= 0 && index < VALUES.length ? VALUES[index] : IGNORED;
        }

        public RedstoneMode next() {
            return VALUES[(ordinal() + 1) % VALUES.length];
        }
    }

    /**
     * Status lives only in memory. idle and the planners set it when they reject a craft, and
     * serverTick sets CRAFTING when a plan is accepted.
     */
    public enum Status {
        NOT_FORMED,
        NO_OWNER,
        DISABLED,
        IDLE,
        NO_TEMPLATE,
        NO_RECIPE,
        MISSING_INGREDIENTS,
        NO_ORB,
        TIER_TOO_LOW,
        NOT_ENOUGH_EV,
        NOT_ENOUGH_SPIRITUS,
        OUTPUT_FULL,
        LIMIT_REACHED,
        CRAFTING;

        private static final Status[] VALUES = values();

        public static Status byIndex(int index) {
            return index >= 0 && index < VALUES.length ? VALUES[index] : IDLE;
        }
    }

    /**
     * Holds whatever SanguineCrafterChunkLoader.update returned at the last structure scan. It is
     * not saved to NBT.
     */
    public enum ChunkLoading {
        DISABLED,
        INACTIVE,
        ACTIVE,
        OWNER_OFFLINE,
        LIMIT_REACHED;

        private static final ChunkLoading[] VALUES = values();

        public static ChunkLoading byIndex(int index) {
            return index >= 0 && index < VALUES.length ? VALUES[index] : DISABLED;
        }
    }

    // Per group, per side (Down Up North South West East): input on every side
    // but down, output on down only, orb and gem on none.
    private static final boolean[][] DEFAULT_SIDE_CONFIG = new boolean[][] {
            {false, true, true, true, true, true},
            {true, false, false, false, false, false},
            {false, false, false, false, false, false},
            {false, false, false, false, false, false}
    };

    /**
     * Single handler for all 29 slots. getInventory returns it as-is for a null side and wrapped
     * in a SideConfigItemHandler for a real side.
     */
    public final Inv inv = new Inv();

    /** The 3x3 template; the contents are ghost items (count kept as 1). */
    public final GhostItemHandler template = new GhostItemHandler(TEMPLATE_SIZE) {
        // Any template edit drops the cached crafting recipe, so planCrafting looks the recipe up
        // again for the new pattern.
        @Override
        protected void onContentsChanged(int slot) {
            cachedCraftingRecipe = null;
            setChanged();
        }
    };

    /**
     * Starts from DEFAULT_SIDE_CONFIG and is overwritten by sideConfig.load when the entity is
     * loaded.
     */
    private final SlotSideConfig sideConfig = new SlotSideConfig(GROUP_COUNT, DEFAULT_SIDE_CONFIG);

    /**
     * Null until setOwner runs. While null, serverTick idles with NO_OWNER and the chunk loader is
     * told not to load.
     */
    @Nullable
    private UUID owner;
    private String ownerName = "";
    private Mode mode = Mode.AUTO;
    private RedstoneMode redstoneMode = RedstoneMode.IGNORED;
    /**
     * 0 means no limit. setOutputLimit keeps it between 0 and 576 (64 per slot times 9 output
     * slots).
     */
    private int outputLimit = 0;

    /**
     * Null disables pushOutputs entirely.
     */
    @Nullable
    private Direction outputFace = null;

    // Structure state (recomputed periodically)
    private boolean formed = false;
    /**
     * Both counts are reset to 0 whenever a scan fails. getParallel and getSpeedMultiplier read
     * them.
     */
    private int hellforgedCasings = 0;
    private int swiftCasings = 0;

    // Runtime state
    private int progress = 0;
    /**
     * Supplies the per-tick progress increment and is told each tick the crafter worked.
     */
    private final RitualAcceleration ritualAcceleration = new RitualAcceleration();
    /**
     * Work ticks of the plan that started the current craft, already scaled by swift casings
     * through scaledTicks.
     */
    private int craftTime = 0;
    private Status status = Status.NOT_FORMED;

    // Sync state (not persisted)
    private ChunkLoading chunkLoading = ChunkLoading.DISABLED;

    /**
     * Not saved, so it is 0 after every load and the structure is rechecked on the first server
     * tick.
     */
    private int structureTimer = 0;

    /**
     * Mirrors the crafting state for the block's visuals; lingers for
     * {@link #ACTIVE_HOLD_TICKS} ticks after the crafter was last crafting.
     */
    private int activeTicks = 0;

    /** Resolved from the template on the crafting mode and cached; cleared when the template changes. */
    @Nullable
    private RecipeHolder<CraftingRecipe> cachedCraftingRecipe;

    /** Stacks loaded from slots beyond {@link #SLOT_COUNT}; moved into the output slots on the next server tick. */
    private final List<ItemStack> displaced = new ArrayList<>();

    public int activeGroup = -1;

    /** All item slots: input buffer, output, orb and gem. */
    public class Inv extends ItemStackHandler {

        /**
         * Fixed at SLOT_COUNT slots. deserializeNBT shrinks it back to this size if a saved tag
         * held more.
         */
        Inv() {
            super(SLOT_COUNT);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Empty stacks are accepted for every slot.
            if (stack.isEmpty()) return true;
            // Outside inserts into output slots are refused. insertOutput fills them with
            // setStackInSlot, which ItemStackHandler does not check against isItemValid.
            if (slot >= OUTPUT_START && slot < OUTPUT_START + OUTPUT_COUNT) return false;
            return switch (slot) {
                case ORB_SLOT -> stack.getItem() instanceof BloodOrbItem;
                // Any item carrying a SPIRITUS_AMOUNT component fits the gem slot, whatever its
                // item type.
                case GEM_SLOT -> stack.has(NVDataComponents.SPIRITUS_AMOUNT);
                default -> true;
            };
        }

        @Override
        public void deserializeNBT(HolderLookup.Provider registries, CompoundTag nbt) {
            // ItemStackHandler's loader resizes to the saved Size, so a tag written with more
            // slots leaves the list longer than SLOT_COUNT.
            super.deserializeNBT(registries, nbt);
            if (stacks.size() <= SLOT_COUNT) return;
            // The copy is taken first because setSize replaces the stack list. For example, with a
            // 32-slot tag, slots 0 to 28 are restored and any non-empty stacks from 29 to 31 go to
            // displaced for serverTick to move into the outputs.
            List<ItemStack> loaded = new ArrayList<>(stacks);
            setSize(SLOT_COUNT);
            for (int i = 0; i < loaded.size(); i++) {
                ItemStack stack = loaded.get(i);
                if (i < SLOT_COUNT) {
                    stacks.set(i, stack);
                } else if (!stack.isEmpty()) {
                    displaced.add(stack);
                }
            }
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Slot edits take the same setChangedNoSync path that serverTick uses for per-tick
            // progress saves.
            setChangedNoSync();
        }
    }

    /**
     * One unit taken from one slot. A slot appears once per unit, so packing can list the same
     * slot several times. When cuttingFluid is true, execute damages the stack instead of
     * shrinking it.
     */
    private record Consume(int slot, boolean cuttingFluid) {}

    /** Everything needed to execute one craft, resolved by {@link #plan} or rejected with a status. */
    private record Plan(ItemStack result, List<ItemStack> byproducts, List<Consume> consumes, int syphon,
                        @Nullable Anima syphonNetwork, double spiritusUsed, boolean craftingGem,
                        @Nullable Mode station, int workTicks, @Nullable ItemStack[] eventInputs) {}

    public SanguineCrafterBlockEntity(BlockPos pos, BlockState state) {
        super(NVTiles.SANGUINE_CRAFTER_TYPE.get(), pos, state);
    }

    /** Side-config group of an item slot. */
    public static int groupOf(int slot) {
        // Any slot outside the input, output and orb ranges falls to the gem group, including
        // out-of-range numbers such as 29 or -1.
        if (slot >= INPUT_START && slot < INPUT_START + INPUT_COUNT) return GROUP_INPUT;
        if (slot >= OUTPUT_START && slot < OUTPUT_START + OUTPUT_COUNT) return GROUP_OUTPUT;
        return switch (slot) {
            case ORB_SLOT -> GROUP_ORB;
            default -> GROUP_GEM;
        };
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SanguineCrafterBlockEntity tile) {
        // The server runs the crafting logic and then the ACTIVE flag update. The client only
        // starts a working sound, whose predicate keeps it tied to a crafter block whose ACTIVE
        // flag is still set.
        if (level instanceof ServerLevel server) {
            tile.serverTick(server);
            tile.updateActive(server);
        } else if (state.getValue(SanguineCrafterBlock.ACTIVE)) {
            LoopSoundManager.tryStartLoop(NVSounds.SANGUINE_CRAFTER_WORKING.get(), 0.35F, level, pos,
                    be -> be.getBlockState().is(NVBlocks.SANGUINE_CRAFTER.block().get()) && be.getBlockState().getValue(SanguineCrafterBlock.ACTIVE));
        }
    }

    /**
     * Drives the block model animation: active while formed and for a short
     * hold window after the crafter was last crafting.
     */
    private void updateActive(ServerLevel level) {
        // While crafting, activeTicks is held at 20. After crafting stops it counts down by one
        // per tick, so ACTIVE stays on for 19 more ticks and switches off on the 20th.
        if (status == Status.CRAFTING) {
            activeTicks = ACTIVE_HOLD_TICKS;
        } else if (activeTicks > 0) {
            activeTicks--;
        }
        // An unformed structure is never shown active, even inside the hold window.
        boolean active = formed && activeTicks > 0;
        BlockState state = getBlockState();
        // The block state is written only when the flag actually flips, using UPDATE_CLIENTS. The
        // activate sound plays only on the off-to-on edge.
        if (state.getValue(SanguineCrafterBlock.ACTIVE) != active) {
            level.setBlock(worldPosition, state.setValue(SanguineCrafterBlock.ACTIVE, active), Block.UPDATE_CLIENTS);
            if (active) {
                level.playSound(null, worldPosition, NVSounds.TABULA_VITAE_ACTIVATE.get(), SoundSource.BLOCKS, 0.3F, 0.8F);
            }
        }
    }

    private void serverTick(ServerLevel level) {
        // Displaced stacks from an oversized save are placed before any other checks, so this
        // happens even on an unformed or unowned crafter. Whatever does not fit is dropped by
        // insertOutput.
        if (!displaced.isEmpty()) {
            displaced.forEach(this::insertOutput);
            displaced.clear();
            setChanged();
        }

        if (--structureTimer <= 0) {
            structureTimer = STRUCTURE_CHECK_INTERVAL;
            checkStructure(level);
            // The loader is asked every scan whether the crafter should load chunks: only when
            // formed, owned and allowed by redstone.
            chunkLoading = SanguineCrafterChunkLoader.update(level, this,
                    formed && owner != null && redstoneAllows(level));
        }

        // Pushing sits before the owner and redstone checks, so a formed crafter keeps emptying
        // its outputs even while it is disabled.
        if (formed && OutputPusher.shouldPush(level)) {
            pushOutputs(level);
        }

        if (!formed) {
            // Every idle path resets progress, so an interrupted craft restarts from zero once the
            // blocker clears.
            idle(Status.NOT_FORMED);
            return;
        }
        if (owner == null) {
            idle(Status.NO_OWNER);
            return;
        }
        if (!redstoneAllows(level)) {
            idle(Status.DISABLED);
            return;
        }

        ItemStack gem = inv.getStackInSlot(GEM_SLOT);
        // absorbIntoGem works on the slot's own stack. When it reports a change, the stack is
        // written back so the handler's change hook runs.
        if (HellfireForgeBlockEntity.absorbIntoGem(level, worldPosition, gem)) {
            inv.setStackInSlot(GEM_SLOT, gem);
        }

        // Progress 0 means no craft is underway. The plan only fixes craftTime here. The actual
        // crafts are replanned at completion because the buffer may change during the wait, and a
        // null plan leaves the status its planner set.
        if (progress == 0) {
            Plan plan = plan(level);
            if (plan == null) return;
            craftTime = plan.workTicks();
            status = Status.CRAFTING;
        }

        // Progress grows by the ritual factor. Swift-casing speed is already folded into
        // craftTime, not into this step.
        progress += ritualAcceleration.factor(level);
        ritualAcceleration.markWorked(level);
        // Flame particles over the center appear on game ticks divisible by 5, so four times a
        // second.
        if ((level.getGameTime() % 5L) == 0L) {
            BlockPos center = getCenter();
            level.sendParticles(new ColoredParticleOptions(NVParticles.BLOOD_FLAME.get(), 0xAA0000),
                    center.getX() + 0.5D, center.getY() + 1.1D, center.getZ() + 0.5D,
                    2, 0.25D, 0.05D, 0.25D, 0.01D);
        }
        if (progress < craftTime) {
            setChangedNoSync();
            return;
        }

        // Acceleration can overshoot craftTime by several multiples, and each whole multiple
        // counts as a round. For example, craftTime 10 and progress 25 give 2 rounds. With
        // parallel 4 that makes 8 craft attempts, and the leftover 5 progress is discarded.
        int rounds = Math.max(1, progress / Math.max(1, craftTime));
        progress = 0;
        int crafted = 0;
        // Each attempt plans against the inventory as left by the previous execution. The loop
        // stops at the first rejection, whose status is then what getStatus reports.
        for (int i = 0, parallel = getParallel() * rounds; i < parallel; i++) {
            Plan next = plan(level);
            if (next == null) break;
            execute(level, next);
            crafted++;
        }
        // Completion sound and glow play once per batch, and only if at least one craft ran.
        if (crafted > 0) {
            BlockPos center = getCenter();
            level.playSound(null, worldPosition, NVSounds.TABULA_VITAE_COMPLETE.get(), SoundSource.BLOCKS, 0.2F, 1.0F);
            level.sendParticles(new ColoredParticleOptions(NVParticles.BLOOD_GLOW.get(), 0xAA0000),
                    center.getX() + 0.5D, center.getY() + 1.1D, center.getZ() + 0.5D,
                    8, 0.3D, 0.1D, 0.3D, 0.0D);
        }
        setChangedNoSync();
    }

    private void idle(Status reason) {
        status = reason;
        progress = 0;
    }

    private boolean redstoneAllows(Level level) {
        // The signal is read at the controller's position only, not at the casings.
        return switch (redstoneMode) {
            case IGNORED -> true;
            case HIGH -> level.hasNeighborSignal(worldPosition);
            case LOW -> !level.hasNeighborSignal(worldPosition);
        };
    }

    /** Center-top block of the 3x3x2 structure, one block behind the facing. */
    public BlockPos getCenter() {
        // The center is the block behind the controller, opposite its FACING, on the controller's
        // layer.
        return worldPosition.relative(getBlockState().getValue(SanguineCrafterBlock.FACING).getOpposite());
    }

    public boolean isFormed() {
        return formed;
    }

    /** Rescans the structure, refreshes the casings' model states, and invalidates the structure's capabilities on change. */
    public void checkStructure(Level level) {
        // Chunks are 16 wide and the footprint only 3, so the footprint can cross at most one
        // chunk border per axis. Every chunk it touches therefore holds one of these four corners.
        // If any corner is unloaded, the scan returns early and leaves formed and the casing
        // counts as they were.
        BlockPos center = getCenter();
        // Skip the scan while any corner of the structure is unloaded.
        for (int dx = -1; dx <= 1; dx += 2) {
            for (int dz = -1; dz <= 1; dz += 2) {
                if (!level.isLoaded(center.offset(dx, 0, dz))) return;
            }
        }
        boolean ok = true;
        int hellforged = 0;
        int swift = 0;
        // All 16 listed positions must carry the casing tag. The first one that does not stops the
        // scan. The center-top block is never checked and may be anything.
        for (BlockPos pos : structureParts(center)) {
            BlockState state = level.getBlockState(pos);
            if (!state.is(NVTags.Blocks.SANGUINE_CASINGS)) {
                ok = false;
                break;
            }
            if (state.is(NVBlocks.HELLFORGED_SANGUINE_CASING.block().get())) {
                hellforged++;
            } else if (state.is(NVBlocks.SWIFT_SANGUINE_CASING.block().get())) {
                swift++;
            }
        }
        hellforgedCasings = ok ? hellforged : 0;
        swiftCasings = ok ? swift : 0;

        // Work happens only on a transition. The FORMED block state is set with UPDATE_ALL. On
        // breaking, the casings revert to their unformed look. All 18 positions get their
        // capabilities invalidated so neighbours re-query them.
        if (ok != formed) {
            formed = ok;
            BlockState state = getBlockState();
            if (state.getValue(SanguineCrafterBlock.FORMED) != ok) {
                level.setBlock(worldPosition, state.setValue(SanguineCrafterBlock.FORMED, ok), Block.UPDATE_ALL);
            }
            if (!ok) {
                updateCasingStates(level, center, false);
            }
            invalidateStructureCapabilities(level, center);
            setChanged();
        }
        // Runs every scan on formed structures, not just on transitions: the
        // first scan after chunk load has no change to detect.
        if (formed) {
            updateCasingStates(level, center, true);
        }
    }

    /** Casing positions of the 3x3x2 structure: everything but the center-top and the controller itself. */
    private List<BlockPos> structureParts(BlockPos center) {
        // Bottom layer first, then top. That is 18 cells minus the center and the controller,
        // hence the capacity of 16.
        List<BlockPos> parts = new ArrayList<>(16);
        for (int dy = -1; dy <= 0; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    if (pos.equals(center) || pos.equals(worldPosition)) continue;
                    parts.add(pos);
                }
            }
        }
        return parts;
    }

    private static boolean inStructure(BlockPos center, BlockPos pos) {
        // True for any of the 18 cells of the 3x3x2 box. pushOutputs uses it to skip faces that
        // touch another part of the structure.
        int dy = pos.getY() - center.getY();
        return Math.abs(pos.getX() - center.getX()) <= 1
                && Math.abs(pos.getZ() - center.getZ()) <= 1
                && dy >= -1 && dy <= 0;
    }

    /**
     * Blocks that are no longer SanguineCasingBlock are skipped, for example one swapped out just
     * before unforming.
     */
    private void updateCasingStates(Level level, BlockPos center, boolean form) {
        for (BlockPos pos : structureParts(center)) {
            BlockState state = level.getBlockState(pos);
            if (!(state.getBlock() instanceof SanguineCasingBlock)) continue;
            // formedAt gets the cell's position within the box as 0 to 2 on each axis. For
            // example, the bottom north-west corner (dx -1, dy -1, dz -1) becomes (0, 0, 0).
            BlockState target = form
                    ? SanguineCasingBlock.formedAt(state, pos.getX() - center.getX() + 1,
                            pos.getY() - center.getY() + 1, pos.getZ() - center.getZ() + 1)
                    : SanguineCasingBlock.unformed(state);
            // Block states are shared instances per property combination, so a reference compare
            // detects no-op updates and avoids resending unchanged blocks.
            if (target != state) {
                level.setBlock(pos, target, Block.UPDATE_CLIENTS);
            }
        }
    }

    private void invalidateStructureCapabilities(Level level, BlockPos center) {
        // Covers all 18 cells, including the controller and the center, unlike structureParts.
        for (int dy = -1; dy <= 0; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    level.invalidateCapabilities(center.offset(dx, dy, dz));
                }
            }
        }
    }

    /**
     * How many crafts run in parallel; each hellforged casing adds one, capped by the config.
     */
    public int getParallel() {
        // One parallel craft plus one per hellforged casing, clamped to the config cap and never
        // below 1. For example, 5 casings with a cap of 4 give 4, and a cap of 0 still gives 1.
        return Math.max(1, Math.min(1 + hellforgedCasings, NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_MAX_PARALLEL.get()));
    }

    /** Craft speed multiplier: the base rate times one plus a per-casing bonus for each swift casing. */
    public double getSpeedMultiplier() {
        // Example: base 1.0, per-casing bonus 0.25 and 4 swift casings give 1.0 * (1 + 4 * 0.25) =
        // 2.0.
        return NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_BASE_SPEED.get()
                * (1 + swiftCasings * NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_SPEED_PER_SWIFT_CASING.get());
    }

    /** Actual progress factor: upgrade speed times the ritual acceleration factor. */
    public double getEffectiveSpeedMultiplier() {
        return getSpeedMultiplier() * ritualAcceleration.factor(level);
    }

    @Override
    public RitualAcceleration getRitualAcceleration() {
        return ritualAcceleration;
    }

    private int scaledTicks(int baseTicks) {
        // Divides the base time by the speed multiplier, rounds, and keeps at least 1 tick. For
        // example, 100 ticks at 2.0 take 50, and 1 tick at 3.0 rounds to 0 and is raised to 1.
        return Math.max(1, (int) Math.round(baseTicks / getSpeedMultiplier()));
    }

    // =========================================================================
    // Planning: resolve what one craft of the current mode needs, or bail out
    // with a status. The same plan drives execution.
    // =========================================================================

    @Nullable
    private Plan plan(ServerLevel level) {
        // Template modes run templateConsumes first. A null result passes straight through
        // planTabula or planForge, which then return null and keep the status templateConsumes
        // set.
        return switch (mode) {
            case AUTO -> planAuto(level);
            case CRAFTING -> planCrafting(level);
            case TABULA -> planTabula(level, templateConsumes());
            case FORGE -> planForge(level, templateConsumes());
            case PACKING -> planPacking(level, false);
            case UNPACKING -> planPacking(level, true);
        };
    }

    private boolean templateEmpty() {
        for (int i = 0; i < TEMPLATE_SIZE; i++) {
            if (!template.getStackInSlot(i).isEmpty()) return false;
        }
        return true;
    }

    /**
     * First-match pairing of the template's items with the input buffer. Sets
     * {@link Status#NO_TEMPLATE} or {@link Status#MISSING_INGREDIENTS} on failure.
     */
    @Nullable
    private List<Consume> templateConsumes() {
        if (templateEmpty()) {
            status = Status.NO_TEMPLATE;
            return null;
        }
        // reserved counts units already claimed per buffer slot, so a single item cannot fill two
        // template cells. Example: two ingot cells, slot 3 holding 1 ingot and slot 7 holding 5.
        // The first cell takes slot 3 and leaves it at 1 - 1 = 0 available, so the second cell
        // takes slot 7.
        int[] reserved = new int[INPUT_COUNT];
        List<Consume> consumes = new ArrayList<>();
        for (int i = 0; i < TEMPLATE_SIZE; i++) {
            ItemStack wanted = template.getStackInSlot(i);
            if (wanted.isEmpty()) continue;
            int found = -1;
            for (int s = 0; s < INPUT_COUNT; s++) {
                ItemStack have = inv.getStackInSlot(INPUT_START + s);
                // Cutting fluids match by item alone, ignoring components such as wear. Every
                // other template item must match item and components exactly.
                if (have.getCount() - reserved[s] > 0
                        && (wanted.is(NVTags.Items.CUTTING_FLUIDS) ? ItemStack.isSameItem(have, wanted)
                        : ItemStack.isSameItemSameComponents(have, wanted))) {
                    found = s;
                    break;
                }
            }
            if (found < 0) {
                status = Status.MISSING_INGREDIENTS;
                return null;
            }
            reserved[found]++;
            // Consumes follow template order with empty cells skipped; planCrafting relies on this
            // order to rebuild the grid. The cutting-fluid flag is taken from the buffer stack
            // that was matched.
            consumes.add(new Consume(INPUT_START + found, inv.getStackInSlot(INPUT_START + found).is(NVTags.Items.CUTTING_FLUIDS)));
        }
        return consumes;
    }

    /**
     * Every stack in the buffer is an ingredient to offer the recipes.
     */
    private List<Consume> bufferConsumes() {
        // One unit per non-empty slot, whatever its count. Two slots of the same item count as two
        // ingredients, while a single stack of 10 counts as one.
        List<Consume> consumes = new ArrayList<>();
        for (int s = 0; s < INPUT_COUNT; s++) {
            ItemStack have = inv.getStackInSlot(INPUT_START + s);
            if (!have.isEmpty()) {
                consumes.add(new Consume(INPUT_START + s, have.is(NVTags.Items.CUTTING_FLUIDS)));
            }
        }
        return consumes;
    }

    /**
     * Single-count copies in consume order, used for recipe matching and as event inputs without
     * handing out the inventory's own stacks.
     */
    private List<ItemStack> itemsOf(List<Consume> consumes) {
        List<ItemStack> items = new ArrayList<>(consumes.size());
        for (Consume c : consumes) {
            items.add(inv.getStackInSlot(c.slot()).copyWithCount(1));
        }
        return items;
    }

    @Nullable
    private Plan planAuto(ServerLevel level) {
        // AUTO never tries the crafting or packing modes, only forge and Tabula, and it judges
        // size by the number of occupied buffer slots.
        List<Consume> consumes = bufferConsumes();
        if (consumes.isEmpty()) {
            status = Status.IDLE;
            return null;
        }
        Status forgeStatus = null;
        // The forge is tried first, for at most 4 ingredients, and its rejection status is
        // remembered. For example, 3 occupied slots try forge then Tabula, and 5 try only Tabula.
        if (consumes.size() <= 4) {
            Plan plan = planForge(level, consumes);
            if (plan != null) return plan;
            forgeStatus = status;
        }
        if (consumes.size() <= 6) {
            Plan plan = planTabula(level, consumes);
            if (plan != null) return plan;
            // No tabula recipe for this set: the forge's more specific
            // diagnosis (e.g. not enough spiritus) is the better explanation.
            if (status == Status.NO_RECIPE && forgeStatus != null) status = forgeStatus;
            return null;
        }
        // Too many items for either station.
        if (forgeStatus == null) status = Status.NO_RECIPE;
        return null;
    }

    @Nullable
    private Plan planCrafting(ServerLevel level) {
        if (templateEmpty()) {
            status = Status.NO_TEMPLATE;
            return null;
        }
        List<Consume> consumes = templateConsumes();
        if (consumes == null) return null;
        // Each non-empty template cell receives the buffer item paired with it, in the same
        // position. Shaped recipes therefore see the template's layout rather than a packed list.
        NonNullList<ItemStack> grid = NonNullList.withSize(TEMPLATE_SIZE, ItemStack.EMPTY);
        int next = 0;
        for (int i = 0; i < TEMPLATE_SIZE; i++) {
            if (!template.getStackInSlot(i).isEmpty()) {
                grid.set(i, inv.getStackInSlot(consumes.get(next++).slot()).copyWithCount(1));
            }
        }
        CraftingInput input = CraftingInput.of(3, 3, grid);
        // Cached per template; looked up again once it stops matching.
        RecipeHolder<CraftingRecipe> holder = cachedCraftingRecipe;
        // The cached recipe is rechecked with matches because the paired buffer items, and their
        // components, can differ between crafts even when the template has not changed.
        if (holder == null || !holder.value().matches(input, level)) {
            holder = level.getRecipeManager()
                    .getRecipeFor(RecipeType.CRAFTING, input, level)
                    .orElse(null);
            cachedCraftingRecipe = holder;
        }
        if (holder == null) {
            status = Status.NO_RECIPE;
            return null;
        }
        ItemStack result = holder.value().assemble(input, level.registryAccess());
        if (result.isEmpty()) {
            status = Status.NO_RECIPE;
            return null;
        }
        List<ItemStack> byproducts = new ArrayList<>();
        // Crafting remainders such as emptied containers become byproducts, so finish also needs
        // room for them in the outputs.
        for (ItemStack remainder : holder.value().getRemainingItems(input)) {
            if (!remainder.isEmpty()) byproducts.add(remainder);
        }
        int ticks = scaledTicks(NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_CRAFTING_TICKS.get());
        // Stripped flags make crafting-mode consumes shrink cutting fluids by one instead of
        // damaging them. Syphon 0 and null event inputs mean no network charge beyond the fee, and
        // no crafted event.
        return finish(new Plan(result, byproducts, stripCuttingFluid(consumes), 0, null, 0, false,
                null, ticks, null));
    }

    /**
     * Packs 3x3 (then 2x2) of one item into a single item, or unpacks one item
     * into 9 or 4; only recipes whose reverse gives back exactly the same items
     * are used.
     */
    @Nullable
    private Plan planPacking(ServerLevel level, boolean unpack) {
        // checked holds one sample per distinct item and components, so each kind is tried once
        // even when spread over several slots.
        List<ItemStack> checked = new ArrayList<>();
        for (int slot = 0; slot < INPUT_COUNT; slot++) {
            ItemStack item = inv.getStackInSlot(INPUT_START + slot);
            if (item.isEmpty() || checked.stream().anyMatch(other -> ItemStack.isSameItemSameComponents(other, item))) continue;
            checked.add(item);
            // Packing tries 3x3 before 2x2, so a 9-item pack wins over a 4-item one. Unpacking
            // only tries a single item.
            for (int size = unpack ? 1 : 3; size >= (unpack ? 1 : 2); size--) {
                int count = size * size;
                List<Consume> consumes = new ArrayList<>();
                // Units are gathered across slots until the size is reached. Example: 9 ingots
                // split 5 in slot 0 and 4 in slot 2 give five Consumes for slot 0 and four for
                // slot 2.
                for (int s = 0; s < INPUT_COUNT && consumes.size() < count; s++) {
                    ItemStack available = inv.getStackInSlot(INPUT_START + s);
                    if (ItemStack.isSameItemSameComponents(available, item)) {
                        for (int n = 0; n < available.getCount() && consumes.size() < count; n++) {
                            consumes.add(new Consume(INPUT_START + s, false));
                        }
                    }
                }
                if (consumes.size() != count) continue;
                ItemStack result = packingResult(level, item, size);
                if (result.isEmpty()) continue;
                // The inverse recipe must round-trip exactly.
                int reverseSize = unpack ? (result.getCount() == 9 ? 3 : result.getCount() == 4 ? 2 : 0)
                        : (result.getCount() == 1 ? 1 : 0);
                if (reverseSize == 0) continue;
                ItemStack reverse = packingResult(level, result, reverseSize);
                // Example: one block unpacks to 9 ingots, and 3x3 of those ingots must craft
                // exactly one identical block. Otherwise the pair is rejected and the next size or
                // item is tried.
                if (reverse.getCount() != count || !ItemStack.isSameItemSameComponents(reverse, item)) continue;
                int ticks = scaledTicks(NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_CRAFTING_TICKS.get());
                return finish(new Plan(result, List.of(), consumes, 0, null, 0, false, null, ticks, null));
            }
        }
        // Nothing in the buffer can be packed/unpacked.
        status = Status.NO_RECIPE;
        return null;
    }

    private static ItemStack packingResult(ServerLevel level, ItemStack item, int size) {
        // Fills a size-by-size grid with single copies of the item and asks for the first matching
        // crafting recipe. It returns EMPTY when none matches.
        List<ItemStack> grid = new ArrayList<>(size * size);
        for (int i = 0; i < size * size; i++) {
            grid.add(item.copyWithCount(1));
        }
        CraftingInput input = CraftingInput.of(size, size, grid);
        RecipeHolder<CraftingRecipe> holder = level.getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, input, level)
                .orElse(null);
        if (holder == null) return ItemStack.EMPTY;
        // Recipes that leave remainders don't count as packing recipes.
        for (ItemStack remainder : holder.value().getRemainingItems(input)) {
            if (!remainder.isEmpty()) return ItemStack.EMPTY;
        }
        return holder.value().assemble(input, level.registryAccess());
    }

    private static List<Consume> stripCuttingFluid(List<Consume> consumes) {
        // Clears the cutting-fluid flag on every entry. Crafting and forge plans use it so cutting
        // fluids there are shrunk, while Tabula plans keep the flag and damage them.
        List<Consume> out = new ArrayList<>(consumes.size());
        for (Consume c : consumes) {
            out.add(new Consume(c.slot(), false));
        }
        return out;
    }

    @Nullable
    private Plan planTabula(ServerLevel level, @Nullable List<Consume> consumes) {
        // A null list means templateConsumes already rejected with a status.
        if (consumes == null) return null;
        if (consumes.size() > 6) {
            status = Status.NO_RECIPE;
            return null;
        }
        ItemStack orb = inv.getStackInSlot(ORB_SLOT);
        // Without a Blood Orb the tier is 0. The same tier goes into the recipe input and the
        // minimum-tier check.
        int orbTier = orb.getItem() instanceof BloodOrbItem orbItem ? orbItem.getOrbTier(orb) : 0;
        List<ItemStack> items = itemsOf(consumes);
        TabulaVitaeInput input = new TabulaVitaeInput(items, orbTier);
        Optional<TabulaVitaeRecipe> recipeOpt = level.getRecipeManager()
                .getRecipeFor(NVRecipes.TABULA_VITAE_TYPE.get(), input, level)
                .map(RecipeHolder::value);
        if (recipeOpt.isEmpty()) {
            status = Status.NO_RECIPE;
            return null;
        }
        TabulaVitaeRecipe recipe = recipeOpt.get();
        if (orbTier < recipe.getMinimumTier()) {
            // An empty orb slot reports NO_ORB, and a present but weaker orb reports TIER_TOO_LOW.
            status = orb.isEmpty() ? Status.NO_ORB : Status.TIER_TOO_LOW;
            return null;
        }
        // Every cutting fluid used must be ready.
        for (ItemStack item : items) {
            // Any ingredient tagged as a cutting fluid must report READY, or the whole craft waits
            // with NOT_ENOUGH_EV.
            if (item.is(NVTags.Items.CUTTING_FLUIDS)
                    && IAthanorTool.readinessOf(item) != IAthanorTool.Readiness.READY) {
                status = Status.NOT_ENOUGH_EV;
                return null;
            }
        }
        Anima network = null;
        // The syphon is charged to the network the orb is bound to, not to the owner. A missing,
        // unbound or unresolvable orb stops only recipes with a positive syphon.
        if (recipe.getSyphon() > 0) {
            Binding binding = orb.getItem() instanceof BloodOrbItem
                    ? orb.getOrDefault(NVDataComponents.BINDING, Binding.EMPTY)
                    : Binding.EMPTY;
            if (binding.isEmpty()) {
                status = Status.NO_ORB;
                return null;
            }
            network = AnimaHelper.getAnima(binding);
            if (network == null) {
                status = Status.NO_ORB;
                return null;
            }
        }
        ItemStack result = recipe.assemble(input, level.registryAccess());
        if (result.isEmpty()) {
            status = Status.NO_RECIPE;
            return null;
        }
        List<ItemStack> byproducts = new ArrayList<>();
        // Cutting fluids are damaged rather than used up, so they yield no remainder. Every other
        // ingredient may leave its crafting remainder as a byproduct.
        for (Consume c : consumes) {
            if (c.cuttingFluid()) continue;
            ItemStack remainder = inv.getStackInSlot(c.slot()).getCraftingRemainingItem();
            if (!remainder.isEmpty()) byproducts.add(remainder);
        }
        // The recipe's own time is raised to at least 1 before speed scaling.
        int ticks = scaledTicks(Math.max(1, recipe.getTicks()));
        return finish(new Plan(result, byproducts, consumes, recipe.getSyphon(), network, 0, false,
                Mode.TABULA, ticks, items.toArray(new ItemStack[0])));
    }

    @Nullable
    private Plan planForge(ServerLevel level, @Nullable List<Consume> consumes) {
        if (consumes == null) return null;
        if (consumes.size() > 4) {
            status = Status.NO_RECIPE;
            return null;
        }
        List<ItemStack> items = itemsOf(consumes);
        // The gem slot's stack is the default fuel.
        ItemStack fuel = inv.getStackInSlot(GEM_SLOT);
        ForgeInput input = new ForgeInput(items, fuel, 4);
        Optional<ForgeRecipe> recipeOpt = findForge(level, input);
        boolean craftingGem = false;
        // If the slotted fuel yields no recipe (or not enough spiritus), try
        // the first spiritus gem among the inputs as the fuel; the gem slot is
        // then not drained.
        if (recipeOpt.isEmpty() || !recipeOpt.get().hasEnoughSpiritus(input)) {
            // Only the first spiritus gem among the ingredients is tried as fuel. The loop breaks
            // after it whether or not it worked, and on failure the gem-slot attempt stays in
            // effect.
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).is(NVTags.Items.SPIRITUS_GEM)) continue;
                ForgeInput gemInput = new ForgeInput(items, items.get(i), i);
                Optional<ForgeRecipe> fallback = findForge(level, gemInput);
                if (fallback.isPresent() && fallback.get().hasEnoughSpiritus(gemInput)) {
                    input = gemInput;
                    recipeOpt = fallback;
                    craftingGem = true;
                }
                break;
            }
        }
        // If both attempts failed to match, the status is NO_RECIPE. If a recipe matched but
        // lacked spiritus, it is NOT_ENOUGH_SPIRITUS.
        if (recipeOpt.isEmpty()) {
            status = Status.NO_RECIPE;
            return null;
        }
        ForgeRecipe recipe = recipeOpt.get();
        if (!recipe.hasEnoughSpiritus(input)) {
            status = Status.NOT_ENOUGH_SPIRITUS;
            return null;
        }
        ItemStack result = recipe.assemble(input, level.registryAccess());
        if (result.isEmpty()) {
            status = Status.NO_RECIPE;
            return null;
        }
        List<ItemStack> byproducts = new ArrayList<>();
        // Unlike Tabula, every ingredient here is asked for a crafting remainder, including
        // cutting fluids.
        for (Consume c : consumes) {
            ItemStack remainder = inv.getStackInSlot(c.slot()).getCraftingRemainingItem();
            if (!remainder.isEmpty()) byproducts.add(remainder);
        }
        int ticks = scaledTicks(NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_FORGE_TICKS.get());
        // A gem used as an ingredient is consumed as an input, so spiritusUsed is 0 and the gem
        // slot is left untouched.
        return finish(new Plan(result, byproducts, stripCuttingFluid(consumes), 0, null,
                craftingGem ? 0 : recipe.usedSpiritus, craftingGem, Mode.FORGE, ticks, input.asArray()));
    }

    private static Optional<ForgeRecipe> findForge(ServerLevel level, ForgeInput input) {
        // Returns the first forge recipe matching the input, if any.
        return level.getRecipeManager()
                .getRecipeFor(NVRecipes.HELLFIRE_FORGE_TYPE.get(), input, level)
                .map(RecipeHolder::value);
    }

    /**
     * Output space and EV gates shared by every mode: the fixed per-craft owner
     * fee plus any recipe syphon must be affordable (if the recipe's syphon is
     * charged to the owner's own network too, both are summed there), the
     * output limit must not be reached, and the result and byproducts must fit
     * the output slots.
     */
    @Nullable
    private Plan finish(Plan plan) {
        // With a positive fee, a missing owner or an unresolved network fails with NOT_ENOUGH_EV.
        // With a fee of 0 the owner's network is not needed at all.
        Anima ownerNetwork = owner == null ? null : AnimaHelper.getAnima(owner);
        int baseEv = NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_EV_PER_CRAFT.get();
        if (baseEv > 0 && (ownerNetwork == null || ownerNetwork.getCurrentEV() < baseEv)) {
            status = Status.NOT_ENOUGH_EV;
            return null;
        }
        if (plan.syphon() > 0) {
            // Networks are compared by reference. Example: fee 10 and syphon 500 with the orb
            // bound to the owner need 510 on that one network. Bound to someone else, they need 10
            // on the owner's network and 500 on the orb's.
            int needed = plan.syphon() + (plan.syphonNetwork() == ownerNetwork ? baseEv : 0);
            if (plan.syphonNetwork() == null || plan.syphonNetwork().getCurrentEV() < needed) {
                status = Status.NOT_ENOUGH_EV;
                return null;
            }
        }
        // The limit counts matching result stacks already in the outputs, so one craft can
        // overshoot it. Example: limit 64 with 63 present lets a 4-item craft through, reaching
        // 67, and the next plan is then refused.
        if (outputLimit > 0 && countInOutput(plan.result()) >= outputLimit) {
            status = Status.LIMIT_REACHED;
            return null;
        }
        List<ItemStack> produced = new ArrayList<>();
        produced.add(plan.result());
        produced.addAll(plan.byproducts());
        // The result and every byproduct must fit together. Checking each separately could pass
        // two items that compete for the same last slot.
        if (!fitsInOutput(produced)) {
            status = Status.OUTPUT_FULL;
            return null;
        }
        return plan;
    }

    private int countInOutput(ItemStack result) {
        // Sums every output stack with the same item and components as the result. Other items in
        // the outputs do not count toward the limit.
        int count = 0;
        for (int i = 0; i < OUTPUT_COUNT; i++) {
            ItemStack stack = inv.getStackInSlot(OUTPUT_START + i);
            if (ItemStack.isSameItemSameComponents(stack, result)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    private boolean fitsInOutput(List<ItemStack> produced) {
        // Simulates insertOutput on copies: matching partial stacks fill first, then empty slots.
        // A true result therefore means insertOutput would place everything without dropping.
        // Example: one free slot, a 4-stick result and a bucket byproduct fail because the bucket
        // needs a second slot.
        List<ItemStack> sim = new ArrayList<>(OUTPUT_COUNT);
        for (int i = 0; i < OUTPUT_COUNT; i++) {
            sim.add(inv.getStackInSlot(OUTPUT_START + i).copy());
        }
        for (ItemStack stack : produced) {
            int left = stack.getCount();
            for (int i = 0; i < OUTPUT_COUNT && left > 0; i++) {
                ItemStack slot = sim.get(i);
                if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                    int move = Math.min(left, slot.getMaxStackSize() - slot.getCount());
                    if (move > 0) {
                        slot.grow(move);
                        left -= move;
                    }
                }
            }
            for (int i = 0; i < OUTPUT_COUNT && left > 0; i++) {
                if (sim.get(i).isEmpty()) {
                    int move = Math.min(left, stack.getMaxStackSize());
                    sim.set(i, stack.copyWithCount(move));
                    left -= move;
                }
            }
            if (left > 0) return false;
        }
        return true;
    }

    // =========================================================================
    // Execution
    // =========================================================================

    private void execute(ServerLevel level, Plan plan) {
        ItemStack result = plan.result();
        // Only Tabula and forge plans carry event inputs. The event is posted before anything is
        // consumed, and its output replaces the planned result.
        if (plan.eventInputs() != null) {
            NeoVitaeCraftedEvent event = plan.station() == Mode.TABULA
                    ? new NeoVitaeCraftedEvent.AlchemyTable(result, plan.eventInputs())
                    : new NeoVitaeCraftedEvent.Forge(result, plan.eventInputs());
            NeoForge.EVENT_BUS.post(event);
            result = event.getOutput();
        }

        // Each Consume removes one unit. Writing the stack back through setStackInSlot runs the
        // change hook even when the stack shrinks to empty.
        for (Consume c : plan.consumes()) {
            ItemStack stack = inv.getStackInSlot(c.slot());
            if (c.cuttingFluid()) {
                damageCuttingFluid(c.slot(), stack);
                continue;
            }
            stack.shrink(1);
            inv.setStackInSlot(c.slot(), stack);
        }

        if (plan.spiritusUsed() > 0) {
            ItemStack gem = inv.getStackInSlot(GEM_SLOT);
            // Example: a gem holding 100 spiritus with 30 used keeps 70. A raw spiritus gem with
            // 20 left and 30 used drops to -10 and is removed. Other gems are kept at 0 instead.
            double left = gem.getOrDefault(NVDataComponents.SPIRITUS_AMOUNT, 0D) - plan.spiritusUsed();
            if (left <= 0 && gem.is(NVItems.RAW_SPIRITUS)) {
                inv.setStackInSlot(GEM_SLOT, ItemStack.EMPTY);
            } else {
                gem.set(NVDataComponents.SPIRITUS_AMOUNT, Math.max(0D, left));
                inv.setStackInSlot(GEM_SLOT, gem);
            }
        }

        // The owner pays the per-craft fee on top of any recipe syphon.
        int baseEv = NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_EV_PER_CRAFT.get();
        // Fee and syphon are two separate syphons even when both land on the same network. finish
        // already checked their combined cost.
        if (baseEv > 0 && owner != null) {
            AnimaHelper.getAnima(owner).syphon(AnimaTicket.create(baseEv));
        }
        if (plan.syphon() > 0 && plan.syphonNetwork() != null) {
            plan.syphonNetwork().syphon(AnimaTicket.create(plan.syphon()));
        }

        // finish checked space for the planned result only. An event output of a different size
        // may overflow, and the excess is dropped by insertOutput.
        insertOutput(result);
        for (ItemStack byproduct : plan.byproducts()) {
            insertOutput(byproduct);
        }
    }

    private void damageCuttingFluid(int slot, ItemStack stack) {
        // An athanor tool that accepts a use keeps its slot. Otherwise a damageable item gains one
        // damage, and any other item shrinks by one.
        if (IAthanorTool.tryConsumeUse(stack)) {
            inv.setStackInSlot(slot, stack);
        } else if (stack.has(DataComponents.MAX_DAMAGE)) {
            int newDamage = stack.getOrDefault(DataComponents.DAMAGE, 0) + 1;
            // Example: max damage 50 at damage 49 reaches 50 and the item is removed instead of
            // being stored at its limit.
            if (newDamage >= stack.getMaxDamage()) {
                inv.setStackInSlot(slot, ItemStack.EMPTY);
            } else {
                stack.set(DataComponents.DAMAGE, newDamage);
                inv.setStackInSlot(slot, stack);
            }
        } else {
            stack.shrink(1);
            inv.setStackInSlot(slot, stack);
        }
    }

    /** Stacks into the output slots; whatever doesn't fit is dropped above the controller. */
    private void insertOutput(ItemStack stack) {
        // Example: 70 items with a stack size of 64 and slot 18 holding 60 of the same. First 4
        // merge into slot 18, then 64 go into the first empty slot, then 2 into the next. Any
        // remainder drops one block above the controller.
        if (stack.isEmpty()) return;
        int left = stack.getCount();
        for (int i = 0; i < OUTPUT_COUNT && left > 0; i++) {
            ItemStack slot = inv.getStackInSlot(OUTPUT_START + i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int move = Math.min(left, slot.getMaxStackSize() - slot.getCount());
                if (move > 0) {
                    slot.grow(move);
                    inv.setStackInSlot(OUTPUT_START + i, slot);
                    left -= move;
                }
            }
        }
        for (int i = 0; i < OUTPUT_COUNT && left > 0; i++) {
            if (inv.getStackInSlot(OUTPUT_START + i).isEmpty()) {
                int move = Math.min(left, stack.getMaxStackSize());
                inv.setStackInSlot(OUTPUT_START + i, stack.copyWithCount(move));
                left -= move;
            }
        }
        if (left > 0 && level != null) {
            Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY() + 1, worldPosition.getZ(), stack.copyWithCount(left));
        }
    }

    private void pushOutputs(Level level) {
        // Without a chosen face nothing is pushed.
        if (outputFace == null) return;
        BlockPos center = getCenter();
        for (int dy = -1; dy <= 0; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    // Only cells whose neighbour in outputFace lies outside the structure push, so
                    // inner faces are skipped. With face UP, only the top-layer cells push, since
                    // every bottom cell has a structure block above it.
                    if (inStructure(center, pos.relative(outputFace))) continue;
                    // Each pushing cell offers the whole output range, slots 18 to 26 inclusive.
                    OutputPusher.push(level, pos, outputFace, inv, OUTPUT_START, OUTPUT_START + OUTPUT_COUNT - 1);
                }
            }
        }
    }

    // =========================================================================
    // Accessors
    // =========================================================================

    public IItemHandler getInventory(@Nullable Direction side) {
        // A null side gets the raw handler with no side-config filtering.
        if (side == null) return inv;
        return new SideConfigItemHandler(inv, sideConfig, side, SanguineCrafterBlockEntity::groupOf);
    }

    /** Finds the formed controller whose structure center lies next to the given part. */
    @Nullable
    public static SanguineCrafterBlockEntity findController(Level level, BlockPos partPos) {
        // Parts sit at dy -1 or 0 from the center, so the center lies within one block on every
        // axis of the part. Each of those 27 candidates is tested with its four horizontal
        // neighbours as possible controllers, and only a formed crafter whose own center equals
        // the candidate is accepted.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos center = partPos.offset(dx, dy, dz);
                    for (Direction dir : Direction.Plane.HORIZONTAL) {
                        BlockPos controllerPos = center.relative(dir);
                        if (!level.isLoaded(controllerPos)) {
                            continue;
                        }
                        if (level.getBlockEntity(controllerPos) instanceof SanguineCrafterBlockEntity crafter
                                && crafter.isFormed() && crafter.getCenter().equals(center)) {
                            return crafter;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void setOwner(Player player) {
        // The stored name is a snapshot of the profile name at the time the owner is set.
        this.owner = player.getUUID();
        this.ownerName = player.getGameProfile().getName();
        setChanged();
    }

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        // Changing the mode discards any progress and the cached recipe, even if the same mode is
        // set again.
        this.mode = mode;
        this.progress = 0;
        this.cachedCraftingRecipe = null;
        setChanged();
    }

    public RedstoneMode getRedstoneMode() {
        return redstoneMode;
    }

    public void setRedstoneMode(RedstoneMode redstoneMode) {
        this.redstoneMode = redstoneMode;
        setChanged();
    }

    public int getOutputLimit() {
        return outputLimit;
    }

    public void setOutputLimit(int outputLimit) {
        // Example: 1000 becomes 576 and -5 becomes 0.
        this.outputLimit = Math.max(0, Math.min(outputLimit, 64 * OUTPUT_COUNT));
        setChanged();
    }

    public void setTemplate(Mode mode, List<ItemStack> stacks) {
        for (int i = 0; i < TEMPLATE_SIZE; i++) {
            // Entries missing from a short list clear their cells, and every stored ghost has
            // count 1. Each cell write also drops the cached recipe through the template's hook.
            ItemStack stack = i < stacks.size() ? stacks.get(i) : ItemStack.EMPTY;
            template.setStackInSlot(i, stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1));
        }
        // setMode afterwards resets progress, so a new template never finishes a craft begun under
        // the old one.
        setMode(mode);
    }

    public Status getStatus() {
        return status;
    }

    public ChunkLoading getChunkLoading() {
        return chunkLoading;
    }

    public int getProgress() {
        return progress;
    }

    public int getCraftTime() {
        return craftTime;
    }

    public int getHellforgedCasings() {
        return hellforgedCasings;
    }

    public int getSwiftCasings() {
        return swiftCasings;
    }

    @Override
    public SlotSideConfig getSideConfig() {
        return sideConfig;
    }

    @Nullable
    @Override
    public Direction getOutputFace() {
        return outputFace;
    }

    @Override
    public void setOutputFace(@Nullable Direction face) {
        this.outputFace = face;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Missing keys load as defaults: mode 0 is AUTO, redstone 0 is IGNORED, and no owner key
        // leaves owner null. Status, chunk loading and activeTicks are not restored and keep their
        // field values until the next ticks recompute them.
        super.loadAdditional(tag, registries);
        inv.deserializeNBT(registries, tag.getCompound("inventory"));
        template.deserializeNBT(registries, tag.getCompound("template"));
        sideConfig.load(tag);
        outputFace = OutputPusher.load(tag);
        owner = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
        ownerName = tag.getString("ownerName");
        mode = Mode.byIndex(tag.getInt("mode"));
        redstoneMode = RedstoneMode.byIndex(tag.getInt("redstoneMode"));
        outputLimit = tag.getInt("outputLimit");
        // formed is restored from the tag, but structureTimer starts at 0, so the first tick
        // rescans and corrects it against the world.
        formed = tag.getBoolean("formed");
        hellforgedCasings = tag.getInt("hellforgedCasings");
        swiftCasings = tag.getInt("swiftCasings");
        progress = tag.getInt("progress");
        craftTime = tag.getInt("craftTime");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Mode and redstone mode are written as ordinals, matching the byIndex readers in
        // loadAdditional.
        super.saveAdditional(tag, registries);
        tag.put("inventory", inv.serializeNBT(registries));
        tag.put("template", template.serializeNBT(registries));
        sideConfig.save(tag);
        OutputPusher.save(tag, outputFace);
        if (owner != null) tag.putUUID("owner", owner);
        tag.putString("ownerName", ownerName);
        tag.putInt("mode", mode.ordinal());
        tag.putInt("redstoneMode", redstoneMode.ordinal());
        tag.putInt("outputLimit", outputLimit);
        tag.putBoolean("formed", formed);
        tag.putInt("hellforgedCasings", hellforgedCasings);
        tag.putInt("swiftCasings", swiftCasings);
        tag.putInt("progress", progress);
        tag.putInt("craftTime", craftTime);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.neovitae.sanguine_crafter");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu is built on this block entity directly.
        return new SanguineCrafterMenu(containerId, playerInventory, this);
    }

    @Override
    public void onBlockRemoved(BlockPos pos, BlockState state) {
        // Only server-side removal runs. All 29 slots are dropped at the controller's position and
        // cleared, but template ghosts are not dropped.
        if (level == null || level.isClientSide()) return;
        for (int i = 0; i < SLOT_COUNT; i++) {
            ItemStack stack = inv.getStackInSlot(i);
            if (!stack.isEmpty()) {
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
                inv.setStackInSlot(i, ItemStack.EMPTY);
            }
        }
        if (level instanceof ServerLevel serverLevel) {
            SanguineCrafterChunkLoader.release(serverLevel, pos);
        }
        // The center is taken from the state passed in, so the casings can be reverted and their
        // capabilities invalidated from that state's FACING.
        if (formed) {
            BlockPos center = pos.relative(state.getValue(SanguineCrafterBlock.FACING).getOpposite());
            updateCasingStates(level, center, false);
            invalidateStructureCapabilities(level, center);
        }
    }

    @Override
    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
        // Only the controller's position is written to the menu's opening buffer.
        buffer.writeBlockPos(worldPosition);
    }
}
