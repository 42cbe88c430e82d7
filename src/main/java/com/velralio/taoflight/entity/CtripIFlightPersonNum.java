package com.velralio.taoflight.entity;

/**
 * Passenger counts of an international search, with the enabled state of the +/- buttons.
 */
public class CtripIFlightPersonNum implements Cloneable {
    public int adultNum;
    public int childNum;
    public boolean adultNumAdd_button;
    public boolean adultNumMinus_button;
    public boolean childrenNumAdd_button;
    public boolean childrenNumMinus_button;

    @Override
    public CtripIFlightPersonNum clone() {
        try {
            return (CtripIFlightPersonNum) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
