// Stand-in for the pegboard mod's client setup: binds the pegboard menu to its screen.
package com.brainlayers.client.pegboard;

import com.brainlayers.content.pegboard.PegboardContent;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "brainlayers", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class PegboardClient {
    private PegboardClient() {
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(PegboardContent.MENU.get(), PegboardScreen::new);
    }
}
