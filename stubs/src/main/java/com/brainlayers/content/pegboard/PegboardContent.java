// Stand-in for the pegboard mod's registrations: items, table block and entity, menu, creative tab.
package com.brainlayers.content.pegboard;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class PegboardContent {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("brainlayers");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("brainlayers");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "brainlayers");
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "brainlayers");
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "brainlayers");

    public static final DeferredBlock<PegboardTableBlock> TABLE =
            BLOCKS.register("pegboard_table", () -> new PegboardTableBlock(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> TABLE_ITEM =
            ITEMS.register("pegboard_table", () -> new BlockItem(TABLE.get(), new Item.Properties()));
    public static final DeferredItem<PegboardItem> ARTWORK =
            ITEMS.register("bead_artwork", () -> new PegboardItem(PegboardItem.Kind.ARTWORK, new Item.Properties()));
    public static final DeferredItem<PegboardItem> BEAD_BAG =
            ITEMS.register("bead_bag", () -> new PegboardItem(PegboardItem.Kind.BAG, new Item.Properties()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PegboardTableBlockEntity>> TABLE_ENTITY =
            BLOCK_ENTITIES.register("pegboard_table",
                    () -> BlockEntityType.Builder.of(PegboardTableBlockEntity::new, TABLE.get()).build(null));
    public static final DeferredHolder<MenuType<?>, MenuType<PegboardMenu>> MENU =
            MENUS.register("pegboard", () -> IMenuTypeExtension.create((id, inventory, data) -> new PegboardMenu(id, inventory,
                    inventory.player.level().getBlockEntity(data.readBlockPos()) instanceof PegboardTableBlockEntity t ? t : null)));
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            TABS.register("brainlayers", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.brainlayers"))
                    .icon(() -> new ItemStack(TABLE_ITEM.get()))
                    .displayItems((parameters, output) -> {
                        output.accept(TABLE_ITEM.get());
                        for (int color = 0; color < BeadPalette.COLORS.length; color++) output.accept(PegboardItem.bag(color, 64));
                    })
                    .build());

    private PegboardContent() {
    }
}
