/*
 * Bottom-anchored dialog that records what is being reported (type and id) and posts a chosen
 * reason to an endpoint picked by the type. The binding's click handlers set reportReason from the
 * tapped row's text and then call submitReport, which closes the dialog before sending. The user
 * type goes through UserClient, and four other types go through LegacyHttpClient with different
 * path endings. Only a success callback is given, and it shows a toast.
 */
package com.selvinor.SelneLio.module.template.widget;

import android.view.Gravity;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.base.LocalDialogBase;
import com.selvinor.SelneLio.R;

import java.util.HashMap;

import app.agreement.http.LegacyHttpClient;
import app.http.banner.UserClient;

@Deprecated public class DialogReport extends LocalDialogBase {

    /**
     * Fields start as empty strings; reportReason stays empty until a click handler sets it.
     */
    public String reportId = "";
    public String reportType = "";
    public String reportReason = "";

    public DialogReport(ViewComponent component, String type, String id) {
        super(component);
        this.reportType = type;
        this.reportId = id;

        setContentView(R.layout.dialog_reportview);
        setGravity(Gravity.BOTTOM);
        // -1 and -2 are the values of Android's MATCH_PARENT and WRAP_CONTENT layout constants.
        setSize(-1,-2);
    }

    public final void submitReport(){
        // The dialog is dismissed first, so it closes whether or not the request later succeeds.
        dismiss();
        HttpClientBase.VoidCallback callback = new HttpClientBase.VoidCallback() {
            @Override
            public void onSuccess() {
                showToast(R.string.report_success);
            }
        };
        // A type that matches no branch sends nothing, even though the dialog has already closed.
        // Example: type timeline with id 42 posts to report/42/videos.
        if ("user".equals(reportType)) {
            UserClient client = new UserClient(mComponent);
            // User reports place the id after the type segment, while the legacy routes place the
            // id directly after report/.
            String url = client.generateAPIUrl("report/user/" + reportId);
            HashMap<String, String> params = new HashMap<>();
            params.put("reason", reportReason);
            client.engine.post(url, params, callback);
        }
        else if ("videoAuthor".equals(reportType)) {
            LegacyHttpClient client = new LegacyHttpClient(mComponent);
            HashMap<String, String> params = new HashMap<>();
            params.put("reason", reportReason);
            client.engine.post(client.generateAPIUrl("report/" + reportId + "/users"), params, callback);
        }
        else if ("timeline".equals(reportType)) {
            LegacyHttpClient client = new LegacyHttpClient(mComponent);
            HashMap<String, String> params = new HashMap<>();
            params.put("reason", reportReason);
            client.engine.post(client.generateAPIUrl("report/" + reportId + "/videos"), params, callback);
        }
        else if ("timelineComment".equals(reportType)) {
            LegacyHttpClient client = new LegacyHttpClient(mComponent);
            HashMap<String, String> params = new HashMap<>();
            params.put("reason", reportReason);
            client.engine.post(client.generateAPIUrl("report/" + reportId + "/comments"), params, callback);
        }
        else if ("timelineReply".equals(reportType)) {
            LegacyHttpClient client = new LegacyHttpClient(mComponent);
            HashMap<String, String> params = new HashMap<>();
            params.put("reason", reportReason);
            client.engine.post(client.generateAPIUrl("report/" + reportId + "/replys"), params, callback);
        }
    }
}
