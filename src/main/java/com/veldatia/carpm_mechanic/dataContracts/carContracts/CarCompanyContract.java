package com.veldatia.carpm_mechanic.dataContracts.carContracts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One car make with its id and name. It is Parcelable so that CarCompanyRecord can write it as a
 * typed list.
 */
public class CarCompanyContract implements Parcelable {

    private int carCompanyId;
    private String carCompanyName;

    public CarCompanyContract() {
    }

    public CarCompanyContract(int carCompanyId, String carCompanyName) {
        this.carCompanyId = carCompanyId;
        this.carCompanyName = carCompanyName;
    }

    /**
     * Reads the id and then the name, the same order writeToParcel uses. Swapping the order on one
     * side only puts the wrong value in each field.
     */
    protected CarCompanyContract(Parcel in) {
        carCompanyId = in.readInt();
        carCompanyName = in.readString();
    }

    public int getCarCompanyId() {
        return carCompanyId;
    }

    public void setCarCompanyId(int carCompanyId) {
        this.carCompanyId = carCompanyId;
    }

    public String getCarCompanyName() {
        return carCompanyName;
    }

    public void setCarCompanyName(String carCompanyName) {
        this.carCompanyName = carCompanyName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(carCompanyId);
        dest.writeString(carCompanyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createTypedArrayList in CarCompanyRecord calls this once for each make in the parcel.
     */
    public static final Creator<CarCompanyContract> CREATOR = new Creator<CarCompanyContract>() {
        @Override
        public CarCompanyContract createFromParcel(Parcel in) {
            return new CarCompanyContract(in);
        }

        @Override
        public CarCompanyContract[] newArray(int size) {
            return new CarCompanyContract[size];
        }
    };
}
