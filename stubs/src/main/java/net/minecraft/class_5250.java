// Stand-in for Minecraft's MutableText: a literal string and its formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String string;
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String string) {
        this.string = string;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formatting) {
        this.formatting.addAll(Arrays.asList(formatting));
        return this;
    }

    /** The colour of the last colour formatting, or null. */
    public Integer getColor() {
        Integer color = null;
        for (class_124 f : formatting) {
            if (f.color != null) color = f.color;
        }
        return color;
    }

    @Override
    public String getString() {
        return string;
    }
}
