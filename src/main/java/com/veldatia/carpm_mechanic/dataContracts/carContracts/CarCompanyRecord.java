package com.veldatia.carpm_mechanic.dataContracts.carContracts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The car makes offered for selection.
 */
public class CarCompanyRecord implements Parcelable {

    private List<CarCompanyContract> carCompanyContracts = new ArrayList<>();

    public CarCompanyRecord() {
    }

    /**
     * writeTypedList writes a null list as null, and this read then returns null in place of the
     * empty default list.
     */
    protected CarCompanyRecord(Parcel in) {
        carCompanyContracts = in.createTypedArrayList(CarCompanyContract.CREATOR);
    }

    public List<CarCompanyContract> getCarCompanyContracts() {
        return carCompanyContracts;
    }

    public void setCarCompanyContracts(List<CarCompanyContract> carCompanyContracts) {
        this.carCompanyContracts = carCompanyContracts;
    }

    /**
     * Names come back in list order, so index i here is contract i. An empty list gives an empty
     * list, and a null name gives a null entry.
     */
    public List<String> getCarCompanyNames() {
        List<String> names = new ArrayList<>();
        for (CarCompanyContract contract : carCompanyContracts) {
            names.add(contract.getCarCompanyName());
        }
        return names;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(carCompanyContracts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarCompanyRecord> CREATOR = new Creator<CarCompanyRecord>() {
        @Override
        public CarCompanyRecord createFromParcel(Parcel in) {
            return new CarCompanyRecord(in);
        }

        @Override
        public CarCompanyRecord[] newArray(int size) {
            return new CarCompanyRecord[size];
        }
    };
}
