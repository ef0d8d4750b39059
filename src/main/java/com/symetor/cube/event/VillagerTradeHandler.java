/*
 * Adds one level-2 trade to the pegboard villager profession: a map plus 2 to 7 copper ingots buys
 * a bead smithing template. Events for any other profession return without changes.
 */
package com.symetor.cube.event;

import com.brainlayers.content.pegboard.PegboardVillagers;
import com.symetor.cube.registry.CubeItems;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber(modid = "ppbule")
public final class VillagerTradeHandler {
    private static final int LEVEL = 2;
    private static final int MAX_USES = 12;
    private static final int XP = 10;
    private static final float PRICE_MULTIPLIER = 0.05F;
    private static final int MIN_COPPER = 2;
    private static final int MAX_COPPER = 7;

    private VillagerTradeHandler() {
    }

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        if (event.getType() != PegboardVillagers.PROFESSION.get()) {
            return;
        }
        // The lambda runs each time an offer is generated, so the copper price is rolled per offer
        // rather than fixed once.
        event.getTrades().get(LEVEL).add((entity, random) -> {
            // nextInt(6) yields 0..5, which puts the copper price between 2 and 7 inclusive.
            int copper = MIN_COPPER + random.nextInt(MAX_COPPER - MIN_COPPER + 1);
            ItemStack result = new ItemStack(CubeItems.BEAD_SMITHING_TEMPLATE.get());
            // The offer allows 12 uses, gives 10 experience and uses a 0.05 price multiplier.
            return new MerchantOffer(new ItemCost(Items.MAP, 1), Optional.of(new ItemCost(Items.COPPER_INGOT, copper)),
                    result, MAX_USES, XP, PRICE_MULTIPLIER);
        });
    }
}
