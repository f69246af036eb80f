/*
 * Stands for SVGAVideoEntity of SVGAPlayer (com.opensource.svgaplayer, not served): a parsed SVGA movie. The
 * stand-in has no renderer; it keeps the movie file's name and bytes, and the frame rate and frame count that
 * the file's player would read from them (0 frames: nothing to show).
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final String name;
    private final byte[] data;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity(String name, byte[] data) {
        this(name, data, 20, 0);
    }

    public SVGAVideoEntity(String name, byte[] data, int fps, int frames) {
        this.name = name;
        this.data = data;
        this.fps = fps;
        this.frames = frames;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
