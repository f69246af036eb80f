package app.download.fee;
public class ChargeUtil {}
