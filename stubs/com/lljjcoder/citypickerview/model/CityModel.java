// Stand-in for the customised lljjcoder city picker's CityModel: a city with its id and districts.
package com.lljjcoder.citypickerview.model;

import java.util.ArrayList;
import java.util.List;

public class CityModel {

    private final String name;
    private final int pid;
    private final List<DistrictModel> districtList = new ArrayList<>();

    public CityModel(String name, int pid) {
        this.name = name;
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
