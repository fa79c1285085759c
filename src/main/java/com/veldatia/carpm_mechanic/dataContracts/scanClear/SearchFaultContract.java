package com.veldatia.carpm_mechanic.dataContracts.scanClear;

/**
 * A fault code found by a search.
 */
public class SearchFaultContract {

    /**
     * All four fields are plain strings that stay null until set; nothing here checks, trims or
     * validates any value, including the url.
     */
    private String name;
    private String title;
    private String url;
    private String carMake;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCarMake() {
        return carMake;
    }

    public void setCarMake(String carMake) {
        this.carMake = carMake;
    }
}
