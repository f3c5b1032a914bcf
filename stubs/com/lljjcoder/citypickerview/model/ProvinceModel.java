// Stand-in for the customised lljjcoder city picker's ProvinceModel: a province with its id and
// cities.
package com.lljjcoder.citypickerview.model;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {

    private final String name;
    private final int pid;
    private final List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel(String name, int pid) {
        this.name = name;
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
