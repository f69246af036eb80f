package com.zaltatro.common.musicfees.mediastore.entity;

/**
 * Where a request comes from (the name is the code's own): the page or module that sends it, and
 * whether the request may skip the check of the address it goes to.
 */
public class Sourse {
    public String name;
    public boolean doNotCheckIP;

    public Sourse(String name, boolean doNotCheckIP) {
        this.name = name;
        this.doNotCheckIP = doNotCheckIP;
    }

    public String getName() {
        return name;
    }

    public boolean isDoNotCheckIP() {
        return doNotCheckIP;
    }
}
