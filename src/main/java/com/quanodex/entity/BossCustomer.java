/*
 * Carries one customer row with the ids it refers to, as a mutable bean that any screen may fill
 * or read. Nothing checks the fields, so each may be null. Implementing Serializable lets a row be
 * passed whole between screens.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class BossCustomer implements Serializable {

    /**
     * id is kept apart from customerId, and this class never relates the two.
     */
    private String id;
    private String customerId;
    private String deliverTargetId;
    private String studentId;
    private String studentName;
    /**
     * waitingTime is held as text; no unit or format is checked here.
     */
    private String waitingTime;
    private String resEntranceId;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDeliverTargetId() {
        return deliverTargetId;
    }

    public void setDeliverTargetId(String deliverTargetId) {
        this.deliverTargetId = deliverTargetId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    public String getResEntranceId() {
        return resEntranceId;
    }

    public void setResEntranceId(String resEntranceId) {
        this.resEntranceId = resEntranceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
