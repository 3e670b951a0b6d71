// Stand-in for Minecraft's DrawContext: draws into an image that can be saved as a PNG.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class class_332 {
    public final BufferedImage image;
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(class_327.FONT);
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        // A fill with x2 below x1 or y2 below y1 draws nothing here; the game swaps reversed
        // corners first.
        graphics.fillRect(x1 + dx(), y1 + dy(), x2 - x1, y2 - y1);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        Integer style = text instanceof class_5250 mutable ? mutable.getColor() : null;
        if (style != null) color = (color & 0xFF000000) | style;
        // As in the game, a text colour without an alpha byte draws opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        String string = class_124.strip(text.getString());
        if (shadow) {
            graphics.setColor(new Color((color & 0xFF000000) | (color & 0xFCFCFC) >> 2, true));
            graphics.drawString(string, x + dx() + 1, y + dy() + 9);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(string, x + dx(), y + dy() + 8);
        return x + textRenderer.method_27525(text);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        class_310.method_1551().method_1478().method_14486(texture).ifPresent(resource -> {
            try (InputStream in = resource.getInputStream()) {
                BufferedImage png = ImageIO.read(in);
                int sx = png.getWidth() / textureWidth, sy = png.getHeight() / textureHeight;
                graphics.drawImage(png, x + dx(), y + dy(), x + dx() + width, y + dy() + height,
                        (int) u * sx, (int) v * sy, ((int) u + width) * sx, ((int) v + height) * sy, null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private int dx() {
        // Only the x and y translation apply, truncated to whole pixels; the game's full matrix
        // also scales and rotates.
        return (int) matrices.peek()[0];
    }

    private int dy() {
        return (int) matrices.peek()[1];
    }
}
