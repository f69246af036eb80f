package app.music.common.util;
public class NetworkUtils {}
