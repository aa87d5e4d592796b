package com.briveren.neovitae.common.menu;

import com.briveren.neovitae.common.block.NVBlocks;
import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity;
import com.briveren.neovitae.common.datacomponent.NVDataComponents;
import com.briveren.neovitae.common.item.BloodOrbItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ResourceHandlerSlot;

/**
 * Server/client menu for the sanguine crafter: the 2x9 inventory, output grid
 * (GUI slots 18-26), the two utility slots, the 3x3 ghost-slot template,
 * the whole player inventory, plus a {@link ContainerData} block for status.
 * <p>
 * The blood-orb slot only takes {@link BloodOrbItem}s and the spirit-charge slot
 * only items carrying {@code SPIRITUS_AMOUNT}. The template shifts the player
 * inventory to {@link #PLAYER_START}, and quick-move routes orb/charge stacks to
 * their utility slots first.
 */
public class SanguineCrafterMenu extends AbstractBlockEntityMenu<SanguineCrafterBlockEntity> {

    /** GUI slot index of the first (linear) template slot. */
    public static final int TEMPLATE_START = 29;
    /** GUI slot index where the player inventory begins. */
    public static final int PLAYER_START = 38;

    /** {@link ContainerData} indices. */
    public static final int DATA_STATUS = 0;
    public static final int DATA_PROGRESS = 1;
    public static final int DATA_CHUNK_LOADING = 2;
    public static final int DATA_PARALLEL = 3;
    public static final int DATA_SPEED = 4;
    public static final int DATA_COUNT = 5;

    private final ContainerData data;

