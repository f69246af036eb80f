package network.client;
public class DownloadTask2 {}
