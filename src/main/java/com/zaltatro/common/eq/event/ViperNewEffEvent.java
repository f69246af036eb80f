/*
 * Event holding a ViperCurrEntity and an integer total, both set once by the constructor and read
 * back through getEff and getTotal.
 */
package com.zaltatro.common.eq.event;

import com.zaltatro.common.eq.entity.ViperCurrEntity;

public class ViperNewEffEvent {
    public int total;
    public ViperCurrEntity entity;
    public ViperNewEffEvent(ViperCurrEntity data, int goc) {
        this.entity = data;
        this.total = goc;
    }

    public ViperCurrEntity getEff() {
        return entity;
    }

    public int getTotal() {
        return total;
    }

}
