// Stand-in for Minecraft's ParticleTypes, each type knowing its id.
package net.minecraft;

public record class_2398(String id) {
    public static final class_2398 field_11207 = new class_2398("minecraft:end_rod");
    public static final class_2398 field_11214 = new class_2398("minecraft:portal");
}
