/*
 * Runs a two-page workbench menu: one page glues up to five artwork pieces into a new 3D artwork,
 * and the other writes display values onto a single 3D item. Menu indices are fixed by the order
 * of the constructor's addSlot calls: pieces 0–4, glue 5, output 6, display 7, then 36 player
 * slots from 8. clickMenuButton only records the page. layout reads that page and swaps in slots
 * at new positions, parking off-page slots at HIDDEN_Y. The four containers exist only while the
 * menu is open, and removed hands their items back to the player.
 */
package com.symetor.cube.menu;

import com.symetor.cube.bead.ArtworkLayer;
import com.symetor.cube.bead.AssemblyLimit;
import com.symetor.cube.bead.ThreeDArtwork;
import com.symetor.cube.bead.ThreeDDisplay;
import com.symetor.cube.registry.CubeItems;
import com.symetor.cube.registry.CubeMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * 方块工作台：
 *
 * <pre>
 *   3D 组装页  —— 上排：PIECES 个拼图槽 + GLUE 槽 + OUTPUT 槽
 *              下排：玩家物品栏
 *   3D 显示页  —— 仅有 DISPLAY 槽（放入 3D 物品），显示参数由 {@link #applyDisplay} 写入该物品。
 * </pre>
 *
 * 页面由 {@link #clickMenuButton} 切换；不在当前页的槽移到屏幕外。
 */
public class AssemblyMenu extends AbstractContainerMenu {

    public static final int PIECES = 5;
    /**
     * Glue sits directly after the piece slots (index 5), and output follows at 6.
     */
    public static final int GLUE_SLOT = PIECES;
    public static final int OUTPUT_SLOT = PIECES + 1;
    /**
     * Must stay equal to OUTPUT_SLOT + 1, because the display slot is the fourth menu slot added
     * after the pieces.
     */
    public static final int DISPLAY_SLOT = 7;
    /**
     * The player inventory takes menu indices 8–43: 27 main slots, then 9 hotbar slots.
     */
    public static final int INVENTORY_START = 8;

    public static final int PIECE_X = 20;
    public static final int PIECE_Y = 22;
    /**
     * Piece slot i sits at x = 20 + i·24, so slot 4 lands at x = 116.
     */
    public static final int PIECE_STEP = 24;
    public static final int GLUE_X = 170;
    public static final int GLUE_Y = 22;
    public static final int OUTPUT_X = 210;
    public static final int OUTPUT_Y = 22;

    public static final int DISPLAY_X = 20;
    public static final int DISPLAY_Y = 22;

    /** GUI 的设计尺寸。 */
    public static final int DESIGN_WIDTH = 320;
    public static final int DESIGN_HEIGHT = 240;
    /** 右侧控制区域宽度。 */
    public static final int CONTROL_WIDTH = 124;
    /** GUI 内统一内边距。 */
    public static final int MARGIN = 12;
    /** 拼图槽所在行的 y。 */
    public static final int ROW_Y = 22;
    /** 预览区顶部 y。 */
    public static final int PREVIEW_Y = 44;
    /** 预览区左缘 x。 */
    public static final int PREVIEW_X = 16;
    /** 预览区下方为物品栏保留的高度。 */
    public static final int BOTTOM_RESERVE = 110;

    // 初始值；实际位置由 layout() 按屏幕尺寸重新计算。
    private int controlX = DESIGN_WIDTH - MARGIN - CONTROL_WIDTH;
    /**
     * These starting values hold only until the first layout call replaces them.
     */
    private int glueX = 248;
    private int outputX = 270;
    private int previewWidth = 160;
    private int previewHeight = 100;
    private int inventoryLeft = 79;
    private int inventoryTop = 158;
    /** 不在当前页的槽移到屏幕外。 */
    public static final int HIDDEN_Y = -1000;
    /**
     * The page ids double as the button ids that clickMenuButton accepts.
     */
    public static final int PAGE_ASSEMBLE = 0;
    public static final int PAGE_DISPLAY = 1;
    /** 页面切换按钮：0 为组装页，1 为显示页。 */
    @Override
    public boolean clickMenuButton(@NotNull Player player, int id) {
        // Any other id is rejected. Changing the page does not move slots; positions change only
        // on the next layout call.
        if (id != PAGE_ASSEMBLE && id != PAGE_DISPLAY) return false;
        page = id;
        return true;
    }
    /**
     * Centres the 162-px inventory grid in the 320-px design width: (320 − 162) / 2 = 79.
     */
    private static final int INVENTORY_X = (DESIGN_WIDTH - 9 * 18) / 2;
    /**
     * 240 − 82 = 158, the same as the initial inventoryTop.
     */
    public static final int INVENTORY_Y = DESIGN_HEIGHT - 82;

    public int inventoryLeft() { return inventoryLeft; }
    public int inventoryTop() { return inventoryTop; }

    public int controlX() { return controlX; }
    public int glueX() { return glueX; }
    public int outputX() { return outputX; }
    public int previewWidth() { return previewWidth; }
    public int previewHeight() { return previewHeight; }

    /** 按屏幕尺寸重新摆放控件与槽位；不在当前页的槽移到屏幕外。 */
    public void layout(int width, int height) { layout(width, height, page == PAGE_DISPLAY); }
    /**
     * Example for a 320×240 screen: controlX = 320 − 124 − 12 = 184, glue at x 248, output at x
     * 270, previewWidth = max(80, 184 − 16 − 12) = 156, previewHeight = max(50, 240 − 110 − 44) =
     * 86.
     */
    public void layout(int width, int height, boolean display) {
        this.controlX = width - CONTROL_WIDTH - MARGIN;
        this.glueX = width - 72;
        this.outputX = width - 50;
        // The floors of 80 and 50 keep the preview usable on very small screens.
        this.previewWidth = Math.max(80, this.controlX - PREVIEW_X - MARGIN);
        this.previewHeight = Math.max(50, height - BOTTOM_RESERVE - PREVIEW_Y);
        for (int i = 0; i < PIECES; i++) {
            moveSlot(i, PIECE_X + i * PIECE_STEP, display ? HIDDEN_Y : PIECE_Y);
        }
        moveSlot(GLUE_SLOT, this.glueX, display ? HIDDEN_Y : GLUE_Y);
        moveSlot(OUTPUT_SLOT, this.outputX, display ? HIDDEN_Y : OUTPUT_Y);
        // The display slot is shown exactly when the assembly slots are hidden, and hidden when
        // they are shown.
        moveSlot(DISPLAY_SLOT, DISPLAY_X, display ? DISPLAY_Y : HIDDEN_Y);
        int invLeft = (width - 9 * 18) / 2;
        int invTop = height - 82;
        this.inventoryLeft = invLeft;
        this.inventoryTop = invTop;
        for (int row = 0; row < 3; row++) {
            for (int c = 0; c < 9; c++) moveSlot(INVENTORY_START + c + row * 9, invLeft + c * 18, invTop + row * 18);
        }
        // The hotbar row is 58 px below the grid top: three 18-px rows plus a 4-px gap, matching
        // the constructor.
        for (int c = 0; c < 9; c++) moveSlot(INVENTORY_START + 27 + c, invLeft + c * 18, invTop + 58);
    }
    /**
     * Moves a slot by building a new Slot at the new coordinates and storing it at the same list
     * index, since position is passed to the Slot constructor.
     */
    private void moveSlot(int index, int x, int y) {
        Slot old = this.slots.get(index);
        // The replacement delegates mayPlace and getMaxStackSize to the original slot, so placement
        // rules and the display slot's one-item limit survive a relayout.
        Slot s = new Slot(old.container, old.getContainerSlot(), x, y) {
            @Override public boolean mayPlace(@NotNull ItemStack stack) {
                // The output slot refuses all placement through its menu index, so players can
                // only take from it.
                return OUTPUT_SLOT != this.index && old.mayPlace(stack);
            }

            @Override public int getMaxStackSize() {
                return old.getMaxStackSize();
            }
        };
        // The replacement bypasses addSlot, so its menu index must be copied by hand. The
        // OUTPUT_SLOT check above reads this field.
        s.index = index;
        this.slots.set(index, s);
    }

    /** 当前显示哪一页。 */
    private int page = PAGE_ASSEMBLE;

    /**
     * Plain in-memory containers with no backing block entity, so their contents live only as long
     * as this menu.
     */
    private final Container pieces = new SimpleContainer(PIECES);
    private final Container glue = new SimpleContainer(1);
    private final Container output = new SimpleContainer(1);
    private final Container display = new SimpleContainer(1);
    private final Player player;
    private final BlockPos pos;

    public AssemblyMenu(int id, Inventory inv, BlockPos pos) {
        super(CubeMenus.ASSEMBLY.get(), id);
        this.player = inv.player;
        this.pos = pos;
        for (int i = 0; i < PIECES; i++) {
            // Piece slots accept only stacks that ThreeDArtwork.isArtwork recognises.
            this.addSlot(new Slot(this.pieces, i, PIECE_X + i * PIECE_STEP, PIECE_Y) {
                @Override
                public boolean mayPlace(@NotNull ItemStack stack) {
                    return ThreeDArtwork.isArtwork(stack);
                }
            });
        }
        this.addSlot(new Slot(this.glue, 0, GLUE_X, GLUE_Y) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return stack.is(CubeItems.GLUE.get());
            }

            @Override
            public int getMaxStackSize() {
                return 64;
            }
        });
        this.addSlot(new Slot(this.output, 0, OUTPUT_X, OUTPUT_Y) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return false;
            }
        });
        // The display slot accepts only items that ThreeDArtwork.read can parse, and holds at most
        // one.
        this.addSlot(new Slot(this.display, 0, DISPLAY_X, DISPLAY_Y) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return ThreeDArtwork.read(stack) != null;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                // Inventory indices 9–35 are the main rows, laid out first.
                this.addSlot(new Slot(inv, 9 + r * 9 + c, INVENTORY_X + c * 18, INVENTORY_Y + r * 18));
            }
        }
        for (int c = 0; c < 9; c++) {
            // Hotbar inventory indices 0–8 are added last, so they become menu indices 35–43.
            this.addSlot(new Slot(inv, c, INVENTORY_X + c * 18, INVENTORY_Y + 3 * 18 + 4));
        }
    }

    public ItemStack piece(int index) {
        // Returns EMPTY instead of throwing when the index is out of range.
        return index >= 0 && index < PIECES ? this.pieces.getItem(index) : ItemStack.EMPTY;
    }

    public ItemStack displayItem() {
        return this.display.getItem(0);
    }

    // ===== 显示页 =====

    /**
     * 把显示参数写入显示槽中的 3D 物品；槽空或物品不是 3D 作品时提示玩家。
     */
    public void applyDisplay(int[] values) {
        // held is the live stack in the container, so ThreeDDisplay.write changes the item in
        // place. setChanged and broadcastChanges then push the change out.
        ItemStack held = this.display.getItem(0);
        if (held.isEmpty()) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.assembly.need_display"), true);
            return;
        }
        if (ThreeDArtwork.read(held) == null) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.assembly.not_3d"), true);
            return;
        }
        ThreeDDisplay.write(held, ThreeDDisplay.fromInts(values));
        this.display.setChanged();
        broadcastChanges();
        this.player.level().playSound(null, this.player.blockPosition(), SoundEvents.BUNDLE_INSERT, SoundSource.PLAYERS, 0.5f, 1.4f);
    }

    @Override
    public boolean stillValid(Player player) {
        // Squared distance: the player must stay within 8 blocks of the block centre.
        return player.distanceToSqr(this.pos.getX() + 0.5, this.pos.getY() + 0.5, this.pos.getZ() + 0.5) <= 64.0;
    }

    /**
     * 「合成成品」：按各拼图槽在 {@code offsets[]} 中的 x/y/z 偏移与 {@code rotations[]} 中的旋转摆放拼图，
     * 由 {@link ThreeDArtwork#build} 合成成品放入输出槽。
     * 至少需一件拼图、胶水须 ≥ 件数、输出槽须空。消耗全部拼图与对应件数胶水。
     */
    public void assemble(int[] offsets, int[] rotations) {
        // Collects non-empty piece slots in order and keeps their slot numbers. This lets offsets
        // and rotations be read by slot, not by position in the list. Example: pieces in slots 1
        // and 3 read offsets[3..5] and offsets[9..11].
        List<ItemStack> stacks = new ArrayList<>();
        List<Integer> sourceSlots = new ArrayList<>();
        for (int i = 0; i < PIECES; i++) {
            ItemStack s = this.pieces.getItem(i);
            if (!s.isEmpty()) {
                stacks.add(s);
                sourceSlots.add(i);
            }
        }
        if (stacks.isEmpty()) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.assembly.need_piece"), true);
            return;
        }
        if (!this.output.getItem(0).isEmpty()) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.assembly.output_full"), true);
            return;
        }
        ItemStack glueStack = this.glue.getItem(0);
        // One glue per used piece slot, so two pieces need a stack of at least 2 glue.
        if (!glueStack.is(CubeItems.GLUE.get()) || glueStack.getCount() < stacks.size()) {
            this.player.displayClientMessage(
                    Component.translatable("message.ppbule.assembly.need_glue", stacks.size(), stacks.size()), true);
            return;
        }
        List<ArtworkLayer> layers = new ArrayList<>();
        for (int i = 0; i < stacks.size(); i++) {
            int sourceSlot = sourceSlots.get(i);
            // 偏移用于展开各层，旋转叠加到展开后的每一层上。
            List<ArtworkLayer> piece = ThreeDArtwork.flatten(stacks.get(i),
                    offset(offsets, sourceSlot, 0), offset(offsets, sourceSlot, 1), offset(offsets, sourceSlot, 2));
            // Rotations use the same slot·3 + axis indexing and the same clamp as the offsets.
            int rx = offset(rotations, sourceSlot, 0);
            int ry = offset(rotations, sourceSlot, 1);
            int rz = offset(rotations, sourceSlot, 2);
            for (ArtworkLayer l : piece) {
                layers.add(new ArtworkLayer(l.width(), l.height(), l.pixels(),
                        l.offsetX(), l.offsetY(), l.offsetZ(),
                        l.rotX() + rx, l.rotY() + ry, l.rotZ() + rz));
            }
        }
        // flatten may yield no layers, which counts as a failed build.
        if (layers.isEmpty()) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.assembly.failed"), true);
            return;
        }
        // The cap applies to the total layer count across all pieces together.
        if (layers.size() > ThreeDArtwork.MAX_LAYERS) {
            this.player.displayClientMessage(
                    Component.translatable("message.ppbule.assembly.too_many", ThreeDArtwork.MAX_LAYERS), true);
            return;
        }
        // 服务端按世界设置限制嵌套合成深度。
        int depth = 1;
        // The result is one level deeper than its deepest input. Example: inputs at depth 0 and 2
        // give depth 3.
        for (ItemStack s : stacks) depth = Math.max(depth, ThreeDArtwork.depth(s) + 1);
        // The world depth limit is checked only on a ServerLevel; other levels skip this check.
        if (this.player.level() instanceof ServerLevel serverLevel) {
            int limit = AssemblyLimit.get(serverLevel).maxDepth();
            if (depth > limit) {
                this.player.displayClientMessage(
                        Component.translatable("message.ppbule.assembly.too_deep", limit), true);
                return;
            }
        }
        // All checks come before any consumption, so every failure above leaves the slots
        // untouched.
        ItemStack result = ThreeDArtwork.build(layers, depth);
        if (result.isEmpty()) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.assembly.failed"), true);
            return;
        }
        // Each used piece slot gives up one item; the rest of a stack stays in its slot.
        for (int slot : sourceSlots) this.pieces.removeItem(slot, 1);
        // Shrinks the live glue stack by the number of slots used, matching the check above.
        glueStack.shrink(stacks.size());
        this.glue.setChanged();
        this.output.setItem(0, result);
        this.output.setChanged();
        broadcastChanges();
        this.player.level().playSound(null, this.player.blockPosition(), SoundEvents.SLIME_BLOCK_PLACE, SoundSource.PLAYERS, 0.6f, 1.2f);
    }

    /** {@code control[]} 里第 {@code slot} 槽第 {@code component} 个值（0=x,1=y,2=z），越界/缺省 0 并夹到合法范围。 */
    private static int offset(int[] control, int slot, int component) {
        // Flat layout of three values per slot. Example: slot 2, component 1 (y) reads index 7. A
        // null array or an index outside it gives 0.
        int index = slot * 3 + component;
        return control != null && index >= 0 && index < control.length ? ThreeDArtwork.clampOffset(control[index]) : 0;
    }

    /**
     * 玩家关闭时返还拼图/胶水/成品/显示槽物品。
     */
    @Override
    public void removed(@NotNull Player player) {
        super.removed(player);
        // Only the server-side menu hands items back.
        if (player.level().isClientSide()) return;
        for (int i = 0; i < PIECES; i++) giveBack(player, this.pieces.removeItemNoUpdate(i));
        giveBack(player, this.glue.removeItemNoUpdate(0));
        // The output slot is also returned, so a result that was never taken out is not lost.
        giveBack(player, this.output.removeItemNoUpdate(0));
        giveBack(player, this.display.removeItemNoUpdate(0));
    }

    private static void giveBack(Player player, ItemStack stack) {
        if (stack.isEmpty()) return;
        // If the inventory does not accept the stack, it is dropped at the player.
        if (!player.getInventory().add(stack)) player.drop(stack, false);
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        if (index < 0 || index >= this.slots.size()) return ItemStack.EMPTY;
        Slot source = this.slots.get(index);
        if (!source.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = source.getItem();
        ItemStack copy = stack.copy();
        // Menu slots 0–7 shift-click into the inventory, filled from the end because of the true
        // flag.
        if (index < INVENTORY_START) {
            if (!this.moveItemStackTo(stack, INVENTORY_START, this.slots.size(), true)) return ItemStack.EMPTY;
        } else if (this.page == PAGE_DISPLAY ? ThreeDArtwork.read(stack) != null
                && this.moveItemStackTo(stack, DISPLAY_SLOT, DISPLAY_SLOT + 1, false)
                : stack.is(CubeItems.GLUE.get()) ? this.moveItemStackTo(stack, GLUE_SLOT, GLUE_SLOT + 1, false)
                : ThreeDArtwork.isArtwork(stack) && this.moveItemStackTo(stack, 0, PIECES, false)) {
            // 已移入对应的菜单槽
        } else return ItemStack.EMPTY;
        // An emptied source is cleared. Returning the copy signals that something moved, while
        // EMPTY ends the shift-click.
        if (stack.isEmpty()) source.setByPlayer(ItemStack.EMPTY); else source.setChanged();
        return copy;
    }
}
