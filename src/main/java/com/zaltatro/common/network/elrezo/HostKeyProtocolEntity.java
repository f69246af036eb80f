package com.zaltatro.common.network.elrezo;
public class HostKeyProtocolEntity {}
