/*
 * On the client mod bus only, links the projection and assembly menu types to their screen
 * constructors when menu screens are registered.
 */
package com.symetor.cube.registry;

import com.symetor.cube.client.AssemblyScreen;
import com.symetor.cube.client.ProjectionScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "ppbule", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class CubeClientSetup {

    private CubeClientSetup() {
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // get() needs CubeMenus to have been registered on the mod bus beforehand, since both
        // holders come from it.
        event.register(CubeMenus.PROJECTION.get(), ProjectionScreen::new);
        event.register(CubeMenus.ASSEMBLY.get(), AssemblyScreen::new);
    }
}
