/*
 * Top node of the parsed region tree: a province name with its cities, which the XML handler fills
 * and toString prints in full.
 */
package app.picker.region;

import java.util.List;

import static app.util.strings.MessageFormatter.newBuilderWith;

public final class ProvinceModel {
    /**
     * 省份名称
     */
    public String name;

    /**
     * 城市
     */
    public List<CityModel> cityList;

    @Override
    public String toString() {
        return newBuilderWith("ProvinceModel [name=")
                .append(name)
                .append(", cityList=")
                .append(cityList)
                .append("]")
                .toString();
    }
}
