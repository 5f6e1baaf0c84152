// Stand-in for Forge's event that collects client resource reload listeners.
package net.minecraftforge.client.event;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    private final ResourceManager resourceManager;

    public RegisterClientReloadListenersEvent(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /**
     * Accepts only a ResourceManagerReloadListener, while Forge's event takes any
     * PreparableReloadListener.
     */
    public void registerReloadListener(ResourceManagerReloadListener listener) {
        resourceManager.registerReloadListener(listener);
    }
}
