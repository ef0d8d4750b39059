/*
 * Registers the projection and assembly menu types. Both are built through IMenuTypeExtension,
 * whose client-side factory also receives a data buffer. Each factory reads a block position from
 * that buffer, so the server must write that position when it opens either menu.
 */
package com.symetor.cube.registry;

import com.symetor.cube.menu.AssemblyMenu;
import com.symetor.cube.menu.ProjectionMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CubeMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "ppbule");

    public static final DeferredHolder<MenuType<?>, MenuType<ProjectionMenu>> PROJECTION =
            MENUS.register("bead_projection_table",
                    () -> IMenuTypeExtension.create((containerId, inventory, data) ->
                            new ProjectionMenu(containerId, inventory, data.readBlockPos())));

    public static final DeferredHolder<MenuType<?>, MenuType<AssemblyMenu>> ASSEMBLY =
            MENUS.register("bead_assembly_table",
                    () -> IMenuTypeExtension.create((containerId, inventory, data) ->
                            new AssemblyMenu(containerId, inventory, data.readBlockPos())));

    private CubeMenus() {
    }

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
