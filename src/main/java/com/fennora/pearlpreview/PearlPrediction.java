/*
 * Simulates an ender pearl throw from where the player is looking and records the path for
 * drawing. predict starts at the eye position shifted by getHandOffset, then steps the flight up
 * to MAX_STEPS times. Each step tests its segment against the world and stops at the first hit.
 * The Result holds the sampled points, the impact or final point, and whether a hit occurred.
 */
package com.fennora.pearlpreview;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public class PearlPrediction {
    /*
     * Simulated pearl flight starts at 1.5 units per tick; each step:
     * - position += velocity
     * - velocity *= 0.99 air drag
     * - velocity.y -= 0.03 gravity
     */
    public static final int MAX_STEPS = 80;
    public static final double STEP_DRAG = 0.99D;
    public static final double STEP_GRAVITY = 0.03D;
    public static final double INITIAL_SPEED = 1.5D;
    private static final class_243 UP = new class_243(0.0D, 1.0D, 0.0D);
    private static final double HAND_FORWARD_OFFSET = 0.6D;
    private static final double HAND_SIDE_OFFSET = 0.32D;
    private static final double HAND_DOWN_OFFSET = 0.18D;

    public static Result predict(class_1657 player) {
        List<class_243> points = new ArrayList<>();
        class_243 lookDir = player.method_5720().method_1029();
        // The start is 0.6 along the look, 0.32 sideways and 0.18 down from the eye, so the arc
        // leaves from the hand side.
        class_243 position = player.method_33571().method_1019(getHandOffset(player, lookDir));
        class_243 velocity = player.method_5720().method_1029().method_1021(INITIAL_SPEED);
        class_243 impactPos = null;
        boolean hit = false;

        for (int i = 0; i < MAX_STEPS; i++) {
            points.add(position);

            class_243 nextPosition = position.method_1019(velocity);
            class_3965 hitResult = player.method_73183().method_17742(new class_3959(position, nextPosition, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));

            // Only the straight segment to nextPosition is tested each step. A result type other
            // than field_1333 counts as a hit and also appends the impact point, so points can
            // reach MAX_STEPS + 1 entries.
            if (hitResult.method_17783() != class_239.class_240.field_1333) {
                impactPos = hitResult.method_17784();
                points.add(impactPos);
                hit = true;
                break;
            }

            position = nextPosition;
            // Drag is applied before gravity: looking level, the first step turns velocity 1.5
            // forward into 1.485 forward and -0.03 vertical.
            velocity = velocity.method_1021(STEP_DRAG);
            velocity = velocity.method_1031(0.0D, -STEP_GRAVITY, 0.0D);
        }

        if (!hit && !points.isEmpty()) {
            // Without a hit, the last recorded point, from step 79, becomes impactPos.
            impactPos = points.get(points.size() - 1);
        }

        return new Result(points, impactPos, hit);
    }

    private static class_243 getHandOffset(class_1657 player, class_243 lookDir) {
        boolean pearlInMainHand = player.method_6047().method_31574(class_1802.field_8634);
        // True when the pearl is in the main hand and the main arm is field_6183, or when it is
        // not and the main arm is not; this picks the side sign below.
        boolean renderFromRightHand = pearlInMainHand == (player.method_6068() == class_1306.field_6183);

        class_243 side = lookDir.method_1036(UP);
        // Looking nearly straight up or down leaves the side vector near zero length, so a
        // horizontal look built from yaw is used instead.
        if (side.method_1027() < 1.0E-6) {
            float yawRadians = (float) Math.toRadians(player.method_36454());
            class_243 flatLook = new class_243(-Math.sin(yawRadians), 0.0D, Math.cos(yawRadians));
            side = flatLook.method_1036(UP);
        }

        side = side.method_1029();
        double sideDirection = renderFromRightHand ? 1.0D : -1.0D;
        return lookDir.method_1021(HAND_FORWARD_OFFSET)
                .method_1019(side.method_1021(HAND_SIDE_OFFSET * sideDirection))
                .method_1031(0.0D, -HAND_DOWN_OFFSET, 0.0D);
    }

    @Environment(EnvType.CLIENT)
    public record Result(List<class_243> points, class_243 impactPos, boolean hitBlock) {
    }
}