    /**
     * Client side reads the synced array and the server computes each value live, so getData works
     * on both sides.
     */
    public SanguineCrafterMenu(int containerId, Inventory playerInventory, SanguineCrafterBlockEntity tile) {
        super(NVMenus.SANGUINE_CRAFTER.get(), containerId, tile, PLAYER_START);

        this.data = new ContainerData() {
            private final int[] client = new int[DATA_COUNT];

            @Override
            public int get(int index) {
                // With no level yet, or on the client, the last values received through set are
                // returned.
                if (tile.getLevel() == null || tile.getLevel().isClientSide()) {
                    return client[index];
                }
                return switch (index) {
                    case DATA_STATUS -> tile.getStatus().ordinal();
                    // Progress is sent as per-mille (0-1000), e.g. progress 30 of craft time 120
                    // gives 250. A craft time of zero or less yields 0 instead of dividing by
                    // zero.
                    case DATA_PROGRESS -> tile.getCraftTime() <= 0 ? 0 : tile.getProgress() * 1000 / tile.getCraftTime();
                    case DATA_CHUNK_LOADING -> tile.getChunkLoading().ordinal();
                    case DATA_PARALLEL -> tile.getParallel();
                    // The speed multiplier is sent as a rounded percentage, e.g. 1.5 becomes 150.
                    case DATA_SPEED -> (int) Math.round(tile.getEffectiveSpeedMultiplier() * 100);
                    default -> 0;
                };
            }

            @Override
            public void set(int index, int value) {
                // Only the client array is written; server reads never consult it.
                client[index] = value;
            }

            @Override
            public int getCount() {
                return DATA_COUNT;
            }
        };

        // Block inventory: slots 0-17 (rows of 9).
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 9; col++) {
                // Slot order defines the GUI indices that TEMPLATE_START and PLAYER_START rely on,
                // so these loops must not be reordered. Row 1, column 0 is inventory index 9.
                addSlot(new ResourceHandlerSlot(tile.inv, tile.inv::set, row * 9 + col, 8 + col * 18, 112 + row * 18));
            }
        }
        // GUI output grid: slots 18-26 (3x3), to the right of the ghost template.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                addSlot(new ResourceHandlerSlot(tile.inv, tile.inv::set, SanguineCrafterBlockEntity.OUTPUT_START + row * 3 + col,
                        94 + col * 18, 18 + row * 18) {
                    @Override
                    public int getMaxStackSize() {
                        // Each output slot holds at most one item.
                        return 1;
                    }
                });
            }
        }
        // Utility slots 27 (blood orb) and 28 (spirit charge), stacked on the right.
        addSlot(new ResourceHandlerSlot(tile.inv, tile.inv::set, SanguineCrafterBlockEntity.ORB_SLOT, 158, 18) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof BloodOrbItem;
            }
        });
        addSlot(new ResourceHandlerSlot(tile.inv, tile.inv::set, SanguineCrafterBlockEntity.GEM_SLOT, 176, 18) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.has(NVDataComponents.SPIRITUS_AMOUNT);
            }
        });

        // Ghost-slot template (3x3).
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Added after 29 real slots, these are GUI slots 29-37, matching TEMPLATE_START up
                // to PLAYER_START.
                addSlot(new AbstractGhostMenu.GhostSlot(tile.template, row * 3 + col, 8 + col * 18, 18 + row * 18));
            }
        }

        // The player inventory starts at GUI slot 38, which is PLAYER_START.
        MenuSlotHelper.addPlayerInventory(this::addSlot, playerInventory, 162, 220);

        addDataSlots(data);
    }

    /** Client-side constructor: reads the block position from the buffer. */
    public SanguineCrafterMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory,
                (SanguineCrafterBlockEntity) playerInventory.player.level().getBlockEntity(buf.readBlockPos()));
    }

    /** Reads a status value, transparently mirroring it on the client. */
    public int getData(int index) {
        return data.get(index);
    }

    public static boolean isTemplateSlot(int index) {
        // True for GUI slots 29-37.
        return index >= TEMPLATE_START && index < PLAYER_START;
    }

    // -----------------------------------------------------------------------
    //  Ghost slots
    // -----------------------------------------------------------------------

    @Override
    public void clicked(int slotId, int button, ContainerInput clickType, Player player) {
        if (isTemplateSlot(slotId)) {
            Slot slot = getSlot(slotId);
            ItemStack carried = getCarried();
            // A left click with a carried stack stores a one-item copy and leaves the carried
            // stack untouched. A left or right click with an empty hand clears the slot, and other
            // buttons do nothing.
            if (button == 0 && !carried.isEmpty()) {
                slot.set(carried.copyWithCount(1));
                // Designing a template on an automatic machine switches it to crafting mode.
                if (tile.getMode() == SanguineCrafterBlockEntity.Mode.AUTO) {
                    tile.setMode(SanguineCrafterBlockEntity.Mode.CRAFTING);
                }
            } else if (button == 0 || button == 1) {
                slot.set(ItemStack.EMPTY);
            }
            // Returning before super.clicked keeps vanilla handling from moving real items into or
            // out of the template.
            return;
        }

        // View-only group switching: clicking an empty machine slot toggles which
        // parallel recipe group is shown in the recipe area.
        // Covers machine slots 0-28, including the output grid and utility slots. Clicking the
        // group already shown sets it back to -1. The click still falls through to normal
        // handling.
        if (slotId >= 0 && slotId < TEMPLATE_START) {
            Slot slot = getSlot(slotId);
            if (!slot.hasItem() && getCarried().isEmpty()) {
                int group = SanguineCrafterBlockEntity.groupOf(slotId);
                tile.activeGroup = tile.activeGroup == group ? -1 : group;
            }
        }

        super.clicked(slotId, button, clickType, player);
    }

    @Override
    protected boolean handleQuickMoveStack(int index, ItemStack slotStack, ItemStack originalCopy, Slot slot) {
        // Ghost-slot template never participates in quick-move.
        if (isTemplateSlot(index)) {
            return false;
        }
        // Output grid (18-26) -> move the stack into the player inventory.
        if (index >= SanguineCrafterBlockEntity.OUTPUT_START
                && index < SanguineCrafterBlockEntity.OUTPUT_START + SanguineCrafterBlockEntity.OUTPUT_COUNT) {
            // After the move, the slot is given the stack as it is now and as it was before.
            if (!moveToPlayer(slotStack, true)) {
                return false;
            }
            slot.onQuickCraft(slotStack, originalCopy);
        } else if (isPlayerSlot(index)) {
            // Route an energy/orb stack to its matching utility slot first.
            int target = targetSlotFor(slotStack);
            // The range end is exclusive, so target to target + 1 is just that utility slot. A
            // successful move there ends routing without filling slots 0-17.
            if (target >= 0 && moveToTileSlots(slotStack, target, target + 1)) {
                return true;
            }
            // Otherwise/if it didn't fit, fill the machine inventory.
            if (!moveToTileSlots(slotStack, SanguineCrafterBlockEntity.INPUT_START, SanguineCrafterBlockEntity.INPUT_COUNT)) {
                return false;
            }
        } else {
            // Reached for block inventory slots 0-17 and utility slots 27-28.
            if (!moveToPlayer(slotStack, false)) {
                return false;
            }
        }
        return true;
    }

    /** Which utility slot a stack belongs in, or -1 if it is not an energy/orb item. */
    private static int targetSlotFor(ItemStack stack) {
        // Orbs are checked first, so an orb that also carries SPIRITUS_AMOUNT goes to slot 27.
        if (stack.getItem() instanceof BloodOrbItem) {
            return SanguineCrafterBlockEntity.ORB_SLOT;
        }
        if (stack.has(NVDataComponents.SPIRITUS_AMOUNT)) {
            return SanguineCrafterBlockEntity.GEM_SLOT;
        }
        return -1;
    }

    @Override
    public boolean stillValid(Player player) {
        return AbstractContainerMenu.stillValid(ContainerLevelAccess.create(tile.getLevel(), tile.getBlockPos()), player,
                NVBlocks.SANGUINE_CRAFTER.block().get());
    }
}
