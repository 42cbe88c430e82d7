/*
 * The row of the upload queue table that ConnectionInfoDao maps: one stored message with its id,
 * send flag and two timestamps. The fields are boxed types, so a NULL column reads back as null
 * rather than 0. The full constructor takes the columns in table order, which the DAO's readEntity
 * depends on.
 */
package com.velralio.walleapm.harvest.elongimpl.bean;

/**
 * One queued record: the message to upload and its send state (0 unsent, 1 sending, 2 sent).
 */
public class ConnectionInfo {

    /**
     * Null until the row is inserted; the DAO then sets it to the new row id.
     */
    private Long id;
    private String message;
    private Integer sendFlag;
    private Long timeStamp;
    private Long sendTimeStamp;

    public ConnectionInfo() {
    }

    public ConnectionInfo(Long id, String message, Integer sendFlag, Long timeStamp, Long sendTimeStamp) {
        this.id = id;
        this.message = message;
        this.sendFlag = sendFlag;
        this.timeStamp = timeStamp;
        this.sendTimeStamp = sendTimeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(Integer sendFlag) {
        this.sendFlag = sendFlag;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getSendTimeStamp() {
        return sendTimeStamp;
    }

    public void setSendTimeStamp(Long sendTimeStamp) {
        this.sendTimeStamp = sendTimeStamp;
    }
}
