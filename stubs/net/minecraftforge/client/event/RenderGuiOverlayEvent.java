// Stand-in for Forge's events around drawing one GUI layer; a cancelled Pre leaves the layer undrawn.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiOverlayEvent extends Event {
    private final VanillaGuiOverlay overlay;

    protected RenderGuiOverlayEvent(VanillaGuiOverlay overlay) {
        this.overlay = overlay;
    }

    public VanillaGuiOverlay getOverlay() {
        return overlay;
    }

    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(VanillaGuiOverlay overlay) {
            super(overlay);
        }
    }
}
