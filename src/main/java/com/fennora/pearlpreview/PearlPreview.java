/*
 * Common mod entry point that only prints a startup message when the loader initializes it.
 */
package com.fennora.pearlpreview;

import net.fabricmc.api.ModInitializer;

public class PearlPreview implements ModInitializer {
    public static final String MOD_ID = "pearlpreview";

    @Override
    public void onInitialize() {
        System.out.println("Pearl Preview initialized");
    }
}
