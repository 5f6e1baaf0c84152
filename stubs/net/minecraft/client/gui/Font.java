// Stand-in for Minecraft's Font: every character is 6 units wide and a line 9 high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width */
    public int m_92852_(Component text) {
        String string = text.getString();
        return string.codePointCount(0, string.length()) * 6;
    }
}
