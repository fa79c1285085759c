package com.veldatia.carpm_mechanic.dataContracts.scanClear;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A fault code as shown to the user, with its description, causes, symptoms and solutions.
 */
public class FaultDisplayContract implements Parcelable {

    private String faultName;
    private String status;
    private String description;
    private String cause;
    private String symptom;
    private String solution;
    private boolean warningLightsStatus;

    public FaultDisplayContract() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * only one side shifts every later value.
     */
    protected FaultDisplayContract(Parcel in) {
        faultName = in.readString();
        status = in.readString();
        description = in.readString();
        cause = in.readString();
        symptom = in.readString();
        solution = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        warningLightsStatus = in.readByte() != 0;
    }

    public String getFaultName() {
        return faultName;
    }

    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    /**
     * Never null, unlike FaultContract's boxed flag.
     */
    public boolean isWarningLightsStatus() {
        return warningLightsStatus;
    }

    /** A missing flag (null) counts as no warning light. */
    public void setWarningLightsStatus(Boolean warningLightsStatus) {
        this.warningLightsStatus = Boolean.TRUE.equals(warningLightsStatus);
    }

    /** The same fault code with the same status is the same entry of a fault list. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FaultDisplayContract)) return false;
        FaultDisplayContract other = (FaultDisplayContract) o;
        // Only faultName and status count. Two entries that differ only in description, cause,
        // symptom, solution or the flag are equal, so a set keeps just one.
        return Objects.equals(faultName, other.faultName) && Objects.equals(status, other.status);
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals. Changing faultName or status of an entry already in
        // a hash set or map leaves it filed under the old hash.
        return Objects.hash(faultName, status);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(faultName);
        dest.writeString(status);
        dest.writeString(description);
        dest.writeString(cause);
        dest.writeString(symptom);
        dest.writeString(solution);
        dest.writeByte((byte) (warningLightsStatus ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks this up by the name CREATOR, so renaming it breaks unparcelling.
     */
    public static final Creator<FaultDisplayContract> CREATOR = new Creator<FaultDisplayContract>() {
        @Override
        public FaultDisplayContract createFromParcel(Parcel in) {
            return new FaultDisplayContract(in);
        }

        @Override
        public FaultDisplayContract[] newArray(int size) {
            return new FaultDisplayContract[size];
        }
    };
}
