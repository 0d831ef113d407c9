/*
 * Mutable holder for per-restaurant point-of-sale connection settings: restaurant id, POS type,
 * host, port and path as strings, an integer status, and further string ids for tip, menu, branch
 * and worker plus two ticket codes. Every field starts non-null (empty string or zero), so a new
 * instance can be read without null checks, and the setters store any value, including null,
 * without checking it.
 */
package com.lanvobex.bean;

public class RestPosParams {

    private String rest_Id="";
    private String posType="";
    private String host="";
    /**
     * Kept as text, so any conversion to a number is left to the caller.
     */
    private String port="";
    private String path="";
    /**
     * Boxed, so setStatus(null) is accepted and getStatus can then return null even though the
     * field starts at 0.
     */
    private Integer status=0;
    private String tipID="";
    private String menuId="";
    private String branchID="";
    private String costiket="";
    private String credittiket="";
    private String worker="";

    public String getRest_Id() {
        return rest_Id;
    }

    public void setRest_Id(String rest_Id) {
        this.rest_Id = rest_Id;
    }

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTipID() {
        return tipID;
    }

    public void setTipID(String tipID) {
        this.tipID = tipID;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public String getCostiket() {
        return costiket;
    }

    public void setCostiket(String costiket) {
        this.costiket = costiket;
    }

    public String getCredittiket() {
        return credittiket;
    }

    public void setCredittiket(String credittiket) {
        this.credittiket = credittiket;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }
}
