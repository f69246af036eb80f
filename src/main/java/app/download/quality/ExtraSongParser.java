package app.download.quality;
public class ExtraSongParser {}
