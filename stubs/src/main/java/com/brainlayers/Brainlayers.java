// Stand-in for the pegboard mod's main class: registers its content on the mod bus.
package com.brainlayers;

import com.brainlayers.content.pegboard.PegboardContent;
import com.brainlayers.content.pegboard.PegboardVillagers;
import com.brainlayers.network.PegboardPayloads;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("brainlayers")
public class Brainlayers {
    public Brainlayers(IEventBus modEventBus) {
        PegboardContent.BLOCKS.register(modEventBus);
        PegboardContent.ITEMS.register(modEventBus);
        PegboardContent.BLOCK_ENTITIES.register(modEventBus);
        PegboardContent.MENUS.register(modEventBus);
        PegboardContent.TABS.register(modEventBus);
        PegboardVillagers.PROFESSIONS.register(modEventBus);
        modEventBus.addListener(PegboardPayloads::register);
    }
}
