// Stand-in for Minecraft's KeyBinding: every binding, and a lookup from key to binding.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private static final Map<class_3675.class_306, class_304> BY_KEY = new HashMap<>();
    private class_3675.class_306 boundKey;
    private int timesPressed;

    /**
     * The translation key and category are dropped here; the game keeps both to list the binding
     * on its controls screen.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.boundKey = type.method_1447(code);
        ALL.add(this);
    }

    public static void method_1426() {
        BY_KEY.clear();
        ALL.forEach(binding -> BY_KEY.put(binding.boundKey, binding));
    }

    public static void press(class_3675.class_306 key) {
        class_304 binding = BY_KEY.get(key);
        if (binding != null) {
            binding.timesPressed++;
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public void method_1422(class_3675.class_306 key) {
        boundKey = key;
    }

    public String method_1428() {
        return boundKey.method_1441();
    }

    public class_2561 method_16007() {
        return boundKey.method_27445();
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
