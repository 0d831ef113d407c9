/*
 * JAXB-bound answer with an int error code, extra info and an error message, mapped field by field
 * to elements in that order.
 */
package com.renbedor.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnswerType", propOrder = { "errorCode", "extraInfo", "errorMessage" })
public class AnswerType {

    // When ErrorCode is absent on unmarshalling, the int keeps its default of 0. required=true
    // only marks the string elements as mandatory in a generated schema and is not checked on
    // read.
    @XmlElement(name = "ErrorCode")
    protected int errorCode;
    @XmlElement(name = "ExtraInfo", required = true)
    protected String extraInfo;
    @XmlElement(name = "ErrorMessage", required = true)
    protected String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int value) {
        this.errorCode = value;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String value) {
        this.extraInfo = value;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

}
