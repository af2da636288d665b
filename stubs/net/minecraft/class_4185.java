// Stand-in for Minecraft's ButtonWidget (and ClickableWidget), serving as its own builder.
package net.minecraft;

public class class_4185 {
    private final PressAction action;
    private class_2561 message;
    int x;
    int y;
    int width;
    int height;

    private class_4185(class_2561 message, PressAction action) {
        this.message = message;
        this.action = action;
    }

    public static class_4185 method_46430(class_2561 message, PressAction action) {
        return new class_4185(message, action);
    }

    public class_4185 method_46434(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public class_4185 method_46431() {
        return this;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void onPress() {
        action.onPress(this);
    }

    /**
     * Ignores whether the button is active or visible, both of which the game's hit test checks.
     */
    boolean contains(double pointX, double pointY) {
        return pointX >= x && pointY >= y && pointX < x + width && pointY < y + height;
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }
}
