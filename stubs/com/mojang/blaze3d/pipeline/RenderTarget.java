// Stand-in for a render target: instead of pixels it records, in order, what is drawn onto it.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;

public class RenderTarget {
    /** Stand-in: one line per draw call. */
    public final List<String> drawn = new ArrayList<>();

    /** bindWrite: the stand-in has this one target, always bound. */
    public void m_83947_(boolean setViewport) {
    }
}
