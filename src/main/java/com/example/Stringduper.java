/*
 * Fabric mod entry point that runs at initialization: it prints a banner, then logs one startup
 * message through a logger named by the mod id.
 */
package com.example;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Stringduper implements ModInitializer {
    public static final String MOD_ID = "stringduper";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        StringDuperBanner.printBanner();

        LOGGER.info("StringDuper Mod initialized!");
    }
}
