// Stand-in for Minecraft's CompoundTag: named boolean and string values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** getBoolean: false when missing. */
    public boolean m_128471_(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    /** getString: "" when missing. */
    public String m_128461_(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    /** putString */
    public void m_128359_(String key, String value) {
        values.put(key, value);
    }
}
