/*
 * Loads a province, city and district hierarchy with zip codes from the asset region_data.xml and
 * drives three linked wheels over it, keeping the current choice in the selected fields. The
 * constructor parses the file with XmlParserHandler and flattens the tree into name arrays and
 * lookup maps. bindWheels must be called next, because updateCities, updateDistricts and onChanged
 * read the wheel fields. A province change reloads the city wheel, which reloads the district
 * wheel, and each reload puts its wheel on the first item.
 */
package app.picker.region;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.prilanor.android.app.common.R;
import com.prilanor.android.view.common.wheel.WheelTextView;
import com.prilanor.android.view.common.wheel.WheelView;

import app.ui.effect.wheel.OnWheelChangedListener;
import app.ui.effect.wheel.adapter.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import static app.util.strings.MessageFormatter.appendTwoStrings;
import static app.util.strings.MessageFormatter.newBuilderWith;

/**
 * 区域选择器
 */
public final class RegionPicker implements OnWheelChangedListener {

    /**
     * 上下文
     */
    public Context context;

    /**
     * 所有省
     */
    public String[] provinceNames;

    /**
     * 省市
     */
    public Map<String, String[]> provinceCities = new HashMap<>();

    /**
     * 市区
     */
    public Map<String, String[]> cityDistricts = new HashMap<>();

    /**
     * 省市-区，以省名和市名共同作为键
     */
    private final Map<List<String>, String[]> provinceCityDistricts = new HashMap<>();

    /**
     * 邮编
     */
    public Map<String, String> districtZipCodes = new HashMap<>();

    /**
     * 省滚轮
     */
    public WheelTextView provinceView;

    /**
     * 市滚轮
     */
    public WheelTextView cityView;

    /**
     * 区县滚轮
     */
    public WheelTextView districtView;

    /**
     * 选中的省份
     */
    public String selectedProvince;

    /**
     * 选中的市
     */
    public String selectedCity;
    public String selectedDistrict;
    /**
     * Looked up by district name, so it is null when that name is not in districtZipCodes.
     */
    public String selectedZipCode;

