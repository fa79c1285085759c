package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A maintenance schedule category with its items (built on the device).
 */
public class Category {

    @SerializedName("category_name")
    private String categoryName;

    /**
     * Null until set. The getter hands out this same list, so callers' changes to it change the
     * category.
     */
    @SerializedName("item_datas")
    private List<ItemData> itemDatas;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ItemData> getItemDatas() {
        return itemDatas;
    }

    public void setItemDatas(List<ItemData> itemDatas) {
        this.itemDatas = itemDatas;
    }
}
