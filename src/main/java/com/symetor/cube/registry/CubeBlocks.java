/*
 * Registers the projection and assembly tables as BeadTableBlock instances that differ only in the
 * menu constructor each one opens, and registers a block item for each.
 */
package com.symetor.cube.registry;

import com.symetor.cube.block.BeadTableBlock;
import com.symetor.cube.menu.AssemblyMenu;
import com.symetor.cube.menu.ProjectionMenu;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block registrations under the ppbule namespace; each table's block item goes on
 * {@link CubeItems#ITEMS} under the same name.
 */
public final class CubeBlocks {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("ppbule");

    /**
     * Each table gets strength 2.5, which sets both hardness and blast resistance.
     */
    public static final DeferredBlock<BeadTableBlock> BEAD_PROJECTION_TABLE =
            table("bead_projection_table", ProjectionMenu::new);
    public static final DeferredBlock<BeadTableBlock> BEAD_ASSEMBLY_TABLE =
            table("bead_assembly_table", AssemblyMenu::new);

    private CubeBlocks() {
    }

    private static DeferredBlock<BeadTableBlock> table(String name, BeadTableBlock.MenuFactory menu) {
        DeferredBlock<BeadTableBlock> block = BLOCKS.register(name,
                () -> new BeadTableBlock(menu, BlockBehaviour.Properties.of().strength(2.5F)));
        // The item supplier calls block.get() only when items are registered, after the block
        // itself exists, so the item wraps the registered block.
        CubeItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
