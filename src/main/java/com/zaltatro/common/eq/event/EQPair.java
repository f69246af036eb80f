package com.zaltatro.common.eq.event;

/**
 * A saved equalizer preset: its name and its band gains as the stored text ("3,2,0,-1,...").
 */
public class EQPair {

    public String name;

    public String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "EQPair{" + name + "=" + value + "}";
    }
}
