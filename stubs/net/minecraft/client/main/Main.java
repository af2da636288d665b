// Stand-in for the game's start: plays the game's part for the mod and prints what the mod did.
package net.minecraft.client.main;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_429;

/**
 * Runs the mod's main and client entrypoints, builds a flat floor and a player holding an ender
 * pearl, then scripts ticks, a V key press and clicks through the Options screen, printing
 * particles, action-bar text and drawn text before printing the saved config file. The args are
 * ignored here, unlike the game's real main, which parses them to launch the client.
 */
public final class Main {
    public static void main(String[] args) throws IOException {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        class_1937 world = new class_1937();
        for (int x = -64; x <= 64; x++) {
            for (int z = -64; z <= 64; z++) {
                world.setSolid(x, -1, z);
            }
        }
        class_1657 player = new class_1657(world, new class_243(0.5D, 0.0D, 0.5D));
        player.pitch = -10.0F;
        player.mainHand = new class_1799(class_1802.field_8634);
        class_310 client = new class_310();
        client.field_1687 = world;
        client.field_1724 = player;

        System.out.println("== 20 ticks holding an ender pearl on a floor whose top is y=0, looking 10 degrees up");
        for (int i = 0; i < 20; i++) {
            client.tick();
        }
        printAndClear(world, player);
        System.out.println("== press V and tick");
        class_304.press(class_3675.class_307.field_1668.method_1447(86));
        client.tick();
        printAndClear(world, player);

        System.out.println("== open the Options screen, press the mod's button");
        client.method_1507(new class_429());
        printScreen(client);
        Screens.getButtons(client.field_1755).get(0).onPress();
        printScreen(client);
        System.out.println("== press On/Off, then the key button");
        List<class_4185> buttons = Screens.getButtons(client.field_1755);
        buttons.get(0).onPress();
        buttons.get(1).onPress();
        printScreen(client);
        System.out.println("== press Escape, then Done");
        client.field_1755.method_25404(new class_11908(256));
        buttons.get(2).onPress();
        printScreen(client);

        System.out.println("== stop the client; the config file:");
        client.stop();
        System.out.println(Files.readString(loader.getConfigDir().resolve("pearlpreview-client.json")));
    }

    private static void printAndClear(class_1937 world, class_1657 player) {
        for (class_2398 type : List.of(class_2398.field_11207, class_2398.field_11214)) {
            System.out.println(type.id() + " particles: " + world.particles.stream().filter(p -> p.type() == type).count());
        }
        if (!world.particles.isEmpty()) {
            System.out.println("last particle: " + world.particles.get(world.particles.size() - 1));
        }
        player.actionBar.forEach(text -> System.out.println("action bar: " + text));
        world.particles.clear();
        player.actionBar.clear();
    }

    private static void printScreen(class_310 client) {
        System.out.println("screen: " + client.field_1755.getClass().getSimpleName() + " \"" + client.field_1755.method_25440().getString() + "\"");
        class_332 context = client.render();
        context.texts.forEach(text -> System.out.printf("  drew \"%s\" at %d,%d colour %08X%n", text.text(), text.x(), text.y(), text.color()));
    }
}
