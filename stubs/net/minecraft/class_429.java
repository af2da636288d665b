// Stand-in for Minecraft's OptionsScreen.
package net.minecraft;

public class class_429 extends class_437 {
    public class_429() {
        super(class_2561.method_43470("Options"));
    }
}
