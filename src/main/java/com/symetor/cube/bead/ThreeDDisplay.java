/*
 * Holds the placement of a 3D artwork item and of the two first-person arms. It covers the item's
 * offset, rotation and scale, each arm's offset and rotation, and whether each arm is shown. The
 * values live in a Display compound nested under the ThreeDArtwork key of the pegboard data; read
 * loads them and write replaces them as a whole. toInts and fromInts convert to and from a fixed
 * 21-int form, with positions and scale in hundredths and rotations in whole degrees. The
 * side-selecting arm getters and the identity checks let renderers skip transforms that would
 * change nothing.
 */
package com.symetor.cube.bead;

import com.brainlayers.content.pegboard.PegboardContent;
import com.brainlayers.content.pegboard.PegboardItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public record ThreeDDisplay(
        float itemX, float itemY, float itemZ,
        float itemRX, float itemRY, float itemRZ,
        float itemScale,
        float armRightX, float armRightY, float armRightZ,
        float armRightRX, float armRightRY, float armRightRZ,
        float armLeftX, float armLeftY, float armLeftZ,
        float armLeftRX, float armLeftRY, float armLeftRZ,
        boolean showRightArm, boolean showLeftArm) {

    /**
     * Length of the toInts array. fromInts falls back to identity for any shorter array and
     * ignores entries past this count.
     */
    public static final int VALUE_COUNT = 21;
    /**
     * Multiplier for positions and item scale in the int form, so 0.125 becomes 13 hundredths and
     * reads back as 0.13.
     */
    public static final float POSITION_SCALE = 100.0F;

    private static final String TAG_DISPLAY = "Display";

    /**
     * Zero offsets and rotations, scale 1 and both arms shown. read also yields these values for a
     * Display compound that has none of its keys.
     */
    public static ThreeDDisplay identity() {
        return new ThreeDDisplay(
                0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F,
                1.0F,
                0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F,
                true, true);
    }

    /**
     * Returns the right-arm value when right is true and the left-arm value otherwise; the five
     * getters below follow the same pattern.
     */
    public float armX(boolean right) { return right ? this.armRightX : this.armLeftX; }
    public float armY(boolean right) { return right ? this.armRightY : this.armLeftY; }
    public float armZ(boolean right) { return right ? this.armRightZ : this.armLeftZ; }

    public float armRX(boolean right) { return right ? this.armRightRX : this.armLeftRX; }
    public float armRY(boolean right) { return right ? this.armRightRY : this.armLeftRY; }
    public float armRZ(boolean right) { return right ? this.armRightRZ : this.armLeftRZ; }

    /**
     * Checks only offset and rotation, so the arm's show flag does not affect the result.
     */
    public boolean isArmIdentity(boolean right) {
        return this.armX(right) == 0.0F
                && this.armY(right) == 0.0F
                && this.armZ(right) == 0.0F
                && this.armRX(right) == 0.0F
                && this.armRY(right) == 0.0F
                && this.armRZ(right) == 0.0F;
    }

    /**
     * Scale counts as identity only at exactly 1, the same default that identity and read use.
     */
    public boolean isItemIdentity() {
        return this.itemX == 0.0F
                && this.itemY == 0.0F
                && this.itemZ == 0.0F
                && this.itemRX == 0.0F
                && this.itemRY == 0.0F
                && this.itemRZ == 0.0F
                && this.itemScale == 1.0F;
    }

    /**
     * Returns null unless the stack is a non-empty artwork item whose pegboard data holds both the
     * ThreeDArtwork compound and its nested Display compound.
     */
    @Nullable
    public static ThreeDDisplay read(ItemStack stack) {
        if (stack.isEmpty() || !stack.is(PegboardContent.ARTWORK.get())) {
            return null;
        }
        CompoundTag root = PegboardItem.data(stack);
        if (!root.contains(ThreeDArtwork.KEY, Tag.TAG_COMPOUND)) {
            return null;
        }
        CompoundTag holder = root.getCompound(ThreeDArtwork.KEY);
        if (!holder.contains(TAG_DISPLAY, Tag.TAG_COMPOUND)) {
            return null;
        }
        CompoundTag display = holder.getCompound(TAG_DISPLAY);
        // Float keys missing from the compound read as 0, a missing scale falls back to 1 and
        // missing show flags fall back to true. Partial data therefore keeps the item at full size
        // with both arms visible.
        return new ThreeDDisplay(
                display.getFloat("ItemX"),
                display.getFloat("ItemY"),
                display.getFloat("ItemZ"),
                display.getFloat("ItemRX"),
                display.getFloat("ItemRY"),
                display.getFloat("ItemRZ"),
                display.contains("ItemScale") ? display.getFloat("ItemScale") : 1.0F,
                display.getFloat("ArmRX0"),
                display.getFloat("ArmRY0"),
                display.getFloat("ArmRZ0"),
                display.getFloat("ArmRRX0"),
                display.getFloat("ArmRRY0"),
                display.getFloat("ArmRRZ0"),
                display.getFloat("ArmLX0"),
                display.getFloat("ArmLY0"),
                display.getFloat("ArmLZ0"),
                display.getFloat("ArmLRX0"),
                display.getFloat("ArmLRY0"),
                display.getFloat("ArmLRZ0"),
                !display.contains("ShowRightArm") || display.getBoolean("ShowRightArm"),
                !display.contains("ShowLeftArm") || display.getBoolean("ShowLeftArm"));
    }

    /**
     * Leaves the stack unchanged when the ThreeDArtwork compound is absent. Unlike read, it does
     * not check the item type.
     */
    public static void write(ItemStack stack, ThreeDDisplay display) {
        CompoundTag root = PegboardItem.data(stack);
        if (!root.contains(ThreeDArtwork.KEY, Tag.TAG_COMPOUND)) {
            return;
        }
        CompoundTag holder = root.getCompound(ThreeDArtwork.KEY);
        // A fresh compound replaces any previous Display entry as a whole, so keys not written
        // here are dropped.
        CompoundTag tag = new CompoundTag();
        tag.putFloat("ItemX", display.itemX());
        tag.putFloat("ItemY", display.itemY());
        tag.putFloat("ItemZ", display.itemZ());
        tag.putFloat("ItemRX", display.itemRX());
        tag.putFloat("ItemRY", display.itemRY());
        tag.putFloat("ItemRZ", display.itemRZ());
        tag.putFloat("ItemScale", display.itemScale());
        tag.putFloat("ArmRX0", display.armRightX());
        tag.putFloat("ArmRY0", display.armRightY());
        tag.putFloat("ArmRZ0", display.armRightZ());
        tag.putFloat("ArmRRX0", display.armRightRX());
        tag.putFloat("ArmRRY0", display.armRightRY());
        tag.putFloat("ArmRRZ0", display.armRightRZ());
        tag.putFloat("ArmLX0", display.armLeftX());
        tag.putFloat("ArmLY0", display.armLeftY());
        tag.putFloat("ArmLZ0", display.armLeftZ());
        tag.putFloat("ArmLRX0", display.armLeftRX());
        tag.putFloat("ArmLRY0", display.armLeftRY());
        tag.putFloat("ArmLRZ0", display.armLeftRZ());
        tag.putBoolean("ShowRightArm", display.showRightArm());
        tag.putBoolean("ShowLeftArm", display.showLeftArm());
        holder.put(TAG_DISPLAY, tag);
        // The holder and root are put back, and the root is then passed to the two-argument data
        // call on the stack.
        root.put(ThreeDArtwork.KEY, holder);
        PegboardItem.data(stack, root);
    }

    /**
     * The order matches the record components and the indices that fromInts reads. Rotations are
     * rounded to whole degrees, so 12.6 becomes 13, and the flags become 1 or 0.
     */
    public int[] toInts() {
        return new int[]{
                Math.round(this.itemX * POSITION_SCALE),
                Math.round(this.itemY * POSITION_SCALE),
                Math.round(this.itemZ * POSITION_SCALE),
                Math.round(this.itemRX),
                Math.round(this.itemRY),
                Math.round(this.itemRZ),
                Math.round(this.itemScale * POSITION_SCALE),
                Math.round(this.armRightX * POSITION_SCALE),
                Math.round(this.armRightY * POSITION_SCALE),
                Math.round(this.armRightZ * POSITION_SCALE),
                Math.round(this.armRightRX),
                Math.round(this.armRightRY),
                Math.round(this.armRightRZ),
                Math.round(this.armLeftX * POSITION_SCALE),
                Math.round(this.armLeftY * POSITION_SCALE),
                Math.round(this.armLeftZ * POSITION_SCALE),
                Math.round(this.armLeftRX),
                Math.round(this.armLeftRY),
                Math.round(this.armLeftRZ),
                this.showRightArm ? 1 : 0,
                this.showLeftArm ? 1 : 0
        };
    }

    /**
     * Divides positions and scale by POSITION_SCALE and takes rotations as whole degrees. Any
     * non-zero flag entry means the arm is shown.
     */
    public static ThreeDDisplay fromInts(int[] values) {
        if (values == null || values.length < VALUE_COUNT) {
            return identity();
        }
        return new ThreeDDisplay(
                values[0] / POSITION_SCALE,
                values[1] / POSITION_SCALE,
                values[2] / POSITION_SCALE,
                values[3],
                values[4],
                values[5],
                values[6] / POSITION_SCALE,
                values[7] / POSITION_SCALE,
                values[8] / POSITION_SCALE,
                values[9] / POSITION_SCALE,
                values[10],
                values[11],
                values[12],
                values[13] / POSITION_SCALE,
                values[14] / POSITION_SCALE,
                values[15] / POSITION_SCALE,
                values[16],
                values[17],
                values[18],
                values[19] != 0,
                values[20] != 0);
    }
}
