package com.symetor.cube.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;

/**
 * A table that opens its menu when used with an empty hand; the projection and assembly tables
 * differ only in the menu they open.
 */
public class BeadTableBlock extends Block {

    /** Builds the server-side menu for the table at {@code pos}. */
    @FunctionalInterface
    public interface MenuFactory {
        AbstractContainerMenu create(int containerId, Inventory inventory, BlockPos pos);
    }

    /**
     * One factory per block type, shared by every table of that type placed in the world.
     */
    private final MenuFactory menu;

    public BeadTableBlock(MenuFactory menu, Properties properties) {
        super(properties);
        this.menu = menu;
    }

    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, @NotNull Level level,
            @NotNull BlockPos pos, @NotNull Player player, @NotNull BlockHitResult hitResult) {
        // Only the server opens the menu; the position goes along as extra data because the
        // client-side menu factories in CubeMenus read it back.
        if (player instanceof ServerPlayer serverPlayer) {
            // The lambda ignores the player argument and captures this table's position, so each
            // opened menu knows which table it belongs to.
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> this.menu.create(id, inventory, pos), this.getName()), pos);
            // The client returns SUCCESS, so the use counts as handled there as well; the server
            // returns CONSUME once it has asked to open the menu.
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }
}
