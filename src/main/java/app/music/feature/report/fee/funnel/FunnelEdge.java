package app.music.feature.report.fee.funnel;
public class FunnelEdge {}
