/*
 * Holds one bonus record as plain fields, with one getter and one setter per field. It does no
 * validation, parsing or conversion. Times are kept as Strings exactly as set. The bonus face
 * value is an int while the discount amount is a String. The class constants are never read inside
 * the class, so any mapping between them and the fields is left to callers.
 */
package com.velralio.entity;

public class BonusRecord {
    /**
     * The TYPE_ constants are ints while RechargeType is held as a String, so a caller comparing
     * the two must convert one side first.
     */
    public static final int TYPE_RECHARGE_CONST = 0;

    public static final int TYPE_RECHARGE_VAR = 1;

    public static final int TYPE_RECHARGE_DISCOUNT = 2;

    /**
     * The STATUS_ constants share the int type of Status; a newly constructed record has Status 0,
     * which equals STATUS_NEED_ACTIVE until a setter changes it.
     */
    public static final int STATUS_NEED_ACTIVE = 0;

    // 已激活 暂可用
    public static final int STATUS_ACTIVED = 1;

    // 已激活 已过期
    public static final int STATUS_OUT = -1;

    private String BounsRecordId;

    /**
     * The time fields take any String with no format enforced here, and they stay null until set.
     */
    private String RechargeTime;

    private String ReceiveTime;

    private String BonusEndTime;

    /**
     * Defaults to 0 until set.
     */
    private int BonusFaceValue;

    private String BonusName;

    private String RechargeType;

    private int Status;

    private int Effective;

    /**
     * The setter stores the caller's array reference and the getter returns that same reference,
     * so later changes to the array by either side show up in the record; it is null until set.
     */
    private String[] BusinessTypes;

    private String ActivityId;

    private String RechargeTypeName;

    private String UsedEndTime;

    private String DiscountFaceValue; // 充随减折扣金额

    private int FloatStatus;

    public String getUsedEndTime() {
        return UsedEndTime;
    }

    public void setUsedEndTime(String usedEndTime) {
        UsedEndTime = usedEndTime;
    }

    public int getEffective() {
        return Effective;
    }

    public void setEffective(int effective) {
        Effective = effective;
    }

    public String[] getBusinessTypes() {
        return BusinessTypes;
    }

    public void setBusinessTypes(String[] businessTypes) {
        BusinessTypes = businessTypes;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getBonusEndTime() {
        return BonusEndTime;
    }

    public void setBonusEndTime(String value) {
        BonusEndTime = value;
    }

    public int getBonusFaceValue() {
        return BonusFaceValue;
    }

    public void setBonusFaceValue(int value) {
        BonusFaceValue = value;
    }

    public String getBounsRecordId() {
        return BounsRecordId;
    }

    public void setBounsRecordId(String value) {
        BounsRecordId = value;
    }

    public String getRechargeTime() {
        return RechargeTime;
    }

    public void setRechargeTime(String value) {
        RechargeTime = value;
    }

    public String getReceiveTime() {
        return ReceiveTime;
    }

    public void setReceiveTime(String value) {
        ReceiveTime = value;
    }


    public String getBonusName() {
        return BonusName;
    }

    public void setBonusName(String bonusname) {
        BonusName = bonusname;
    }


    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargetype) {
        RechargeType = rechargetype;
    }

    public String getRechargeTypeName() {
        return RechargeTypeName;
    }

    public void setRechargeTypeName(String rechargetypeName) {
        RechargeTypeName = rechargetypeName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int value) {
        Status = value;
    }

    public int getFloatStatus() {
        return FloatStatus;
    }

    public void setFloatStatus(int floatStatus) {
        FloatStatus = floatStatus;
    }

    public String getDiscountFaceValue() {
        return DiscountFaceValue;
    }

    public void setDiscountFaceValue(String discountFaceValue) {
        DiscountFaceValue = discountFaceValue;
    }
}
