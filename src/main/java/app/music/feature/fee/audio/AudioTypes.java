package app.music.feature.fee.audio;
public class AudioTypes {}
