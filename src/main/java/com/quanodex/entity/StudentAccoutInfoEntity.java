/*
 * Holds one student's account figures, a student id and two URL strings as a plain mutable value
 * object that Android can pass between components. Callers fill it through the setters, or start
 * from the no-argument constructor, and read it back through the matching getters. No method
 * computes or checks any figure. To cross a Parcel, writeToParcel writes the id, then 42 floats,
 * then the two URLs, and CREATOR rebuilds the object through the protected Parcel constructor,
 * which reads the same values in the same sequence. That shared sequence, not the order the fields
 * are declared in, is the layout both sides depend on.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable so an instance can travel inside a Bundle or Intent extra. The parcel
 * layout is purely positional, with no field names or version marker, so the writer and the reader
 * must agree entry for entry.
 */
public class StudentAccoutInfoEntity implements Parcelable {

    /**
     * Both URL strings are the last two parcel entries, written and read after every float. Either
     * may be null, and Parcel.writeString and readString carry a null through as null.
     */
    private String electronicAccountRefundRecordUrl;
    private String electronicAccountRefundH5Url;
    /**
     * The first entry in the parcel. Because it is read with readString before any float, moving
     * it on one side only would shift every later read.
     */
    private String studentId;
    /**
     * Each float field is 0.0f until a setter or the Parcel constructor assigns it. Values keep
     * float precision, about seven significant digits. For example, 1234567.89 is stored as
     * 1234567.875, because floats between 2^20 and 2^21 step by 0.125.
     */
    private float totalAmount;
    private float paidAmount;
    private float planAmount;
    private float remainingAmount;
    private float consumeAmount;
    private float oneOnOnePaidAmount;
    private float oneOnOneConsumeAmount;
    private float oneOnOneRemainingAmount;
    private float oneOnOneRemainingNatureHour;
    private float oneOnOneArrangedHour;
    private float oneOnOneCompletedHour;
    private float oneOnOneFreePaidHour;
    private float oneOnOneFreeCompletedHour;
    private float oneOnOnePromotinAmount;
    /**
     * The three refundable amounts are declared together here, but in the parcel each one sits
     * inside its own group. miniClassRefundableAmount comes after miniRemainingAmount,
     * oooRefundableAmount after arrangedAmount, and otmRefundableAmount after otmRemainingAmount.
     */
    private float oooRefundableAmount;
    private float miniClassRefundableAmount;
    private float otmRefundableAmount;
    private float miniPaidAmount;
    private float miniConsumeAmount;
    private float miniRemainingAmount;
    private float miniRemainingNatureHour;
    private float otherPaidAmount;
    private float otherConsumeAmount;
    private float otherRemainingAmount;
    private float ecsRemainingAmount;
    private float promotinAmount;
    private float electronicAccount;
    private float availableAmount;
    private float arrangedAmount;
    private float oooRemainingPromotion;
    private float oooRemainingPromotionHour;
    private float miniRemainingPromotion;
    private float miniRemainingPromotionHour;
    private float ecsPromotinAmount;
    private float otmPaidAmount;
    private float otmConsumeAmount;
    private float otmRemainingAmount;
    private float otmRemainingNatureHour;
    private float otmRemainingPromotion;
    private float otmRemainingPromotionHour;
    private float ecsPaidAmount;
    private float ecsConsumeAmount;

    /**
     * Every getter and setter below only reads or assigns its own field. None validates its
     * argument or changes any other field, so negative, NaN or mutually inconsistent figures are
     * kept exactly as given. Setting one amount never adjusts another.
     */
    public String getElectronicAccountRefundRecordUrl() {
        return electronicAccountRefundRecordUrl;
    }

    public void setElectronicAccountRefundRecordUrl(String electronicAccountRefundRecordUrl) {
        this.electronicAccountRefundRecordUrl = electronicAccountRefundRecordUrl;
    }

    public String getElectronicAccountRefundH5Url() {
        return electronicAccountRefundH5Url;
    }

