package network.client;
public class NetworkResponse {}
