// Stand-in for Minecraft's MinecraftServer: the integrated server with one level, its players, commands and recipes.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer implements CommandSource {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();

    public MinecraftServer(Map<String, CompoundTag> savedData) {
        this.overworld = new ServerLevel(this, new DimensionDataStorage(savedData));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess registryAccess() {
        // Always gives empty registry access here, not the server's loaded registries.
        return RegistryAccess.EMPTY;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld, 4);
    }

    @Override
    public void sendSystemMessage(Component message) {
        // Prints to standard output, while Minecraft's server logs the message.
        System.out.println(message.getString());
    }

    public void saveAllChunks() {
        // Only saved data is written here, with no chunks.
        overworld.getDataStorage().save();
    }
}
