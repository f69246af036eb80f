/*
 * Event describing a download job; only the constructors set name and finished, and the response
 * is not kept. The two-argument constructor leaves finished false.
 */
package app.cache.model;

import network.client.NetworkResponse;

public class Job {
    public String name;
    public boolean finished;

    public Job(String name, NetworkResponse response) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // 空实现，不修改任何字段
    public void setName(String name) {
    }

    // 空实现，不修改任何字段
    public void setCancelled(boolean cancelled) {
    }

    public boolean getFinished() {
        return finished;
    }

    // 空实现，不修改任何字段
    public void setFinished(boolean completed) {
    }

    public Job(String name, boolean finished, NetworkResponse response) {
        this.finished = finished;
        this.name = name;
    }
}
