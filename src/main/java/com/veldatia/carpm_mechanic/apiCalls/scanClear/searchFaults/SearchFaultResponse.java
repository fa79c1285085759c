package com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One match of a fault code search: the code, its title, whether it is generic or belongs to one
 * car make, and the address of its details. Parcelable so a list of matches can go to the next
 * screen.
 */
public class SearchFaultResponse implements Parcelable {

    @SerializedName("code")
    private String code;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("generic")
    private boolean generic;

    /**
     * This is boxed so that a missing or null car_company_id stays null rather than becoming 0.
     */
    @SerializedName("car_company_id")
    private Integer carCompanyId;

    /**
     * Reads must follow the exact order of writeToParcel. Reordering either side shifts every
     * later field. Gson builds instances without this constructor.
     */
    protected SearchFaultResponse(Parcel in) {
        code = in.readString();
        title = in.readString();
        url = in.readString();
        // Any nonzero byte reads as true. writeToParcel only ever writes 0 or 1.
        generic = in.readByte() != 0;
        // A flag byte of 0 means null, and no int follows it. For example, id 12 is written as
        // byte 1 followed by int 12.
        carCompanyId = in.readByte() == 0 ? null : in.readInt();
    }

    public static final Creator<SearchFaultResponse> CREATOR = new Creator<SearchFaultResponse>() {
        @Override
        public SearchFaultResponse createFromParcel(Parcel in) {
            return new SearchFaultResponse(in);
        }

        @Override
        public SearchFaultResponse[] newArray(int size) {
            return new SearchFaultResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte((byte) (generic ? 1 : 0));
        // Without this flag byte, a null id could not be told apart from a real value on reading.
        if (carCompanyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(carCompanyId);
        }
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean getGeneric() {
        return generic;
    }

    public Integer getCarCompanyId() {
        return carCompanyId;
    }
}
