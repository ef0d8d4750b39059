// Stand-in for the pegboard mod's table block entity: holds a canvas (and NeoForge attachments), saved with the block.
package com.brainlayers.content.pegboard;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PegboardTableBlockEntity extends BlockEntity implements MenuProvider {
    public PegboardCanvas canvas = new PegboardCanvas();

    public PegboardTableBlockEntity(BlockPos pos, BlockState state) {
        super(PegboardContent.TABLE_ENTITY.get(), pos, state);
    }

    public void changed() {
        setChanged();
    }

    public void sound(SoundEvent sound, float volume, float pitch) {
        if (getLevel() != null) getLevel().playSound(null, getBlockPos(), sound, SoundSource.BLOCKS, volume, pitch);
    }

    public void particles() {
        BlockPos pos = getBlockPos();
        if (getLevel() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5,
                    8, 0.3, 0.1, 0.3, 0.0);
        }
    }

    public void dropComponents() {
        Level level = getLevel();
        if (level == null) return;
        int[] colors = canvas.colors(), stock = canvas.stock();
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] >= 0 && stock[i] > 0) drop(level, PegboardItem.bag(colors[i], stock[i]));
        }
        if (Arrays.stream(canvas.pixels()).anyMatch(pixel -> pixel != 0)) {
            drop(level, PegboardData.artwork(canvas.size(), canvas.pixels()));
        }
        canvas = new PegboardCanvas();
        changed();
    }

    private void drop(Level level, ItemStack stack) {
        BlockPos pos = getBlockPos();
        Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, stack);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.brainlayers.pegboard_table");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new PegboardMenu(containerId, inventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Canvas", canvas.save());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        canvas = PegboardCanvas.load(tag.getCompound("Canvas"));
    }
}
