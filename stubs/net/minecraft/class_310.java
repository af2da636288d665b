// Stand-in for Minecraft's MinecraftClient: player, world, screen, ticks, frames and stop.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 {
    private static final int SCALED_WIDTH = 427;
    private static final int SCALED_HEIGHT = 240;
    public final class_327 field_1772 = new class_327();
    public class_1657 field_1724;
    public class_1937 field_1687;
    public class_437 field_1755;

    /**
     * The old screen gets no removed() call, which the game makes, and a fixed 427 by 240 size
     * replaces the window's scaled size.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, SCALED_WIDTH, SCALED_HEIGHT);
            ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, SCALED_WIDTH, SCALED_HEIGHT);
        }
    }

    public class_332 render() {
        class_332 context = new class_332();
        field_1755.method_25420(context, 0, 0, 0.0F);
        field_1755.method_25394(context, 0, 0, 0.0F);
        return context;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
    }
}