    /**
     * Parses the asset synchronously on the calling thread and fills all lookup tables before any
     * wheel is bound.
     */
    public RegionPicker(Context context) {
        this.context = context;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open("region_data.xml");
            SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
            XmlParserHandler parserHandler = new XmlParserHandler();
            saxParser.parse(inputStream, parserHandler);
            inputStream.close();
            List<ProvinceModel> provinces = parserHandler.provinces;
            // The first province, its first city and that city's first district become the
            // starting selection.
            if (provinces != null) {
                if (!provinces.isEmpty()) {
                    selectedProvince = provinces.get(0).name;
                    List<CityModel> cities = provinces.get(0).cityList;
                    if (cities != null && !cities.isEmpty()) {
                        selectedCity = cities.get(0).name;
                        List<DistrictModel> districtList = cities.get(0).districtList;
                        // The first city's district list must have an entry; otherwise get(0)
                        // throws and the catch below ends loading before provinceNames is built.
                        selectedDistrict = districtList.get(0).name;
                        selectedZipCode = districtList.get(0).zipcode;
                    }
                }

                // provinceNames keeps file order, which is the index order of the province wheel.
                provinceNames = new String[provinces.size()];
                for (int i = 0; i < provinces.size(); i++) {
                    // 遍历所有省的数据
                    provinceNames[i] = provinces.get(i).name;
                    List<CityModel> cities = provinces.get(i).cityList;
                    String[] cityNames = new String[cities.size()];
                    for (int j = 0; j < cities.size(); j++) {
                        // 遍历省下面的所有市的数据
                        cityNames[j] = cities.get(j).name;
                        List<DistrictModel> districtList = cities.get(j).districtList;
                        String[] districtNames = new String[districtList.size()];
                        DistrictModel[] districtAry = new DistrictModel[districtList.size()];
                        for (int k = 0; k < districtList.size(); k++) {
                            // 遍历市下面所有区/县的数据
                            DistrictModel districtModel = new DistrictModel(districtList.get(k).name, districtList.get(k).zipcode);
                            // 区/县对应的邮编，保存到districtZipCodes
                            districtZipCodes.put(districtList.get(k).name, districtList.get(k).zipcode);
                            districtAry[k] = districtModel;
                            districtNames[k] = districtModel.name;
                        }
                        // 市-区/县的数据，保存到cityDistricts
                        cityDistricts.put(cityNames[j], districtNames);
                        // The province-and-city list key keeps districts of same-named cities
                        // apart; Arrays.asList lists compare by element, so any new list with
                        // equal names finds the entry.
                        provinceCityDistricts.put(Arrays.asList(provinces.get(i).name, cityNames[j]), districtNames);
                    }
                    // 省-市的数据，保存到provinceCities
                    provinceCities.put(provinces.get(i).name, cityNames);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定所有滚轮
     */
    public void bindWheels(@NonNull WheelTextView province, @NonNull WheelTextView city, @NonNull WheelTextView district) {
        this.provinceView = province;
        this.cityView = city;
        this.districtView = district;

        // All three wheels report to onChanged, which tells them apart by reference.
        province.changingListeners.add(this);
        this.cityView.changingListeners.add(this);
        this.districtView.changingListeners.add(this);

        // Each wheel shows seven rows.
        this.provinceView.setVisibleItems(7);
        this.cityView.setVisibleItems(7);
        this.districtView.setVisibleItems(7);

        ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<>(context, R.layout.app_picker_item, R.id.app_tv_picker, provinceNames);
        provinceAdapter.textColor = 0xFFDBDBDB;
        this.provinceView.setViewAdapter(provinceAdapter);

        // Fills the city wheel for the province the wheel is on, which also fills the district
        // wheel.
        updateCities();
        updateDistricts();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Province and city changes rebuild the wheels below them, while a district change only
        // looks up the new name and its zip code.
        if (wheel == this.provinceView) {
            updateCities();
        } else if (wheel == this.cityView) {
            updateDistricts();
        } else if (wheel == this.districtView) {
            // Both this lookup and the district wheel use the same province-and-city array, so
            // newValue indexes the names the wheel shows.
            this.selectedDistrict = provinceCityDistricts.get(Arrays.asList(selectedProvince, selectedCity))[newValue];
            this.selectedZipCode = districtZipCodes.get(selectedDistrict);
        }
    }

    /**
     * 加载市滚轮
     */
    public final void updateCities() {
        // The wheel index is an index into provinceNames.
        int pCurrent = this.provinceView.getCurrentItem();
        this.selectedProvince = provinceNames[pCurrent];
        String[] cities = provinceCities.get(this.selectedProvince);
        // A province with no city entry shows one blank item, so the wheel always has one row at
        // least.
        if (cities == null) {
            cities = new String[] { "" };
        }
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<>(this.context, R.layout.app_picker_item, R.id.app_tv_picker, cities);
        cityAdapter.textColor = 0xFFDBDBDB;
        this.cityView.setViewAdapter(cityAdapter);
        // Resets to the first city before rebuilding districts, so updateDistricts reads index 0.
        this.cityView.setCurrentItem(0);
        updateDistricts();
    }

    /**
     * 加载区域滚轮
     */
    public final void updateDistricts() {
        int pCurrent = this.cityView.getCurrentItem();
        // Reads the city from the province's array rather than the adapter, so the selected
        // province must have an entry in provinceCities.
        this.selectedCity = provinceCities.get(selectedProvince)[pCurrent];
        String[] areas = provinceCityDistricts.get(Arrays.asList(this.selectedProvince, this.selectedCity));
        if (areas == null) {
            areas = new String[] { "" };
        }
        ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<>(this.context, R.layout.app_picker_item, R.id.app_tv_picker, areas);
        districtAdapter.textColor = 0xFFDBDBDB;
        this.districtView.setViewAdapter(districtAdapter);
        // The district wheel always restarts at its first item, so the selection becomes the first
        // district and its zip code; with the blank fallback the name is the empty string.
        this.districtView.setCurrentItem(0);

        int aCurrent = this.districtView.getCurrentItem();
        this.selectedDistrict = areas[aCurrent];
        this.selectedZipCode = districtZipCodes.get(this.selectedDistrict);
    }

    @Override
    public String toString() {
        // Reports the current selection, including the zip code, which may be null.
        StringBuilder builder = newBuilderWith("{province: ").append(this.selectedProvince)
                .append("; city: ").append(this.selectedCity)
                .append("; district: ").append(this.selectedDistrict)
                .append("; zip code: ");

        return appendTwoStrings(builder, this.selectedZipCode, "}");
    }
}
