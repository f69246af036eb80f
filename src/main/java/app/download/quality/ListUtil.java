package app.download.quality;
public class ListUtil {}