    public void setElectronicAccountRefundH5Url(String electronicAccountRefundH5Url) {
        this.electronicAccountRefundH5Url = electronicAccountRefundH5Url;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
    }

    public float getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(float planAmount) {
        this.planAmount = planAmount;
    }

    public float getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(float remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public float getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(float consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public float getOneOnOnePaidAmount() {
        return oneOnOnePaidAmount;
    }

    public void setOneOnOnePaidAmount(float oneOnOnePaidAmount) {
        this.oneOnOnePaidAmount = oneOnOnePaidAmount;
    }

    public float getOneOnOneConsumeAmount() {
        return oneOnOneConsumeAmount;
    }

    public void setOneOnOneConsumeAmount(float oneOnOneConsumeAmount) {
        this.oneOnOneConsumeAmount = oneOnOneConsumeAmount;
    }

    public float getOneOnOneRemainingAmount() {
        return oneOnOneRemainingAmount;
    }

    public void setOneOnOneRemainingAmount(float oneOnOneRemainingAmount) {
        this.oneOnOneRemainingAmount = oneOnOneRemainingAmount;
    }

    public float getOneOnOneRemainingNatureHour() {
        return oneOnOneRemainingNatureHour;
    }

    public void setOneOnOneRemainingNatureHour(float oneOnOneRemainingNatureHour) {
        this.oneOnOneRemainingNatureHour = oneOnOneRemainingNatureHour;
    }

    public float getOneOnOneArrangedHour() {
        return oneOnOneArrangedHour;
    }

    public void setOneOnOneArrangedHour(float oneOnOneArrangedHour) {
        this.oneOnOneArrangedHour = oneOnOneArrangedHour;
    }

    public float getOneOnOneCompletedHour() {
        return oneOnOneCompletedHour;
    }

    public void setOneOnOneCompletedHour(float oneOnOneCompletedHour) {
        this.oneOnOneCompletedHour = oneOnOneCompletedHour;
    }

    public float getOneOnOneFreePaidHour() {
        return oneOnOneFreePaidHour;
    }

    public void setOneOnOneFreePaidHour(float oneOnOneFreePaidHour) {
        this.oneOnOneFreePaidHour = oneOnOneFreePaidHour;
    }

    public float getOneOnOneFreeCompletedHour() {
        return oneOnOneFreeCompletedHour;
    }

    public void setOneOnOneFreeCompletedHour(float oneOnOneFreeCompletedHour) {
        this.oneOnOneFreeCompletedHour = oneOnOneFreeCompletedHour;
    }

    public float getOneOnOnePromotinAmount() {
        return oneOnOnePromotinAmount;
    }

    public void setOneOnOnePromotinAmount(float oneOnOnePromotinAmount) {
        this.oneOnOnePromotinAmount = oneOnOnePromotinAmount;
    }

    public float getMiniPaidAmount() {
        return miniPaidAmount;
    }

    public void setMiniPaidAmount(float miniPaidAmount) {
        this.miniPaidAmount = miniPaidAmount;
    }

    public float getMiniConsumeAmount() {
        return miniConsumeAmount;
    }

    public void setMiniConsumeAmount(float miniConsumeAmount) {
        this.miniConsumeAmount = miniConsumeAmount;
    }

    public float getMiniRemainingAmount() {
        return miniRemainingAmount;
    }

    public void setMiniRemainingAmount(float miniRemainingAmount) {
        this.miniRemainingAmount = miniRemainingAmount;
    }

    public float getMiniRemainingNatureHour() {
        return miniRemainingNatureHour;
    }

    public void setMiniRemainingNatureHour(float miniRemainingNatureHour) {
        this.miniRemainingNatureHour = miniRemainingNatureHour;
    }

    public float getOtherPaidAmount() {
        return otherPaidAmount;
    }

    public void setOtherPaidAmount(float otherPaidAmount) {
        this.otherPaidAmount = otherPaidAmount;
    }

    public float getOtherConsumeAmount() {
        return otherConsumeAmount;
    }

    public void setOtherConsumeAmount(float otherConsumeAmount) {
        this.otherConsumeAmount = otherConsumeAmount;
    }

    public float getOtherRemainingAmount() {
        return otherRemainingAmount;
    }

    public void setOtherRemainingAmount(float otherRemainingAmount) {
        this.otherRemainingAmount = otherRemainingAmount;
    }

    public float getEcsRemainingAmount() {
        return ecsRemainingAmount;
    }

    public void setEcsRemainingAmount(float ecsRemainingAmount) {
        this.ecsRemainingAmount = ecsRemainingAmount;
    }

    public float getPromotinAmount() {
        return promotinAmount;
    }

    public void setPromotinAmount(float promotinAmount) {
        this.promotinAmount = promotinAmount;
    }

    public float getElectronicAccount() {
        return electronicAccount;
    }

    public void setElectronicAccount(float electronicAccount) {
        this.electronicAccount = electronicAccount;
    }

    public float getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(float availableAmount) {
        this.availableAmount = availableAmount;
    }

    public float getArrangedAmount() {
        return arrangedAmount;
    }

    public void setArrangedAmount(float arrangedAmount) {
        this.arrangedAmount = arrangedAmount;
    }

    public float getOooRemainingPromotion() {
        return oooRemainingPromotion;
    }

    public void setOooRemainingPromotion(float oooRemainingPromotion) {
        this.oooRemainingPromotion = oooRemainingPromotion;
    }

    public float getOooRemainingPromotionHour() {
        return oooRemainingPromotionHour;
    }

    public void setOooRemainingPromotionHour(float oooRemainingPromotionHour) {
        this.oooRemainingPromotionHour = oooRemainingPromotionHour;
    }

    public float getMiniRemainingPromotion() {
        return miniRemainingPromotion;
    }

    public void setMiniRemainingPromotion(float miniRemainingPromotion) {
        this.miniRemainingPromotion = miniRemainingPromotion;
    }

    public float getMiniRemainingPromotionHour() {
        return miniRemainingPromotionHour;
    }

    public void setMiniRemainingPromotionHour(float miniRemainingPromotionHour) {
        this.miniRemainingPromotionHour = miniRemainingPromotionHour;
    }

    public float getEcsPromotinAmount() {
        return ecsPromotinAmount;
    }

    public void setEcsPromotinAmount(float ecsPromotinAmount) {
        this.ecsPromotinAmount = ecsPromotinAmount;
    }

    public float getOtmPaidAmount() {
        return otmPaidAmount;
    }

    public void setOtmPaidAmount(float otmPaidAmount) {
        this.otmPaidAmount = otmPaidAmount;
    }

    public float getOtmConsumeAmount() {
        return otmConsumeAmount;
    }

    public void setOtmConsumeAmount(float otmConsumeAmount) {
        this.otmConsumeAmount = otmConsumeAmount;
    }

    public float getOtmRemainingAmount() {
        return otmRemainingAmount;
    }

    public void setOtmRemainingAmount(float otmRemainingAmount) {
        this.otmRemainingAmount = otmRemainingAmount;
    }

    public float getOtmRemainingNatureHour() {
        return otmRemainingNatureHour;
    }

    public void setOtmRemainingNatureHour(float otmRemainingNatureHour) {
        this.otmRemainingNatureHour = otmRemainingNatureHour;
    }

    public float getOtmRemainingPromotion() {
        return otmRemainingPromotion;
    }

    public void setOtmRemainingPromotion(float otmRemainingPromotion) {
        this.otmRemainingPromotion = otmRemainingPromotion;
    }

    public float getOtmRemainingPromotionHour() {
        return otmRemainingPromotionHour;
    }

    public void setOtmRemainingPromotionHour(float otmRemainingPromotionHour) {
        this.otmRemainingPromotionHour = otmRemainingPromotionHour;
    }

    public float getEcsPaidAmount() {
        return ecsPaidAmount;
    }

    public void setEcsPaidAmount(float ecsPaidAmount) {
        this.ecsPaidAmount = ecsPaidAmount;
    }

    public float getEcsConsumeAmount() {
        return ecsConsumeAmount;
    }

    public void setEcsConsumeAmount(float ecsConsumeAmount) {
        this.ecsConsumeAmount = ecsConsumeAmount;
    }

    public float getMiniClassRefundableAmount() {
        return miniClassRefundableAmount;
    }

    /**
     * In the parcel this value sits between miniRemainingAmount and miniRemainingNatureHour, not
     * beside the other refundable amounts.
     */
    public void setMiniClassRefundableAmount(float miniClassRefundableAmount) { // 可退款金额
        this.miniClassRefundableAmount = miniClassRefundableAmount;
    }

    public float getOooRefundableAmount() {
        return oooRefundableAmount;
    }

    /**
     * In the parcel this value follows arrangedAmount and comes before oooRemainingPromotion.
     */
    public void setOooRefundableAmount(float oooRefundableAmount) { // 可退款金额
        this.oooRefundableAmount = oooRefundableAmount;
    }

    public float getOtmRefundableAmount() {
        return otmRefundableAmount;
    }

    /**
     * In the parcel this value follows otmRemainingAmount and comes before otmRemainingNatureHour.
     */
    public void setOtmRefundableAmount(float otmRefundableAmount) { // 可退款金额
        this.otmRefundableAmount = otmRefundableAmount;
    }

    /**
     * Leaves every float at 0.0f and all three strings null. An instance built here and parceled
     * straight away comes back with the same zeros and nulls.
     */
    public StudentAccoutInfoEntity() {

    }

    // Read order must match writeToParcel
    protected StudentAccoutInfoEntity(Parcel in) {
        // Reads are positional: each readFloat takes the next float, whatever field it was written
        // for. Suppose writeToParcel swapped miniClassRefundableAmount and miniRemainingNatureHour
        // but this constructor did not. A parcel carrying 120 and 4 would then come back with
        // miniClassRefundableAmount 4 and miniRemainingNatureHour 120, and no error would be
        // raised, since both are floats.
        studentId = in.readString();
        totalAmount = in.readFloat();
        paidAmount = in.readFloat();
        planAmount = in.readFloat();
        remainingAmount = in.readFloat();
        consumeAmount = in.readFloat();
        oneOnOnePaidAmount = in.readFloat();
        oneOnOneConsumeAmount = in.readFloat();
        oneOnOneRemainingAmount = in.readFloat();
        oneOnOneRemainingNatureHour = in.readFloat();
        oneOnOneArrangedHour = in.readFloat();
        oneOnOneCompletedHour = in.readFloat();
        oneOnOneFreePaidHour = in.readFloat();
        oneOnOneFreeCompletedHour = in.readFloat();
        oneOnOnePromotinAmount = in.readFloat();
        miniPaidAmount = in.readFloat();
        miniConsumeAmount = in.readFloat();
        miniRemainingAmount = in.readFloat();
        miniClassRefundableAmount = in.readFloat();
        miniRemainingNatureHour = in.readFloat();
        otherPaidAmount = in.readFloat();
        otherConsumeAmount = in.readFloat();
        otherRemainingAmount = in.readFloat();
        ecsRemainingAmount = in.readFloat();
        promotinAmount = in.readFloat();
        electronicAccount = in.readFloat();
        availableAmount = in.readFloat();
        arrangedAmount = in.readFloat();
        oooRefundableAmount = in.readFloat();
        oooRemainingPromotion = in.readFloat();
        oooRemainingPromotionHour = in.readFloat();
        miniRemainingPromotion = in.readFloat();
        miniRemainingPromotionHour = in.readFloat();
        ecsPromotinAmount = in.readFloat();
        otmPaidAmount = in.readFloat();
        otmConsumeAmount = in.readFloat();
        otmRemainingAmount = in.readFloat();
        otmRefundableAmount = in.readFloat();
        otmRemainingNatureHour = in.readFloat();
        otmRemainingPromotion = in.readFloat();
        otmRemainingPromotionHour = in.readFloat();
        ecsPaidAmount = in.readFloat();
        ecsConsumeAmount = in.readFloat();
        // The two URL strings come last, after all 42 floats, matching the final two writes. A new
        // field added on both sides must take the same position in each. Appending it after these
        // two strings on both sides leaves every existing read in place.
        electronicAccountRefundRecordUrl = in.readString();
        electronicAccountRefundH5Url = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor. The contents are one string, 42 floats
     * and two more strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field exactly once, 45 values in all, in the order the Parcel constructor reads
     * them. The flags argument i is not consulted, so the output is the same whether or not the
     * parcel is a return value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(studentId);
        parcel.writeFloat(totalAmount);
        parcel.writeFloat(paidAmount);
        parcel.writeFloat(planAmount);
        parcel.writeFloat(remainingAmount);
        parcel.writeFloat(consumeAmount);
        parcel.writeFloat(oneOnOnePaidAmount);
        parcel.writeFloat(oneOnOneConsumeAmount);
        parcel.writeFloat(oneOnOneRemainingAmount);
        parcel.writeFloat(oneOnOneRemainingNatureHour);
        parcel.writeFloat(oneOnOneArrangedHour);
        parcel.writeFloat(oneOnOneCompletedHour);
        parcel.writeFloat(oneOnOneFreePaidHour);
        parcel.writeFloat(oneOnOneFreeCompletedHour);
        parcel.writeFloat(oneOnOnePromotinAmount);
        parcel.writeFloat(miniPaidAmount);
        parcel.writeFloat(miniConsumeAmount);
        parcel.writeFloat(miniRemainingAmount);
        // Written between miniRemainingAmount and miniRemainingNatureHour. Moving this line alone
        // would silently swap two float values on the reading side rather than raise an error.
        parcel.writeFloat(miniClassRefundableAmount);
        parcel.writeFloat(miniRemainingNatureHour);
        parcel.writeFloat(otherPaidAmount);
        parcel.writeFloat(otherConsumeAmount);
        parcel.writeFloat(otherRemainingAmount);
        parcel.writeFloat(ecsRemainingAmount);
        parcel.writeFloat(promotinAmount);
        parcel.writeFloat(electronicAccount);
        parcel.writeFloat(availableAmount);
        parcel.writeFloat(arrangedAmount);
        parcel.writeFloat(oooRefundableAmount);
        parcel.writeFloat(oooRemainingPromotion);
        parcel.writeFloat(oooRemainingPromotionHour);
        parcel.writeFloat(miniRemainingPromotion);
        parcel.writeFloat(miniRemainingPromotionHour);
        parcel.writeFloat(ecsPromotinAmount);
        parcel.writeFloat(otmPaidAmount);
        parcel.writeFloat(otmConsumeAmount);
        parcel.writeFloat(otmRemainingAmount);
        parcel.writeFloat(otmRefundableAmount);
        parcel.writeFloat(otmRemainingNatureHour);
        parcel.writeFloat(otmRemainingPromotion);
        parcel.writeFloat(otmRemainingPromotionHour);
        parcel.writeFloat(ecsPaidAmount);
        parcel.writeFloat(ecsConsumeAmount);
        // If a string were read where a float was written, or the reverse, every later value would
        // be misread, not just this one. String entries don't take the same space in the parcel as
        // float entries.
        parcel.writeString(electronicAccountRefundRecordUrl);
        parcel.writeString(electronicAccountRefundH5Url);
    }

    /**
     * Android finds the unparceling entry point through this exact public static final field named
     * CREATOR. Renaming or removing it makes reading the object from a Parcel fail at runtime.
     */
    public static final Creator<StudentAccoutInfoEntity> CREATOR = new Creator<StudentAccoutInfoEntity>() {
        @Override
        public StudentAccoutInfoEntity createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which is the only place the parcel is
            // decoded.
            return new StudentAccoutInfoEntity(in);
        }

        @Override
        public StudentAccoutInfoEntity[] newArray(int size) {
            // Returns an array of size nulls, which Parcel fills when it reads an array of these
            // objects. A size of 0 gives an empty array.
            return new StudentAccoutInfoEntity[size];
        }
    };
}
