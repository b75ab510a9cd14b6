// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/** An RGBA image held in memory; pixels are ints in ABGR order (0xAABBGGRR) like the game's. */
public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** read: decodes a PNG stream. */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Could not load image: not a readable PNG");
        NativeImage out = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < out.height; y++) {
            for (int x = 0; x < out.width; x++) {
                out.pixels[y * out.width + x] = swapRedBlue(image.getRGB(x, y));
            }
        }
        return out;
    }

    /** getWidth */
    public int m_84982_() { return width; }

    /** getHeight */
    public int m_85084_() { return height; }

    /** getPixelRGBA: the ABGR pixel at x, y. */
    public int m_84985_(int x, int y) { return pixels()[index(x, y)]; }

    /** setPixelRGBA: sets the ABGR pixel at x, y. */
    public void m_84988_(int x, int y, int abgr) { pixels()[index(x, y)] = abgr; }

    /** asByteArray: the image encoded as PNG. */
    public byte[] m_85121_() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(toBufferedImage(), "png", out);
        return out.toByteArray();
    }

    /** writeToFile(File) as PNG. */
    public void m_85056_(File file) throws IOException { m_85066_(file.toPath()); }

    /** writeToFile(Path) as PNG. */
    public void m_85066_(Path path) throws IOException { Files.write(path, m_85121_()); }

    @Override
    public void close() { pixels = null; }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        }
        return y * width + x;
    }

    private BufferedImage toBufferedImage() {
        int[] px = pixels();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, swapRedBlue(px[y * width + x]));
        }
        return image;
    }

    /** ARGB <-> ABGR. */
    private static int swapRedBlue(int c) {
        return (c & 0xFF00FF00) | ((c >> 16) & 0xFF) | ((c & 0xFF) << 16);
    }
}
