// Stand-in for Minecraft's World and ClientWorld: solid unit blocks, and the particles added.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1937 {
    public final List<Particle> particles = new ArrayList<>();
    private final Set<List<Integer>> solid = new HashSet<>();

    public void setSolid(int x, int y, int z) {
        solid.add(List.of(x, y, z));
    }

    /**
     * Every solid block here is a full cube, and the context's shape type, fluid handling and
     * entity are ignored; the game traces each block's own shape and can stop at fluids.
     */
    public class_3965 method_17742(class_3959 context) {
        // Walks the unit blocks that the segment crosses, in order, until one is solid.
        double[] start = {context.start().field_1352, context.start().field_1351, context.start().field_1350};
        double[] delta = {context.end().field_1352 - start[0], context.end().field_1351 - start[1], context.end().field_1350 - start[2]};
        int[] block = new int[3];
        for (int i = 0; i < 3; i++) {
            block[i] = (int) Math.floor(start[i]);
        }
        double t = 0.0D;
        int entered = -1;
        while (!solid.contains(List.of(block[0], block[1], block[2]))) {
            entered = -1;
            double next = 1.0D;
            for (int i = 0; i < 3; i++) {
                double crossing = (block[i] + (delta[i] > 0.0D ? 1 : 0) - start[i]) / delta[i];
                if (delta[i] != 0.0D && crossing <= next) {
                    next = crossing;
                    entered = i;
                }
            }
            if (entered < 0) {
                return new class_3965(class_239.class_240.field_1333, context.end());
            }
            t = next;
            block[entered] += delta[entered] > 0.0D ? 1 : -1;
        }
        // The point lies exactly on the face that the segment entered.
        double[] hit = new double[3];
        for (int i = 0; i < 3; i++) {
            hit[i] = i == entered ? block[i] + (delta[i] > 0.0D ? 0 : 1) : start[i] + delta[i] * t;
        }
        return new class_3965(class_239.class_240.field_1332, new class_243(hit[0], hit[1], hit[2]));
    }

    public void method_8406(class_2398 type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(type, new class_243(x, y, z), new class_243(vx, vy, vz)));
    }

    public record Particle(class_2398 type, class_243 pos, class_243 motion) {
    }
}
