package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A maintenance item with its actions (built on the device).
 */
public class ItemData {

    @SerializedName("item_name")
    private String itemName;

    /**
     * Null until set. The getter returns this same list, so adding or removing actions through it
     * alters the item.
     */
    @SerializedName("action_list")
    private List<String> actionList;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<String> getActionList() {
        return actionList;
    }

    public void setActionList(List<String> actionList) {
        this.actionList = actionList;
    }
}
