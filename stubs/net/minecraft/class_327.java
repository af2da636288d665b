// Stand-in for Minecraft's TextRenderer; the stand-in DrawContext needs nothing of it.
package net.minecraft;

public class class_327 {
}
