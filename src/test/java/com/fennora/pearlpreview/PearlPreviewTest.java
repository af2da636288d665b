/*
 * Drives the pearl preview mod through the game classes on its class path, which record particles,
 * messages, screens and key presses instead of showing them. One config file and the mod's
 * entrypoints are set up once for the whole class. Each test then gets a fresh flat world with a
 * pearl in the main hand, feeds in client ticks, key presses, screen calls or a stop, and checks
 * the particles, action-bar text, predicted path and saved JSON. Key bindings, the enabled flag
 * and the config file are static and shared between tests, so tests that rebind put key B back.
 */
package com.fennora.pearlpreview;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PearlPreviewTest {
    /**
     * Relative to the working directory, which is also the folder FabricLoader.getConfigDir
     * returns.
     */
    static final Path CONFIG = Path.of("config/pearlpreview-client.json");
    static final class_1799 PEARL = new class_1799(class_1802.field_8634);
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty world
     * and a player at x 0.5, z 0.5 with yaw 0 and pitch 0.
     */
    class_1937 world = new class_1937();
    class_1657 player = new class_1657(world, new class_243(0.5, 0, 0.5));
    class_310 client = new class_310();

    @BeforeAll
    static void startWithSavedKeyB() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // Key B (code 66) is saved before any entrypoint runs, so loading gives B rather than the
        // default V.
        Files.writeString(CONFIG, "{\"previewEnabled\": true, \"toggleKey\": \"key.keyboard.b\"}");
        // Entrypoints run only once, so whatever they register on the static tick, stop and screen
        // events stays in place for every test.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    @BeforeEach
    void game() {
        // An 81 by 81 floor at y -1, so any downward path meets a top face at y 0.
        for (int x = -40; x <= 40; x++) {
            for (int z = -40; z <= 40; z++) {
                world.setSolid(x, -1, z);
            }
        }
        player.mainHand = PEARL;
        client.field_1687 = world;
        client.field_1724 = player;
        // The flag is static and an earlier test may have turned it off.
        PearlPreviewClient.setPreviewEnabled(true);
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) {
            client.tick();
        }
    }

    /**
     * Queues one press on the binding mapped to that keyboard code, then ticks once so the mod can
     * consume it.
     */
    void press(int code) {
        class_304.press(class_3675.class_307.field_1668.method_1447(code));
        tick(1);
    }

    static String config() throws Exception {
        // Strips whitespace so the contains checks work however the JSON is formatted.
        return Files.readString(CONFIG).replaceAll("\\s", "");
    }

    @Test
    void previewOnTickDrawsPathImpactAndLandingText() {
        tick(10);
        class_243 eyes = player.method_33571();
        List<class_1937.Particle> path = world.particles.stream().filter(p -> p.type() == class_2398.field_11207).toList();
        assertFalse(path.isEmpty());
        // A squared distance of 1.0 is a 1 block radius, so no path particle may lie within one
        // block of the eyes.
        assertTrue(path.stream().allMatch(p -> p.pos().method_1025(eyes) >= 1.0));
        List<class_1937.Particle> impact = world.particles.stream().filter(p -> p.type() == class_2398.field_11214).toList();
        assertEquals(40, impact.size());
        assertTrue(impact.stream().allMatch(p -> p.pos().field_1351 == 0.0 && p.motion().field_1351 == 0.05));
        // Ten ticks are expected to give one landing message, not one per tick.
        assertEquals(1, player.actionBar.size());
        // Yaw 0 and pitch 0 give the rotation vector (0, 0, 1), so only the z of the landing block
        // varies.
        assertTrue(player.actionBar.get(0).matches("Pearl landing: 0, 0, \\d+"), player.actionBar.get(0));

        world.particles.clear();
        // A stack with a null item is an empty hand and matches no item.
        player.mainHand = new class_1799(null);
        tick(10);
        assertTrue(world.particles.isEmpty());
        // With the pearl only in the off hand and the preview off, nothing is drawn and no
        // action-bar line is added; one tick after re-enabling, the off-hand pearl is drawn.
        player.offHand = PEARL;
        PearlPreviewClient.setPreviewEnabled(false);
        tick(10);
        assertTrue(world.particles.isEmpty() && player.actionBar.size() == 1);
        PearlPreviewClient.setPreviewEnabled(true);
        tick(1);
        assertFalse(world.particles.isEmpty());
    }

    @Test
    void predictionEndsOnSurfacesOrAfterMaxSteps() {
        // A block at y 1 spans y 1 to 2 and so contains the eye height of 1.62. The level throw
        // enters its near face, so the hit is at z 6.0, and the last path point is that hit.
        world.setSolid(0, 1, 6);
        PearlPrediction.Result wall = PearlPrediction.predict(player);
        assertTrue(wall.hitBlock());
        assertEquals(6.0, wall.impactPos().field_1350);
        assertEquals(wall.impactPos(), wall.points().get(wall.points().size() - 1));

        // Pitch -90 gives the rotation vector (0, 1, 0), straight up, so no block is met and the
        // path is expected to run to MAX_STEPS points.
        player.pitch = -90;
        PearlPrediction.Result open = PearlPrediction.predict(player);
        assertFalse(open.hitBlock());
        assertEquals(PearlPrediction.MAX_STEPS, open.points().size());
        assertEquals(open.points().get(79), open.impactPos());
    }

    @Test
    void startPointSideFollowsHandAndMainArm() {
        // With the default main arm, the start point sits 0.32 to one side of x 0.5, at 0.18.
        // mainArm field_6182 mirrors it to 0.82, and holding the pearl in the off hand mirrors it
        // back to 0.18.
        assertEquals(0.18, PearlPrediction.predict(player).points().get(0).field_1352, 1e-9);
        player.mainArm = class_1306.field_6182;
        assertEquals(0.82, PearlPrediction.predict(player).points().get(0).field_1352, 1e-9);
        player.mainHand = new class_1799(null);
        player.offHand = PEARL;
        assertEquals(0.18, PearlPrediction.predict(player).points().get(0).field_1352, 1e-9);
        // At pitch 90 the look vector points straight down, yet the 0.32 side offset is still
        // expected, within a looser tolerance.
        player.pitch = 90;
        class_243 start = PearlPrediction.predict(player).points().get(0);
        assertEquals(0.18, start.field_1352, 1e-6);
    }

    @Test
    @Order(1)
    void savedKeyTogglesAndDirectRebindIsSaved() throws Exception {
        // 86 is V, the default key, which is unbound once B has been loaded, so pressing it must
        // not toggle.
        press(86);
        assertTrue(PearlPreviewClient.isPreviewEnabled());
        press(66);
        assertFalse(PearlPreviewClient.isPreviewEnabled());
        assertTrue(config().contains("\"previewEnabled\":false"));
        assertEquals(List.of("Pearl preview disabled"), player.actionBar);
        press(66);
        assertEquals("Pearl preview enabled", player.actionBar.get(1));

        // A rebind made directly on the mapping, not through the mod's setter, is expected in the
        // config by the next tick; setToggleKey then restores B for later tests.
        PearlPreviewClient.getToggleKeyMapping().method_1422(class_3675.method_15981("key.keyboard.n"));
        tick(1);
        assertTrue(config().contains("key.keyboard.n"));
        PearlPreviewClient.setToggleKey(class_3675.method_15981("key.keyboard.b"));
    }

    @Test
    void pressWithNoPlayerIsUsedUp() {
        // Two presses are queued and one tick runs with no player. Both must be drained in that
        // tick, since a leftover press would toggle the preview off on the next tick.
        client.field_1724 = null;
        class_304.press(class_3675.class_307.field_1668.method_1447(66));
        press(66);
        client.field_1724 = player;
        tick(1);
        assertTrue(PearlPreviewClient.isPreviewEnabled());
        assertTrue(player.actionBar.stream().noneMatch(text -> text.startsWith("Pearl preview")));
    }

    @Test
    void configFallsBackToDefaultsAndStopSaves() throws Exception {
        // With no file, load is expected to return the default key V and to write the file back.
        Files.delete(CONFIG);
        assertEquals("key.keyboard.v", PearlPreviewConfig.load().toggleKey);
        assertTrue(Files.exists(CONFIG));
        // Empty text, broken JSON and a blank key each fall back to the default key.
        for (String json : new String[] {"", "{not json", "{\"previewEnabled\": false, \"toggleKey\": \" \"}"}) {
            Files.writeString(CONFIG, json);
            assertEquals("key.keyboard.v", PearlPreviewConfig.load().toggleKey, json);
        }
        Files.delete(CONFIG);
        // Stopping is expected to save the in-memory state, enabled with key B, even though the
        // file was deleted.
        client.stop();
        assertEquals("{\"previewEnabled\":true,\"toggleKey\":\"key.keyboard.b\"}", config());
    }

    @Test
    void optionsButtonOpensModScreenWhichRebindsAndToggles() throws Exception {
        class_429 options = new class_429();
        client.method_1507(options);
        // The mod's button is expected as the first child that AFTER_INIT added to the options
        // screen.
        Screens.getButtons(options).get(0).onPress();
        class_437 screen = client.field_1755;
        List<class_4185> buttons = Screens.getButtons(screen);
        assertEquals(3, buttons.size());

        // Button 0 toggles the preview, button 1 waits for a new key, and button 2 goes back.
        buttons.get(0).onPress();
        assertEquals("Preview: Off", buttons.get(0).method_25369().getString());
        assertFalse(PearlPreviewClient.isPreviewEnabled());
        buttons.get(1).onPress();
        // render returns every text drawn with non-zero alpha; six are expected while a key is
        // being awaited.
        class_332 drawn = client.render();
        assertEquals(6, drawn.texts.size());
        // The next key pressed becomes the binding: 78 is N, and pressing N then turns the preview
        // back on.
        screen.method_25404(new class_11908(78));
        assertEquals("Toggle key: N", buttons.get(1).method_25369().getString());
        assertTrue(config().contains("key.keyboard.n"));
        press(78);
        assertTrue(PearlPreviewClient.isPreviewEnabled());
        // Escape (256) is expected to cancel the wait and keep N, while 259 and 261 leave the key
        // unbound; pressing any of them must not toggle.
        for (int code : new int[] {256, 259, 261}) {
            buttons.get(1).onPress();
            screen.method_25404(new class_11908(code));
            press(code);
            assertTrue(PearlPreviewClient.isPreviewEnabled());
            assertEquals(code == 256 ? "key.keyboard.n" : "key.keyboard.unknown", PearlPreviewClient.getToggleKeyMapping().method_1428());
        }
        buttons.get(1).onPress();
        // Mouse button 1 is expected to bind key.mouse.right instead of acting as a click on a
        // widget.
        screen.method_25402(new class_11909(0, 0, 1), false);
        assertEquals("key.mouse.right", PearlPreviewClient.getToggleKeyMapping().method_1428());
        PearlPreviewClient.setToggleKey(class_3675.method_15981("key.keyboard.b"));

        // Done returns to the options screen. Reopening runs init again, which clears the
        // children, so it is expected to give three buttons, not six.
        buttons.get(2).onPress();
        assertSame(options, client.field_1755);
        client.method_1507(screen);
        assertEquals(3, Screens.getButtons(screen).size());
    }
}
