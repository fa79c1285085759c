package com.veldatia.carpm_mechanic.dataContracts.scanClear;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A scan report of the demo and notification screens.
 */
public class ReportContract implements Parcelable, Serializable {

    /**
     * Kept fixed so instances serialized earlier still deserialize after compatible field changes.
     * ReportRecord, which is Serializable, holds a ReportContract, so this class must stay
     * Serializable too.
     */
    private static final long serialVersionUID = 1L;

    private int scanId;
    private int scanPatchId;
    private int userCarModelId;
    private String carMakeName;
    private String licenseNum;
    private String functionType;
    private int numOfFaults;
    private String url;
    private String createdAt;

    public ReportContract() {
    }

    /**
     * Leaves scanId, scanPatchId and createdAt unset (0, 0, null). The argument order differs from
     * the field order: three Strings come first, then userCarModelId and numOfFaults, two ints
     * that still compile when swapped.
     */
    public ReportContract(String carMakeName, String licenseNum, String functionType,
            int userCarModelId, int numOfFaults, String url) {
        this.carMakeName = carMakeName;
        this.licenseNum = licenseNum;
        this.functionType = functionType;
        this.userCarModelId = userCarModelId;
        this.numOfFaults = numOfFaults;
        this.url = url;
    }

    /**
     * Reads in the same order writeToParcel writes: three ints, three Strings, one int, then two
     * Strings. Any change must be made on both sides or every later value shifts.
     */
    protected ReportContract(Parcel in) {
        scanId = in.readInt();
        scanPatchId = in.readInt();
        userCarModelId = in.readInt();
        carMakeName = in.readString();
        licenseNum = in.readString();
        functionType = in.readString();
        numOfFaults = in.readInt();
        url = in.readString();
        createdAt = in.readString();
    }

    public int getScanId() {
        return scanId;
    }

    public void setScanId(int scanId) {
        this.scanId = scanId;
    }

    public int getScanPatchId() {
        return scanPatchId;
    }

    public void setScanPatchId(int scanPatchId) {
        this.scanPatchId = scanPatchId;
    }

    public int getUserCarModelId() {
        return userCarModelId;
    }

    public void setUserCarModelId(int userCarModelId) {
        this.userCarModelId = userCarModelId;
    }

    public String getCarMakeName() {
        return carMakeName;
    }

    public void setCarMakeName(String carMakeName) {
        this.carMakeName = carMakeName;
    }

    public String getLicenseNum() {
        return licenseNum;
    }

    public void setLicenseNum(String licenseNum) {
        this.licenseNum = licenseNum;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public int getNumOfFaults() {
        return numOfFaults;
    }

    public void setNumOfFaults(int numOfFaults) {
        this.numOfFaults = numOfFaults;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly.
        dest.writeInt(scanId);
        dest.writeInt(scanPatchId);
        dest.writeInt(userCarModelId);
        dest.writeString(carMakeName);
        dest.writeString(licenseNum);
        dest.writeString(functionType);
        dest.writeInt(numOfFaults);
        dest.writeString(url);
        dest.writeString(createdAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportContract> CREATOR = new Creator<ReportContract>() {
        @Override
        public ReportContract createFromParcel(Parcel in) {
            return new ReportContract(in);
        }

        @Override
        public ReportContract[] newArray(int size) {
            return new ReportContract[size];
        }
    };
}
