// Stand-in for Minecraft's PostChain: reads the chain JSON and each pass's program JSON through the resource
// manager, failing as the real one does when one is missing. Processing records the passes and their uniforms
// on the target. It implements the mod's accessor, as Mixin would make it.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.pellarex.superbwarfaredronehud.mixin.PostChainAccessor;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain implements AutoCloseable, PostChainAccessor {
    /** passes */
    private final List<PostPass> f_110009_ = new ArrayList<>();
    private final RenderTarget screenTarget;
    private final ResourceLocation name;
    private int width;
    private int height;

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget,
                     ResourceLocation name) throws IOException {
        this.screenTarget = screenTarget;
        this.name = name;
        for (JsonElement pass : read(resourceManager, name).getAsJsonArray("passes")) {
            ResourceLocation program = new ResourceLocation(pass.getAsJsonObject().get("name").getAsString());
            ResourceLocation json = new ResourceLocation(program.namespace(), "shaders/program/" + program.path() + ".json");
            f_110009_.add(new PostPass(program, new EffectInstance(read(resourceManager, json))));
        }
    }

    private static JsonObject read(ResourceManager resourceManager, ResourceLocation location) throws IOException {
        try (Reader reader = new InputStreamReader(resourceManager.open(location), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** resize */
    public void m_110025_(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** process */
    public void m_110023_(float partialTick) {
        screenTarget.drawn.add("post " + name + "@" + Integer.toHexString(hashCode()) + " " + width + "x" + height + " " + f_110009_);
    }

    @Override
    public void close() {
    }

    @Override
    public List<PostPass> getPasses() {
        return f_110009_;
    }
}
