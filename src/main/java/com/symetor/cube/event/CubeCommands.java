/*
 * Registers a "/ppbule maxdepth" command for sources at permission level 3 or above, which reads
 * or sets the per-level assembly depth limit held by AssemblyLimit. With no argument it reports
 * the current limit. With an integer from 1 to AssemblyLimit.HARD_LIMIT it stores that value and
 * reports the result. Both handlers return the limit as the command's numeric result.
 */
package com.symetor.cube.event;

import com.symetor.cube.bead.AssemblyLimit;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "ppbule")
public final class CubeCommands {
    private static final int PERMISSION_LEVEL = 3;

    private CubeCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The permission check sits on the maxdepth literal, so it gates both the query and the
        // set branch.
        dispatcher.register(Commands.literal("ppbule")
                .then(Commands.literal("maxdepth")
                        .requires(source -> source.hasPermission(PERMISSION_LEVEL))
                        .executes(CubeCommands::query)
                        .then(Commands.argument("value", IntegerArgumentType.integer(1, AssemblyLimit.HARD_LIMIT))
                                .executes(CubeCommands::set))));
    }

    private static int query(CommandContext<CommandSourceStack> context) {
        int current = AssemblyLimit.get(context.getSource().getLevel()).maxDepth();
        context.getSource().sendSuccess(() -> Component.translatable("command.ppbule.maxdepth.query", current), false);
        return current;
    }

    private static int set(CommandContext<CommandSourceStack> context) {
        int value = IntegerArgumentType.getInteger(context, "value");
        AssemblyLimit limit = AssemblyLimit.get(context.getSource().getLevel());
        limit.setMaxDepth(value);
        // Reports maxDepth() read back after the write rather than the raw argument, and the true
        // flag also broadcasts the change to other operators.
        context.getSource().sendSuccess(() -> Component.translatable("command.ppbule.maxdepth.set", limit.maxDepth()), true);
        return limit.maxDepth();
    }
}
