/*
 * Record for one named interface holding netConsume, request and response sizes, a return code, a
 * result type and a sampling value. It can be built by copying a MonitorData, from a name alone,
 * or from all seven values. Every field stays mutable afterwards through its setter.
 */
package com.getui.gs.ias.entities;

public class InterfaceMonitor {
    /**
     * The result codes are 1, 2 and 4; no constructor or setter checks that resultType holds one
     * of them.
     */
    public static final int RESULT_TYPE_FAILURE = 2;
    public static final int RESULT_TYPE_LOGIC_FAILURE = 4;
    public static final int RESULT_TYPE_SUCCESS = 1;
    private String interfaceName;
    private long netConsume;
    private long reqSize;
    private long respSize;
    private int returnCode;
    private int resultType;
    private int sampling;

    /**
     * Copies all seven fields by direct access to MonitorData's package-private fields; a null
     * argument throws NullPointerException.
     */
    public InterfaceMonitor(MonitorData monitorData) {
        this.interfaceName = monitorData.interfaceName;
        this.netConsume = monitorData.netConsume;
        this.reqSize = monitorData.reqSize;
        this.respSize = monitorData.respSize;
        this.returnCode = monitorData.returnCode;
        this.resultType = monitorData.resultType;
        this.sampling = monitorData.sampling;
    }

    /**
     * Leaves every number at zero, so resultType is 0, which matches none of the constants until
     * setResultType runs.
     */
    public InterfaceMonitor(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    /**
     * Stores the arguments as given, with no range checks on sizes, return code or sampling.
     */
    public InterfaceMonitor(String interfaceName, long netConsume, long reqSize, long respSize, int returnCode,
            int resultType, int sampling) {
        this.interfaceName = interfaceName;
        this.netConsume = netConsume;
        this.reqSize = reqSize;
        this.respSize = respSize;
        this.returnCode = returnCode;
        this.resultType = resultType;
        this.sampling = sampling;
    }

    public String getInterfaceName() {
        return this.interfaceName;
    }

    public long getNetConsume() {
        return this.netConsume;
    }

    public long getReqSize() {
        return this.reqSize;
    }

    public long getRespSize() {
        return this.respSize;
    }

    public int getResultType() {
        return this.resultType;
    }

    public int getReturnCode() {
        return this.returnCode;
    }

    public int getSampling() {
        return this.sampling;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setNetConsume(long netConsume) {
        this.netConsume = netConsume;
    }

    public void setReqSize(long reqSize) {
        this.reqSize = reqSize;
    }

    public void setRespSize(long respSize) {
        this.respSize = respSize;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }
}
