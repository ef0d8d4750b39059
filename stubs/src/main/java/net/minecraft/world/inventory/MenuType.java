// Stand-in for Minecraft's MenuType: makes a menu, on the client with the extra data the server wrote.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        return ((IContainerFactory<T>) constructor).create(containerId, inventory, extraData);
    }

    /**
     * Empty here; Minecraft's declares create(containerId, inventory).
     */
    public interface MenuSupplier<T extends AbstractContainerMenu> {
    }
}
