/*
 * Moves a region picker's three wheels to a given province, city and optional district. Each wheel
 * is looked up in the list chosen by the previous level's recorded selection, so the passes must
 * run in this order. A name with no match leaves that wheel and its selection unchanged.
 */
package app.ui.helper.picker;

import com.selvinor.SelneLio.common.dialog.RegionPickerDialog;

import app.picker.region.RegionPicker;

public final class RegionSelectRunnable implements Runnable {
    
    public final RegionPickerDialog dialog;
    
    public final String province;
    public final String city;
    public final String district;
    
    public RegionSelectRunnable(RegionPickerDialog dialog, String province, String city, String district) {
        this.dialog = dialog;
        this.province = province;
        this.city = city;
        this.district = district;
    }
    
    @Override
    public void run() {
        RegionPicker provincePicker = dialog.getRegionPicker();
        // A match moves the wheel to that position and records the name. For example, a province
        // at index 2 sets item 2.
        for (int i = 0; i < provincePicker.provinceNames.length; i++) {
            if (provincePicker.provinceNames[i].equals(province)) {
                provincePicker.provinceView.setCurrentItem(i);
                provincePicker.selectedProvince = province;
                break;
            }
        }
        RegionPicker cityPicker = dialog.getRegionPicker();
        // The city list is taken by selectedProvince, so if the province was not found, the
        // previously selected province's cities are searched.
        String[] cities = cityPicker.provinceCities.get(cityPicker.selectedProvince);
        for (int i = 0; i < cities.length; i++) {
            if (cities[i].equals(city)) {
                cityPicker.cityView.setCurrentItem(i);
                cityPicker.selectedCity = city;
                break;
            }
        }
        // A null district skips the third wheel, leaving the district selection as it was.
        if (district != null) {
            RegionPicker districtPicker = dialog.getRegionPicker();
            String[] districts = districtPicker.cityDistricts.get(districtPicker.selectedCity);
            for (int i = 0; i < districts.length; i++) {
                if (districts[i].equals(district)) {
                    districtPicker.districtView.setCurrentItem(i);
                    districtPicker.selectedDistrict = district;
                    return;
                }
            }
        }
    }
}
