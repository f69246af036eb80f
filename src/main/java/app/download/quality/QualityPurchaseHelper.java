package app.download.quality;
public class QualityPurchaseHelper {}
