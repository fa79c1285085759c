package com.veldatia.carpm_mechanic.dataContracts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scanner or subscription order, as stored locally and synced with the server.
 */
public class OrderContract implements Parcelable {

    private int orderId;
    private int backendId;
    private String type;
    private float amount;
    private String phone;
    private int device;
    private String productId;
    private int paymentStatus;
    private String paymentMethod;
    private String paymentOrderId;
    private String accessToken;
    private String transactionId;
    private String sku;
    private String error;
    private String rawData;
    private String clientCreatedAt;
    private int sync;

    /**
     * Leaves every int and the float at 0 and every String at null until the setters run.
     */
    public OrderContract() {
    }

    /**
     * Rebuilds the order from a Parcel by reading the fields in exactly the order writeToParcel
     * writes them. A Parcel stores no field names, so adding, dropping or moving a field on one
     * side only shifts every later read. For example, a string would then be read where an int was
     * written.
     */
    protected OrderContract(Parcel in) {
        orderId = in.readInt();
        backendId = in.readInt();
        type = in.readString();
        amount = in.readFloat();
        phone = in.readString();
        device = in.readInt();
        productId = in.readString();
        paymentStatus = in.readInt();
        paymentMethod = in.readString();
        paymentOrderId = in.readString();
        accessToken = in.readString();
        transactionId = in.readString();
        sku = in.readString();
        error = in.readString();
        rawData = in.readString();
        clientCreatedAt = in.readString();
        sync = in.readInt();
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getBackendId() {
        return backendId;
    }

    public void setBackendId(int backendId) {
        this.backendId = backendId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getClientCreatedAt() {
        return clientCreatedAt;
    }

    public void setClientCreatedAt(String clientCreatedAt) {
        this.clientCreatedAt = clientCreatedAt;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field, including whether each
        // field is written as an int, float or string.
        dest.writeInt(orderId);
        dest.writeInt(backendId);
        dest.writeString(type);
        dest.writeFloat(amount);
        dest.writeString(phone);
        dest.writeInt(device);
        dest.writeString(productId);
        dest.writeInt(paymentStatus);
        dest.writeString(paymentMethod);
        dest.writeString(paymentOrderId);
        dest.writeString(accessToken);
        dest.writeString(transactionId);
        dest.writeString(sku);
        dest.writeString(error);
        dest.writeString(rawData);
        dest.writeString(clientCreatedAt);
        dest.writeInt(sync);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android finds this by name to rebuild orders from a Parcel, so it must stay public, static,
     * final and called CREATOR.
     */
    public static final Creator<OrderContract> CREATOR = new Creator<OrderContract>() {
        @Override
        public OrderContract createFromParcel(Parcel in) {
            return new OrderContract(in);
        }

        @Override
        public OrderContract[] newArray(int size) {
            // The array's slots start null. Only createFromParcel fills in orders.
            return new OrderContract[size];
        }
    };
}
