/*
 * Receives SAX callbacks and builds the province, city and district tree from nested elements. A
 * start tag creates a fresh model and reads its attributes by position. The matching end tag
 * appends that model to its parent, so districts must sit inside cities and cities inside
 * provinces. A province is added to provinces only once its end tag is reached.
 */
package app.picker.region;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserHandler extends DefaultHandler {

    /**
     * 地址集合
     */
    public List<ProvinceModel> provinces = new ArrayList<>();

    /**
     * 地址实体
     */
    public ProvinceModel currentProvince = new ProvinceModel();

    /**
     * 城市实体
     */
    public CityModel currentCity = new CityModel();

    /**
     * 地区实体
     */
    public DistrictModel currentDistrict = new DistrictModel();

    @Override
    public void startDocument() {
        // 文档开始时不需要处理
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // 当遇到开始标记的时候，调用这个方法
        if (qName.equals("province")) {
            currentProvince = new ProvinceModel();
            // The name is taken from the first attribute by position, so the attribute order in
            // the XML matters.
            currentProvince.name = attributes.getValue(0);
            currentProvince.cityList = new ArrayList<>();
        } else if (qName.equals("city")) {
            currentCity = new CityModel();
            currentCity.name = attributes.getValue(0);
            currentCity.districtList = new ArrayList<>();
        } else if (qName.equals("district")) {
            currentDistrict = new DistrictModel();
            currentDistrict.name = attributes.getValue(0);
            // The zip code is the second attribute.
            currentDistrict.zipcode = attributes.getValue(1);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // 标签内的文本内容不需要处理
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // 这个方法在遇到结束标签的时候调用
        if (qName.equals("district")) {
            // Appends to the city opened most recently, which is why the nesting order is
            // required.
            currentCity.districtList.add(currentDistrict);
        } else if (qName.equals("city")) {
            currentProvince.cityList.add(currentCity);
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);
        }
    }
}
