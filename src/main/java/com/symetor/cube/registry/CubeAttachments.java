/*
 * Registers two data attachment types in the "ppbule" namespace, each holding a single ItemStack
 * that defaults to empty. A shared serializer saves the stack as a tag with saveOptional and reads
 * it back with parseOptional, so an empty stack round-trips as empty. register must be called with
 * the mod event bus for the deferred register to run.
 */
package com.symetor.cube.registry;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jetbrains.annotations.NotNull;

public final class CubeAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "ppbule");

    private static final IAttachmentSerializer<Tag, ItemStack> ITEM_STACK_SERIALIZER =
            new IAttachmentSerializer<>() {
                @Override
                public @NotNull ItemStack read(@NotNull IAttachmentHolder holder,
                                               @NotNull Tag tag,
                                               HolderLookup.@NotNull Provider provider) {
                    // A tag that is not a compound reads back as an empty stack instead of
                    // failing.
                    return tag instanceof CompoundTag compound
                            ? ItemStack.parseOptional(provider, compound)
                            : ItemStack.EMPTY;
                }

                @Override
                public Tag write(@NotNull ItemStack attachment, HolderLookup.@NotNull Provider provider) {
                    // saveOptional also accepts an empty stack, so the default value can be
                    // written.
                    return attachment.saveOptional(provider);
                }
            };

    /**
     * Resolves only after ATTACHMENT_TYPES has been registered on the mod bus.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ItemStack>> PEGBOARD_BACKGROUND_PANE =
            ATTACHMENT_TYPES.register("pegboard_background_pane", () -> AttachmentType
                    .builder(() -> ItemStack.EMPTY)
                    .serialize(ITEM_STACK_SERIALIZER)
                    .build());
    /**
     * Separate attachment with the same default and serializer, so one holder can carry both
     * stacks independently.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ItemStack>> PEGBOARD_BLUEPRINT =
            ATTACHMENT_TYPES.register("pegboard_blueprint", () -> AttachmentType
                    .builder(() -> ItemStack.EMPTY)
                    .serialize(ITEM_STACK_SERIALIZER)
                    .build());

    private CubeAttachments() {
    }

    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
