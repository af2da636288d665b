// Stand-in for Minecraft's DrawContext: keeps each text drawn; ARGB colours with zero alpha draw nothing; one blur a frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<Drawn> texts = new ArrayList<>();
    private boolean blurred;

    public void blur() {
        if (blurred) {
            throw new IllegalStateException("Can only blur once per frame");
        }
        blurred = true;
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        if ((color >>> 24) != 0) {
            texts.add(new Drawn(text.getString(), centerX, y, color));
        }
    }

    public record Drawn(String text, int x, int y, int color) {
    }
}
