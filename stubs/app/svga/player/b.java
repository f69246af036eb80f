/*
 * Stands for SVGACallback of SVGAPlayer as the app imports it (renamed package app.svga.player, name b): told of
 * an SVGAImageView's animation. a(int, double) is each step (frame, percentage), a() the end, b() each repeat.
 */
package app.svga.player;

public interface b {

    void a(int frame, double percentage);

    void a();

    void b();
}
