package app.download.fee;
public class PlayTask {}
