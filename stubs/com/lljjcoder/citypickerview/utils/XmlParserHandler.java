// Stand-in for the customised lljjcoder city picker's XmlParserHandler: a SAX handler reading the
// provinces asset,
//   <root><province name="" pid=""><city name="" pid=""><district name="" pid=""/></city></province></root>
// into ProvinceModel / CityModel / DistrictModel; a missing pid reads as 0.
package com.lljjcoder.citypickerview.utils;

import com.lljjcoder.citypickerview.model.CityModel;
import com.lljjcoder.citypickerview.model.DistrictModel;
import com.lljjcoder.citypickerview.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

public class XmlParserHandler extends DefaultHandler {

    private final List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("province".equals(qName)) {
            province = new ProvinceModel(attributes.getValue("name"), pid(attributes));
            provinceList.add(province);
        } else if ("city".equals(qName)) {
            city = new CityModel(attributes.getValue("name"), pid(attributes));
            province.getCityList().add(city);
        } else if ("district".equals(qName)) {
            city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), pid(attributes)));
        }
    }

    private static int pid(Attributes attributes) {
        String pid = attributes.getValue("pid");
        return pid == null ? 0 : Integer.parseInt(pid.trim());
    }
}
