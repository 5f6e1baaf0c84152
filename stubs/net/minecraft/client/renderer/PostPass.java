// Stand-in for Minecraft's PostPass: one program of a post chain.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class PostPass {
    private final ResourceLocation program;
    private final EffectInstance effect;

    public PostPass(ResourceLocation program, EffectInstance effect) {
        this.program = program;
        this.effect = effect;
    }

    /** getEffect */
    public EffectInstance m_110074_() {
        return effect;
    }

    @Override
    public String toString() {
        return program + effect.toString();
    }
}
