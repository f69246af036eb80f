package app.download.quality;
public class NorraTiaSongUtil {}
