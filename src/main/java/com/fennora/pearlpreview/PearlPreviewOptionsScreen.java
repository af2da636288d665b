/*
 * Options screen for toggling the preview, rebinding the toggle key, and returning to the screen
 * it was opened from. Clicking the key button sets waitingForKey. While it is set, the next key
 * press or mouse click goes to PearlPreviewClient.setToggleKey instead of normal handling, and
 * escape cancels. updateButtonLabels rebuilds both labels after each change, and the render pass
 * draws the title and hints.
 */
package com.fennora.pearlpreview;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class PearlPreviewOptionsScreen extends class_437 {
    /**
     * The screen that method_25419 switches back to.
     */
    private final class_437 parent;
    private class_4185 enabledButton;
    private class_4185 keyButton;
    private boolean waitingForKey;

    public PearlPreviewOptionsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.pearlpreview.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int top = this.field_22790 / 4;

        // Reads the current state from the client and writes the inverse, which also saves the
        // config.
        this.enabledButton = this.method_37063(class_4185.method_46430(getEnabledButtonText(), button -> {
            PearlPreviewClient.setPreviewEnabled(!PearlPreviewClient.isPreviewEnabled());
            updateButtonLabels();
        }).method_46434(centerX - 100, top + 20, 200, 20).method_46431());

        this.keyButton = this.method_37063(class_4185.method_46430(getKeyButtonText(), button -> {
            this.waitingForKey = true;
            updateButtonLabels();
        }).method_46434(centerX - 100, top + 50, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(centerX - 100, top + 110, 200, 20)
                .method_46431());
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Outside capture mode, key handling is left to the superclass.
        if (!this.waitingForKey) {
            return super.method_25404(event);
        }

        // Escape
        if (event.comp_4795() == 256) {
            this.waitingForKey = false;
            updateButtonLabels();
            return true;
        }

        // Backspace (259) and delete (261) clear the binding.
        if (event.comp_4795() == 259 || event.comp_4795() == 261) {
            // Backspace and delete set the key to class_3675.field_16237 instead of binding those
            // keys themselves.
            PearlPreviewClient.setToggleKey(class_3675.field_16237);
        } else {
            PearlPreviewClient.setToggleKey(class_3675.method_15985(event));
        }
        this.waitingForKey = false;
        updateButtonLabels();
        return true;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        if (!this.waitingForKey) {
            return super.method_25402(event, doubleClick);
        }

        // While waiting, any mouse click, including a left click, becomes the binding, chosen by
        // the event's button id.
        PearlPreviewClient.setToggleKey(class_3675.class_307.field_1672.method_1447(event.method_74245()));
        this.waitingForKey = false;
        updateButtonLabels();
        return true;
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        int centerX = this.field_22789 / 2;
        // Colors are ARGB; the alpha byte must be nonzero or the text is not drawn.
        int textColor = 0xFFFFFFFF;
        int hintColor = 0xFFA0A0A0;
        // The title sits 20 above the quarter-height line the buttons are laid out from. The hints
        // at +82 and +95 fall between the key button, which ends at +70, and the done button at
        // +110.
        guiGraphics.method_27534(this.field_22793, this.field_22785, centerX, this.field_22790 / 4 - 20, textColor);
        guiGraphics.method_27534(
                this.field_22793,
                class_2561.method_43471("screen.pearlpreview.key_hint"),
                centerX,
                this.field_22790 / 4 + 82,
                hintColor);

        if (this.waitingForKey) {
            guiGraphics.method_27534(
                    this.field_22793,
                    class_2561.method_43471("screen.pearlpreview.waiting_hint"),
                    centerX,
                    this.field_22790 / 4 + 95,
                    hintColor);
        }
    }

    private void updateButtonLabels() {
        this.enabledButton.method_25355(getEnabledButtonText());
        this.keyButton.method_25355(getKeyButtonText());
    }

    private class_2561 getEnabledButtonText() {
        return class_2561.method_43469(
                "screen.pearlpreview.enabled",
                class_2561.method_43471(PearlPreviewClient.isPreviewEnabled() ? "screen.pearlpreview.on" : "screen.pearlpreview.off"));
    }

    private class_2561 getKeyButtonText() {
        // While capture is active the label shows a prompt instead of the key name.
        if (this.waitingForKey) {
            return class_2561.method_43471("screen.pearlpreview.waiting_key");
        }

        // The bound key's display name is passed as the translation argument.
        return class_2561.method_43469(
                "screen.pearlpreview.change_key",
                PearlPreviewClient.getToggleKeyMapping().method_16007());
    }
}
