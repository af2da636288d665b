// Stand-in for Minecraft's PlayerEntity (and the client's player and Entity).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {
    public final List<String> actionBar = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();
    public final class_1937 world;
    public class_243 pos;
    public float yaw;
    public float pitch;
    public class_1799 mainHand = new class_1799(null);
    public class_1799 offHand = new class_1799(null);
    public class_1306 mainArm = class_1306.field_6183;

    public class_1657(class_1937 world, class_243 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_243 method_33571() {
        return pos.method_1031(0.0D, 1.62D, 0.0D);
    }

    /**
     * Computes in double precision, while the game uses float angles and a sine lookup table, so
     * its values differ slightly.
     */
    public class_243 method_5720() {
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public float method_36454() {
        return yaw;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public class_1306 method_6068() {
        return mainArm;
    }

    public class_1937 method_73183() {
        return world;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message.getString());
    }
}
