/*
 * Mixin accessor exposing PostChain's private passes list so callers can read its post-processing
 * passes.
 */
package com.pellarex.superbwarfaredronehud.mixin;

import java.util.List;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Read-only access to a {@link PostChain}'s passes. */
@Mixin(PostChain.class)
public interface PostChainAccessor {
    /**
     * Naming the field explicitly means the getter name need not match it.
     */
    @Accessor("passes")
    List<PostPass> getPasses();
}
