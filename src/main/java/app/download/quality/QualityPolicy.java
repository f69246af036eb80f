package app.download.quality;
public class QualityPolicy {}
