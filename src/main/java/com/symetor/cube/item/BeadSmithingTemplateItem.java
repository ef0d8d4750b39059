package com.symetor.cube.item;

import net.minecraft.world.item.Item;

/**
 * The projection table's consumable: each blueprint it projects uses up one template.
 */
public class BeadSmithingTemplateItem extends Item {

    /**
     * No behaviour of its own; it only gives the template its own item type.
     */
    public BeadSmithingTemplateItem(Properties properties) {
        super(properties);
    }
}
