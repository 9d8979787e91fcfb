/*
 * Supplies the API base address for three environments by overriding the host switcher's debug,
 * preduce and produce methods. Each returns a one-element array whose host is chosen by
 * AppUtils.isConfigTrue().
 */
package app.bridedex;

import com.prilanor.android.httpcommon.BHBHostSwitcher;

import app.util.AppUtils;

public class ApiHostSwitcher extends BHBHostSwitcher {

    @Override
    public String[] debug() {
        // The flag is read again each time the array is built, so a change in its value shows up
        // on the next call.
        return new String[]{
                AppUtils.isConfigTrue() ? "http://api-v2.test.backend.example/" : "https://test-api.service.example/"
        };
    }

    @Override
    public String[] preduce() {
        return new String[]{
                AppUtils.isConfigTrue() ? "https://api-v2-gray.gateway.example/" : "https://stage-api.service.example/"
        };
    }

    @Override
    public String[] produce() {
        return new String[]{
                AppUtils.isConfigTrue() ? "https://api-v2.gateway.example/" : "https://api.service.example/"
        };
    }
}
