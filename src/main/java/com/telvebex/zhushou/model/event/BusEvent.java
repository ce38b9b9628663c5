/*
 * Base event carrying an integer code that subclasses set in their constructors.
 */
package com.telvebex.zhushou.model.event;

public class BusEvent {
    private int eventCode;

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
