// Stand-in for Minecraft's shader Uniform: a named value, shown by its first component.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private float value;

    public Uniform(String name, float value) {
        this.name = name;
        this.value = value;
    }

    /** set(float) */
    public void m_5985_(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
