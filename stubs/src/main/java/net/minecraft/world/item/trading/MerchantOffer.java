// Stand-in for Minecraft's MerchantOffer: one villager trade.
package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemCost getItemCostA, Optional<ItemCost> getItemCostB, ItemStack getResult, int getMaxUses,
                            int getXp, float getPriceMultiplier) {
}
