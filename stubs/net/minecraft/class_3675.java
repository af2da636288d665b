// Stand-in for Minecraft's InputUtil with its Type and Key.
package net.minecraft;

import java.util.Locale;

public final class class_3675 {
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    public static class_306 method_15981(String translationKey) {
        for (class_307 type : class_307.values()) {
            for (int code = -1; code <= 348; code++) {
                class_306 key = type.method_1447(code);
                if (key.method_1441().equals(translationKey)) {
                    return key;
                }
            }
        }
        return field_16237;
    }

    public static class_306 method_15985(class_11908 input) {
        return class_307.field_1668.method_1447(input.comp_4795());
    }

    public enum class_307 {
        field_1668, field_1672;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public record class_306(class_307 type, int code) {
        public String method_1441() {
            if (type == class_307.field_1672) {
                return "key.mouse." + (code < 3 ? new String[] {"left", "right", "middle"}[code] : String.valueOf(code + 1));
            }
            // Only letters and digits get names here; the game also names keys such as
            // key.keyboard.escape and key.keyboard.space, which come out as unknown here.
            boolean named = (code >= 'A' && code <= 'Z') || (code >= '0' && code <= '9');
            return "key.keyboard." + (named ? String.valueOf((char) code).toLowerCase(Locale.ROOT) : "unknown");
        }

        public class_2561 method_27445() {
            String name = method_1441();
            boolean letter = name.startsWith("key.keyboard.") && name.length() == 14;
            return letter ? class_2561.method_43470(name.substring(13).toUpperCase(Locale.ROOT)) : class_2561.method_43471(name);
        }
    }
}
