/*
 * Receives one loaded page of charge records with its paging sid, and supplies the component the
 * loader needs.
 */
package app.userinfo.chargehistory;

import com.selvinor.SelneLio.model.ChargeRecord;

import app.login.component.ComponentProvider;

import java.util.List;

public interface ChargeHistoryListener extends ComponentProvider {
    void onRecordsLoaded(boolean refresh, String sid, List<ChargeRecord> records);
}
