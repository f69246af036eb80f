/*
 * Event object carrying a single public string, supplied through the constructor.
 */
package com.zaltatro.common.event.web;

public class OnWebFinishedEvent {

    public String requestBusiness;

    public OnWebFinishedEvent(String requestBusiness) {
        this.requestBusiness = requestBusiness;
    }

}
