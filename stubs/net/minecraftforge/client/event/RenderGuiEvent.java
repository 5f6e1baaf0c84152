// Stand-in for Forge's events around drawing the whole GUI.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    private final float partialTick;

    /**
     * Carries only the partial tick, unlike Forge's event, which also gives the window.
     */
    protected RenderGuiEvent(float partialTick) {
        this.partialTick = partialTick;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public static class Pre extends RenderGuiEvent {
        public Pre(float partialTick) {
            super(partialTick);
        }
    }

    public static class Post extends RenderGuiEvent {
        public Post(float partialTick) {
            super(partialTick);
        }
    }
}
