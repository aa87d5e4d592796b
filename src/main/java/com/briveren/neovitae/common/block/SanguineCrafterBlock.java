/*
 * Controller block of the Sanguine Crafter, with a facing and two flags. It is placed facing the
 * player, and the block entity records the placing player as owner on the server. A click without
 * an item opens the block entity's menu. The block entity ticks through
 * SanguineCrafterBlockEntity.tick.
 */
package com.briveren.neovitae.common.block;

import com.briveren.neovitae.common.blockentity.NVTiles;
import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

public class SanguineCrafterBlock extends Block implements EntityBlock {
    /**
     * Only the four horizontal directions are allowed, which matches the horizontal direction used
     * at placement.
     */
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class,
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    public static final BooleanProperty FORMED = BooleanProperty.create("formed");

    public SanguineCrafterBlock(Properties properties) {
        super(properties);
        // A new crafter starts inactive and unformed until its block entity changes these flags.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(ACTIVE, false).setValue(FORMED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ACTIVE, FORMED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of the direction the placer looks, so the front faces them; a placer
        // looking south yields NORTH.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The owner is only set on the server, and only when a player placed the block; other
        // entities, or placement with no placer, leave it unset.
        if (!level.isClientSide() && placer instanceof Player player && level.getBlockEntity(pos) instanceof SanguineCrafterBlockEntity crafter) {
            crafter.setOwner(player);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SanguineCrafterBlockEntity crafter) {
            // The block entity itself is passed as the menu provider.
            player.openMenu(crafter);
        }
        // SUCCESS is returned on both sides, so the click is consumed even on the client, where
        // nothing opens.
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SanguineCrafterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is returned on client and server alike, so tick must handle both sides. The
        // double cast is needed because the method reference is typed for the crafter; it holds
        // because the type matched.
        return type == NVTiles.SANGUINE_CRAFTER_TYPE.get()
                ? (BlockEntityTicker<T>) (BlockEntityTicker<SanguineCrafterBlockEntity>) SanguineCrafterBlockEntity::tick : null;
    }
}
