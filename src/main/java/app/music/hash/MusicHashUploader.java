package app.music.hash;
public class MusicHashUploader {}
