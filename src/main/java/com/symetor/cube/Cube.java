/*
 * Mod entry point: the loader constructs this class with the mod event bus. The constructor passes
 * that bus to each registry class and subscribes the network and creative-tab listeners.
 */
package com.symetor.cube;

import com.symetor.cube.integration.BrainlayersIntegration;
import com.symetor.cube.network.CubeNetwork;
import com.symetor.cube.registry.CubeAttachments;
import com.symetor.cube.registry.CubeBlocks;
import com.symetor.cube.registry.CubeItems;
import com.symetor.cube.registry.CubeMenus;
import com.symetor.cube.registry.CubeRecipes;
import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(Cube.MODID)
public class Cube {
    
    public static final String MODID = "ppbule";
    
    public static final Logger LOGGER = LogUtils.getLogger();

    static {
        // Runs once at class load, before the constructor. On the client only, it sets AWT's
        // headless property to false. AWT reads this property when it first initializes, which is
        // why it is set in a static block.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            System.setProperty("java.awt.headless", "false");
        }
    }
    
    public Cube(IEventBus modEventBus) {
        CubeRecipes.register(modEventBus);

        CubeAttachments.register(modEventBus);
        
        CubeItems.register(modEventBus);
        
        CubeBlocks.register(modEventBus);
        
        CubeMenus.register(modEventBus);
        
        // These are added as listeners, so the bus calls them later when their events fire, not
        // during this constructor.
        modEventBus.addListener(CubeNetwork::register);
        
        modEventBus.addListener(BrainlayersIntegration::addCreativeTabItems);
        
        LOGGER.info("nya~");
    }
    
}
