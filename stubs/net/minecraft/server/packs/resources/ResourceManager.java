// Stand-in for Minecraft's resource manager: reads assets/<namespace>/<path> through the context class loader,
// which stands for the resource packs, and runs the registered reload listeners on a resource reload (F3+T).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    /** Stand-in for getResourceOrThrow(location).open(). */
    public InputStream open(ResourceLocation location) throws FileNotFoundException {
        String path = "assets/" + location.namespace() + "/" + location.path();
        InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (stream == null) throw new FileNotFoundException(location.toString());
        return stream;
    }

    /** registerReloadListener */
    public void registerReloadListener(ResourceManagerReloadListener listener) {
        listeners.add(listener);
    }

    /** Stand-in for a resource reload: each listener is told, in order. */
    public void reload() {
        for (ResourceManagerReloadListener listener : listeners) listener.m_6213_(this);
    }
}
