/*
 * Declares three items through a deferred item register in the "ppbule" namespace: a blueprint, a
 * smithing template and a plain glue item with default properties. register must be called with
 * the mod event bus for them to be created.
 */
package com.symetor.cube.registry;

import com.symetor.cube.item.BeadSmithingTemplateItem;
import com.symetor.cube.item.BlueprintItem;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CubeItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("ppbule");

    /**
     * Each supplier builds its item during registration, so these holders can be resolved only
     * after that.
     */
    public static final DeferredItem<BlueprintItem> BEAD_BLUEPRINT =
            ITEMS.register("bead_blueprint", () -> new BlueprintItem(new Item.Properties()));
    public static final DeferredItem<BeadSmithingTemplateItem> BEAD_SMITHING_TEMPLATE =
            ITEMS.register("bead_smithing_template", () -> new BeadSmithingTemplateItem(new Item.Properties()));
    public static final DeferredItem<Item> GLUE =
            ITEMS.register("glue", () -> new Item(new Item.Properties()));

    private CubeItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
