/*
 * Node for one city in the parsed region tree, holding its name and the list of its districts;
 * toString prints both, the list through its elements' toString.
 */
package app.picker.region;

import java.util.List;

import static app.util.strings.MessageFormatter.newBuilderWith;

public final class CityModel {
    /**
     * 城市名
     */
    public String name;

    /**
     * 区域
     */
    public List<DistrictModel> districtList;

    @Override
    public String toString() {
        return newBuilderWith("CityModel [name=")
                .append(name)
                .append(", districtList=")
                .append(districtList)
                .append("]")
                .toString();
    }
}
