// Stand-in for the customised lljjcoder city picker's DistrictModel: a district with its id.
package com.lljjcoder.citypickerview.model;

public class DistrictModel {

    private String name;
    private final int pid;

    public DistrictModel(String name, int pid) {
        this.name = name;
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return pid;
    }
}
