/*
 * Holds ten string fields that Gson fills from a payment result's details object, each bound to a
 * JSON key by @SerializedName. Gson uses the empty constructor and sets fields directly, while the
 * ten-argument constructor lets code build the same object by hand. Getters and setters expose
 * every field, and keys absent from the JSON leave their fields null.
 */
package com.fenlevia.tjmel.Models.paymentDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultDetails {

    @SerializedName("ExtendedDescription")
    @Expose
    private String extendedDescription;
    @SerializedName("ProcStatus")
    @Expose
    private String procStatus;
    /**
     * The three connector IDs are declared in the order 1, 3, 2, and the constructor's parameter
     * list follows that order, so positional arguments must use it rather than numeric order.
     */
    @SerializedName("ConnectorTxID1")
    @Expose
    private String connectorTxID1;
    @SerializedName("AuthCode")
    @Expose
    private String authCode;
    @SerializedName("ConnectorTxID3")
    @Expose
    private String connectorTxID3;
    @SerializedName("ConnectorTxID2")
    @Expose
    private String connectorTxID2;
    @SerializedName("EXTERNAL_SYSTEM_LINK")
    @Expose
    private String externalSystemLink;
    /**
     * Gson treats this dotted key as one literal property name, so it matches a key that contains
     * the dot, not a nested "response" object with an "acquirerMessage" member.
     */
    @SerializedName("response.acquirerMessage")
    @Expose
    private String acquirerResponse;
    @SerializedName("OrderID")
    @Expose
    private String orderID;
    @SerializedName("TermID")
    @Expose
    private String termID;

    public ResultDetails() {
    }

    /**
     * Parameters follow field declaration order, not alphabetical or numeric order; all are
     * strings, so a misplaced argument still compiles.
     */
    public ResultDetails(String extendedDescription, String procStatus, String connectorTxID1, String authCode, String connectorTxID3, String connectorTxID2, String externalSystemLink, String acquirerResponse, String orderID, String termID) {
        this.extendedDescription = extendedDescription;
        this.procStatus = procStatus;
        this.connectorTxID1 = connectorTxID1;
        this.authCode = authCode;
        this.connectorTxID3 = connectorTxID3;
        this.connectorTxID2 = connectorTxID2;
        this.externalSystemLink = externalSystemLink;
        this.acquirerResponse = acquirerResponse;
        this.orderID = orderID;
        this.termID = termID;
    }

    public String getExtendedDescription() {
        return extendedDescription;
    }

    public void setExtendedDescription(String extendedDescription) {
        this.extendedDescription = extendedDescription;
    }

    public String getProcStatus() {
        return procStatus;
    }

    public void setProcStatus(String procStatus) {
        this.procStatus = procStatus;
    }

    public String getConnectorTxID1() {
        return connectorTxID1;
    }

    public void setConnectorTxID1(String connectorTxID1) {
        this.connectorTxID1 = connectorTxID1;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getConnectorTxID3() {
        return connectorTxID3;
    }

    public void setConnectorTxID3(String connectorTxID3) {
        this.connectorTxID3 = connectorTxID3;
    }

    public String getConnectorTxID2() {
        return connectorTxID2;
    }

    public void setConnectorTxID2(String connectorTxID2) {
        this.connectorTxID2 = connectorTxID2;
    }

    public String getExternalSystemLink() {
        return externalSystemLink;
    }

    public void setExternalSystemLink(String externalSystemLink) {
        this.externalSystemLink = externalSystemLink;
    }

    public String getAcquirerResponse() {
        return acquirerResponse;
    }

    public void setAcquirerResponse(String acquirerResponse) {
        this.acquirerResponse = acquirerResponse;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getTermID() {
        return termID;
    }

    public void setTermID(String termID) {
        this.termID = termID;
    }
}
