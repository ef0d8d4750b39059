/*
 * Checks data-driven content against the running game: the glowing bead bag recipe and the glowing
 * colours it yields, the pegboard villager's template trade, and the bead blueprint's tooltip.
 * Recipes are looked up through the server's recipe manager, and trades through the registered
 * trade tables and a posted trade event. That way the tests exercise the loaded data and the event
 * handlers rather than the classes alone.
 */
package com.symetor.cube;

import static org.junit.jupiter.api.Assertions.*;

import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardData;
import com.brainlayers.content.pegboard.PegboardItem;
import com.brainlayers.content.pegboard.PegboardVillagers;
import com.google.common.collect.ImmutableSet;
import com.symetor.cube.item.BlueprintItem;
import com.symetor.cube.registry.CubeItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import org.junit.jupiter.api.Test;

class DataTest extends GameTest {
    private static final ItemStack INK = new ItemStack(Items.GLOW_INK_SAC);

    // Issue 8: the loaded glowing_bead_bag recipe turns a bag and a glow ink sac into a named glowing bag of the same count.
    @Test
    void glowingBeadBagIsCrafted() {
        ItemStack result = craft(INK, PegboardItem.bag(5, 40));
        // The glowing bag keeps its count of 40 and gets colour 8192 + 5. The following checks
        // show that such a colour shares the base colour's RGB and takes a G-prefixed code, while
        // 8192 + 291 is not a valid colour.
        assertEquals(8192 + 5, PegboardItem.color(result));
        assertEquals(40, PegboardItem.beadCount(result));
        assertEquals("item.ppbule.glowing_bead_bag", key(result.getHoverName()));
        // The name is a translation key that resolves to real text.
        assertNotEquals("item.ppbule.glowing_bead_bag", result.getHoverName().getString());
        assertTrue(BeadPalette.valid(8197));
        assertFalse(BeadPalette.valid(8192 + 291));
        assertEquals(BeadPalette.rgb(5), BeadPalette.rgb(8197));
        assertEquals("G" + BeadPalette.code(5), BeadPalette.code(8197));
    }

    // Issue 8: the recipe's rules: two bags, two ink sacs, another item, a lone ingredient or an already glowing bag make nothing.
    @Test
    void glowingBeadBagRejectsOtherGrids() {
        ItemStack bag = PegboardItem.bag(7, 10);
        for (ItemStack[] grid : new ItemStack[][]{{bag, bag.copy(), INK}, {bag, INK, INK.copy()}, {bag, INK, new ItemStack(Items.STICK)},
                {bag}, {INK}, {PegboardItem.bag(8197, 10), INK}}) {
            // null means no loaded recipe matched the grid; the grid is printed if one did.
            assertNull(craft(grid), List.of(grid).toString());
        }
    }

    private ItemStack craft(ItemStack... stacks) {
        List<ItemStack> grid = new ArrayList<>();
        for (int i = 0; i < 9; i++) grid.add(ItemStack.EMPTY);
        // Stacks fill the right column from the bottom up (grid indices 8, 5 and 2), so at most
        // three fit.
        for (int i = 0; i < stacks.length; i++) grid.set(8 - 3 * i, stacks[i]);
        CraftingInput input = CraftingInput.of(3, 3, grid);
        // The first matching recipe is assembled, and without a match the result is null.
        return level.getServer().getRecipeManager().getCraftingRecipeFor(input, level)
                .map(holder -> holder.value().assemble(input, level.registryAccess())).orElse(null);
    }

    // Issue 8: the pegboard profession's level-2 trades sell a bead smithing template for a map and 2-7 copper; others get none.
    @Test
    void pegboardVillagerSellsTemplate() {
        Set<Integer> copper = new HashSet<>();
        for (VillagerTrades.ItemListing listing : VillagerTrades.TRADES.get(PegboardVillagers.PROFESSION.get()).get(2)) {
            // A hundred seeds per listing sample the random copper price.
            for (int seed = 0; seed < 100; seed++) {
                MerchantOffer offer = listing.getOffer(null, RandomSource.create(seed));
                if (offer.getResult().is(CubeItems.BEAD_SMITHING_TEMPLATE.get())) {
                    ItemCost copperCost = offer.getItemCostB().orElseThrow();
                    assertTrue(offer.getItemCostA().itemStack().is(Items.MAP) && copperCost.itemStack().is(Items.COPPER_INGOT));
                    // The map cost is always one, with 12 uses and 10 experience.
                    assertEquals(List.of(1, 12, 10), List.of(offer.getItemCostA().count(), offer.getMaxUses(), offer.getXp()));
                    copper.add(copperCost.count());
                }
            }
        }
        // Every copper count from 2 to 7 appears, and no other.
        assertEquals(Set.of(2, 3, 4, 5, 6, 7), copper);
        Map<Integer, List<VillagerTrades.ItemListing>> trades = new HashMap<>();
        for (int i = 1; i <= 5; i++) trades.put(i, new ArrayList<>());
        // Posting the trade event for another profession with empty level lists must leave all
        // five lists empty.
        NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades,
                new VillagerProfession("farmer", poi -> false, poi -> false, ImmutableSet.of(), ImmutableSet.of(), null)));
        assertTrue(trades.values().stream().allMatch(List::isEmpty));
    }

    // Issue 8: a valid blueprint's tooltip gives its size, an empty or broken one says empty; both resolve in en_us.json.
    @Test
    void blueprintTooltipShowsSizeOrEmpty() {
        int[] pixels = new int[64];
        // Pixels hold a colour plus one, so this is one bead of glowing colour 8197 on an 8x8
        // blueprint.
        pixels[3] = 8197 + 1;
        Component size = tooltip(BlueprintItem.create(8, pixels, null));
        assertEquals("tooltip.ppbule.bead_blueprint.size", key(size));
        assertArrayEquals(new Object[]{8, 8}, ((TranslatableContents) size.getContents()).getArgs());
        // The translated text shows the size and not the raw key.
        assertTrue(size.getString().contains("8") && !size.getString().contains("tooltip."), size.getString());
        // Colour 300 makes the blueprint invalid, so its tooltip reads as empty.
        pixels[3] = 300 + 1;
        ItemStack mismatched = new ItemStack(CubeItems.BEAD_BLUEPRINT.get());
        CompoundTag tag = new CompoundTag();
        tag.putInt(BlueprintItem.TAG_SIZE, 16);
        PegboardData.writePixels(tag, new int[64]);
        // Size 16 needs 256 pixels, but only 64 are written.
        PegboardItem.data(mismatched, tag);
        for (ItemStack stack : new ItemStack[]{new ItemStack(CubeItems.BEAD_BLUEPRINT.get()), BlueprintItem.create(8, pixels, null), mismatched}) {
            Component empty = tooltip(stack);
            assertEquals("tooltip.ppbule.bead_blueprint.empty", key(empty));
            assertNotEquals(key(empty), empty.getString());
        }
    }

    private Component tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).get(1);
    }
}
