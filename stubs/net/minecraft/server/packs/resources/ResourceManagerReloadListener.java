// Stand-in for Minecraft's ResourceManagerReloadListener: told when resources reload.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener {
    /** onResourceManagerReload */
    void m_6213_(ResourceManager resourceManager);
}
