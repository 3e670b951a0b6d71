// Stand-in for Minecraft's Formatting: the colours and styles the mod names.
package net.minecraft;

public enum class_124 {
    field_1060(0x55FF55), field_1067(null), field_1080(0xAAAAAA), field_1056(null), field_1054(0xFFFF55),
    field_1061(0xFF5555), field_1076(0xFF55FF), field_1065(0xFFAA00), field_1079(0xAA0000);

    /** The RGB colour, or null for a style such as bold. */
    public final Integer color;

    class_124(Integer color) {
        this.color = color;
    }

    /** Removes the § formatting codes from a string. */
    public static String strip(String string) {
        return string.replaceAll("\u00A7.", "");
    }
}
