/*
 * Leaf record of a district name and its zip code, set either by the XML handler after the
 * no-argument constructor or by the two-argument constructor; toString prints both fields.
 */
package app.picker.region;

import static app.util.strings.MessageFormatter.appendTwoStrings;
import static app.util.strings.MessageFormatter.newBuilderWith;

public final class DistrictModel {
    /**
     * 地址名称
     */
    public String name;

    /**
     * 邮编
     */
    public String zipcode;

    @Override
    public String toString() {
        StringBuilder stringBuilder = newBuilderWith("DistrictModel [name=")
                .append(name)
                .append(", zipcode=");

        return appendTwoStrings(stringBuilder, zipcode, "]");
    }

    /**
     * The XML handler uses this and then assigns name and zipcode itself.
     */
    public DistrictModel() {
    }

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }
}
