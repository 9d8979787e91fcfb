/*
 * Fetches pages of charge history for one of three record kinds and hands each page, or an empty
 * list on failure, to the listener. Each kind keeps its own paging sid field. A refresh clears
 * that sid before the request, and a successful response with a non-empty sid stores it, so the
 * next non-refresh call continues from it. The listener also supplies the component used to build
 * the order client.
 */
package app.userinfo.chargehistory;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.ChargeRecord;

import app.http.banner.OrderClient;
import app.util.strings.MessageFormatter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChargeHistoryLoader {
    public OrderClient client;
    public ChargeHistoryListener listener;

    /**
     * Paging cursors for kinds 0, 1 and 2; each starts empty and is reset to empty on refresh.
     */
    public String purchaseSid = "";
    public String chargeSid = "";
    public String givingSid = "";

    public ChargeHistoryLoader(@NonNull ChargeHistoryListener listener) {
        this.listener = listener;
        client = new OrderClient(listener.getComponent());
    }

    public void loadRecords(final boolean refresh, @IntRange(from = 0, to = 2) int type, int pageSize) {
        HttpClientBase.SidArrayCallback<ChargeRecord> callback = new HttpClientBase.SidArrayCallback<ChargeRecord>() {
            @Override
            public boolean onError(ClientError error) {
                // only the purchase query aborts the failed request
                if (type == 0) {
                    error.abort();
                }
                // A failure still reports an empty page with an empty sid, so the listener gets
                // one callback per request either way; the stored sid is left unchanged.
                listener.onRecordsLoaded(refresh, "", Collections.<ChargeRecord>emptyList());
                return super.onError(error);
            }

            @Override
            public void onSuccess(@NonNull String sid, @NonNull List<ChargeRecord> list, @Nullable String extra) {
                // An empty sid in the response keeps the old cursor, though the listener still
                // receives that empty sid.
                if (!TextUtils.isEmpty(sid)) {
                    switch (type) {
                        case 0:
                            purchaseSid = sid;
                            break;

                        case 1:
                            chargeSid = sid;
                            break;

                        case 2:
                            givingSid = sid;
                            break;
                    }
                }
                listener.onRecordsLoaded(refresh, sid, list);
            }
        };

        String pageSizeText = String.valueOf(pageSize);
        switch (type) {
            case 0: {
                String url = client.generateAPIUrl("checkout/history/purchase");
                // With refresh true the assignment clears purchaseSid and sends the empty value;
                // otherwise the stored cursor is sent, e.g. after a page returned sid "abc" the
                // next call sends sid=abc.
                HashMap params = MessageFormatter.mapOf("type", "all", "sid", refresh ? (purchaseSid = "") : purchaseSid);
                params.put("pagesize", pageSizeText);
                client.engine.get(url, params, callback);
                break;
            }

            case 1: {
                String url = client.generateAPIUrl("checkout/history/charge");
                HashMap params = MessageFormatter.mapOf("type", "all", "sid", refresh ? (chargeSid = "") : chargeSid);
                params.put("pagesize", pageSizeText);
                client.engine.get(url, params, callback);
                break;
            }

            case 2: {
                String url = client.generateAPIUrl("checkout/history/giving");
                // The giving query sends no type parameter and spells the page size key as
                // pageSize rather than pagesize.
                HashMap params = MessageFormatter.mapOf("sid", refresh ? (givingSid = "") : givingSid, "pageSize", pageSizeText);
                client.engine.get(url, params, callback);
                break;
            }
        }
    }
}
