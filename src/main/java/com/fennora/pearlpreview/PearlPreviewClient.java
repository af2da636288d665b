/*
 * Wires the pearl preview into the client. Initialization loads PearlPreviewConfig into a shared
 * static, registers the toggle key and restores its saved binding, adds an options button, and
 * saves on client stop. At the end of every client tick it drains toggle presses and saves any key
 * rebinding. Then, if a player and world exist, the preview is on and either hand holds a pearl,
 * it runs PearlPrediction.predict and spawns particles along the result. The static accessors let
 * the options screen read and change the same config.
 */
package com.fennora.pearlpreview;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_429;

@Environment(EnvType.CLIENT)
public class PearlPreviewClient implements ClientModInitializer {
    /**
     * Only every second path point gets a particle.
     */
    private static final int PARTICLE_STEP = 2;
    /**
     * Compared against squared distance, so points closer than 1.0 to the eye get no particle.
     */
    private static final double MIN_RENDER_DISTANCE_SQR = 1.0D;
    // Custom key categories are namespaced by the mod id.
    private static final class_304.class_11900 KEY_CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655(PearlPreview.MOD_ID, "controls")
    );
    private static final class_304 TOGGLE_KEY = new class_304(
            "key.pearlpreview.toggle",
            class_3675.class_307.field_1668,
            86, // V
            KEY_CATEGORY
    );
    /**
     * Null until onInitializeClient runs. isPreviewEnabled tolerates that, but setPreviewEnabled
     * and setToggleKey need it loaded first.
     */
    private static PearlPreviewConfig config;
    /**
     * Counts client ticks so the landing text is refreshed only every tenth tick.
     */
    private int tickCounter = 0;

    @Override
    public void onInitializeClient() {
        System.out.println("Pearl Preview client initialized");

        config = PearlPreviewConfig.load();
        KeyBindingHelper.registerKeyBinding(TOGGLE_KEY);
        // Must come after the config load and key registration, since it rebinds TOGGLE_KEY from
        // config.toggleKey.
        applySavedKeybind();
        registerOptionsButton();
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> config.save());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            tickCounter++;
            handleToggleKey(client);
            // Runs before the player and world check, so key changes made with no world loaded are
            // still saved.
            persistKeybindChanges();

            if (client.field_1724 == null || client.field_1687 == null) {
                return;
            }
            if (!config.previewEnabled) {
                return;
            }

            if (isHoldingEnderPearl(client)) {
                PearlPrediction.Result result = PearlPrediction.predict(client.field_1724);
                renderPredictionParticles(client, result);

                // Text is sent only when tickCounter is a multiple of 10, for example ticks 10, 20
                // and 30.
                if (tickCounter % 10 == 0 && result.impactPos() != null) {
                    showLandingText(client, result.impactPos());
                }
            }
        });
    }

    public static boolean isPreviewEnabled() {
        return config != null && config.previewEnabled;
    }

    public static void setPreviewEnabled(boolean enabled) {
        config.previewEnabled = enabled;
        config.save();
    }

    public static class_304 getToggleKeyMapping() {
        return TOGGLE_KEY;
    }

    public static void setToggleKey(class_3675.class_306 key) {
        TOGGLE_KEY.method_1422(key);
        // method_1426 is called after each rebinding here and in applySavedKeybind, before the
        // binding's string form is stored.
        class_304.method_1426();
        config.toggleKey = TOGGLE_KEY.method_1428();
        config.save();
    }

    private boolean isHoldingEnderPearl(class_310 client) {
        // Check both hands so the preview also works with the pearl in the off-hand.
        class_1799 mainHand = client.field_1724.method_6047();
        class_1799 offHand = client.field_1724.method_6079();
        return mainHand.method_31574(class_1802.field_8634)
                || offHand.method_31574(class_1802.field_8634);
    }

    private void renderPredictionParticles(class_310 client, PearlPrediction.Result result) {
        List<class_243> points = result.points();
        if (points.isEmpty() || client.field_1724 == null) {
            return;
        }

        class_243 eyePos = client.field_1724.method_33571();
        // With PARTICLE_STEP 2, an 81-point path gets particles at indices 0, 2 and so on up to
        // 80.
        for (int i = 0; i < points.size(); i += PARTICLE_STEP) {
            class_243 point = points.get(i);
            if (point.method_1025(eyePos) < MIN_RENDER_DISTANCE_SQR) {
                continue;
            }

            client.field_1687.method_8406(class_2398.field_11207, point.field_1352, point.field_1351, point.field_1350, 0.0D, 0.0D, 0.0D);
        }

        if (result.impactPos() != null) {
            class_243 impact = result.impactPos();
            // Four particles are spawned at the impact point, each with 0.05 in the vertical speed
            // argument.
            for (int i = 0; i < 4; i++) {
                client.field_1687.method_8406(class_2398.field_11214, impact.field_1352, impact.field_1351, impact.field_1350, 0.0D, 0.05D, 0.0D);
            }
        }
    }

    private void showLandingText(class_310 client, class_243 impactPos) {
        // Shown in the action bar rather than in chat.
        String message = "Pearl landing: "
            + (int) Math.floor(impactPos.field_1352) + ", "
            + (int) Math.floor(impactPos.field_1351) + ", "
            + (int) Math.floor(impactPos.field_1350);

        client.field_1724.method_7353(class_2561.method_43470(message), true);
    }

    private void handleToggleKey(class_310 client) {
        // Drain all pending presses.
        while (TOGGLE_KEY.method_1436()) {
            // A press with no player is consumed and does nothing, so it cannot toggle later.
            if (client.field_1724 == null) {
                continue;
            }

            config.previewEnabled = !config.previewEnabled;
            config.save();
            client.field_1724.method_7353(
                class_2561.method_43471(config.previewEnabled ? "message.pearlpreview.enabled" : "message.pearlpreview.disabled"),
                true);
        }
    }

    private void applySavedKeybind() {
        // config.toggleKey is never null here, because every load path either normalizes it or
        // returns defaults.
        TOGGLE_KEY.method_1422(class_3675.method_15981(config.toggleKey));
        class_304.method_1426();
    }

    private void persistKeybindChanges() {
        String currentBinding = TOGGLE_KEY.method_1428();
        // A binding changed anywhere else is written once, on the next tick after the change.
        if (!currentBinding.equals(config.toggleKey)) {
            config.toggleKey = currentBinding;
            config.save();
        }
    }

    private void registerOptionsButton() {
        // Adds a button to the top-level Options screen.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof class_429)) {
                return;
            }

            class_4185 configButton = class_4185.method_46430(
                            class_2561.method_43471("screen.pearlpreview.open"),
                            button -> client.method_1507(new PearlPreviewOptionsScreen(screen))
                    )
                    .method_46434(screen.field_22789 - 124, 8, 116, 20)
                    .method_46431();
            Screens.getButtons(screen).add(configButton);
        });
    }
}
