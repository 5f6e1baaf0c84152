// Stand-in for Minecraft's MutableComponent: a text with its style.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.f_131099_;

    MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    /** withStyle */
    public MutableComponent m_130938_(UnaryOperator<Style> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }
}
