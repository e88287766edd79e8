/*
 * Bare field holder, readable only within this package, that InterfaceMonitor copies from.
 */
package com.getui.gs.ias.entities;

public class MonitorData {
    String interfaceName;
    long netConsume;
    long reqSize;
    long respSize;
    int returnCode;
    int resultType;
    int sampling;
}
