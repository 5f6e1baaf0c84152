// Stand-in for Minecraft's EffectInstance: a shader program with the uniforms that its JSON declares.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.shaders.Uniform;

import java.util.LinkedHashMap;
import java.util.Map;

public class EffectInstance {
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public EffectInstance(JsonObject program) {
        for (JsonElement element : program.getAsJsonArray("uniforms")) {
            JsonObject uniform = element.getAsJsonObject();
            String name = uniform.get("name").getAsString();
            uniforms.put(name, new Uniform(name, uniform.getAsJsonArray("values").get(0).getAsFloat()));
        }
    }

    /** getUniform: null when the program does not declare it. */
    public Uniform m_108952_(String name) {
        return uniforms.get(name);
    }

    @Override
    public String toString() {
        return uniforms.values().toString();
    }
}
