/*
 * Creates checkout orders and waits for their payment result. createOrder posts the order form to
 * a checkout path chosen by the buy type. pollOrderAndRefresh polls the order status; once it
 * reads "succeed" or "sys_auto_canceled", it refetches the user through UserClient so the stored
 * account is updated, and otherwise it reports a timeout error. When a succeeded order leaves the
 * user's coin and VIP pass date unchanged, it posts a "pay_server_sync_failed" statistics event
 * before passing the user on.
 */
package app.http.banner;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.httpcore.internal.HttpMethod;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.http.base.LocalHttpClientBase;
import com.prilanor.android.module.statistics.StatisticsService;
import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.model.Muser;

import app.http.core.CacheConfig;
import app.http.core.HttpResponse;
import app.http.core.IntPair;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

import java.util.HashMap;

public class OrderClient extends LocalHttpClientBase {

    public static final int DEFAULT_VALUE;

    @AutoWired
    public transient ConfigAPI configAPI = ConfigService.INSTANCE;

    /**
     * Read in pollOrderAndRefresh for the coin and VIP pass date snapshot taken before the user
     * refetch.
     */
    @AutoWired
    public transient AccountAPI accountAPI = AccountService.INSTANCE;

    /**
     * Receives the pay_server_sync_failed event with the order number and fetch time.
     */
    @AutoWired
    public transient StatisticsAPI statisticsAPI = StatisticsService.INSTANCE;

    static {
        DEFAULT_VALUE = 0;
    }

    public OrderClient(@NonNull ViewComponent owner) {
        super(owner.getAppContext(), owner.getHandler(), "1.0");
    }

    /**
     * The order number goes into the polled path, e.g. orderNo "A1" builds "checkout/orders/A1".
     * The caller's callback gets either the refreshed Muser or an error, never the raw status
     * string.
     */
    public void pollOrderAndRefresh(final String orderNo, final HttpClientBase.PojoCallback<Muser> callback) {
        final String url = generateAPIUrl("checkout/orders/" + orderNo);
        // Polling settings come from IntPair(7, 2000) with CacheStrategy.Disable. The anonymous
        // callback keeps the status string, which the hooks below read back with getEntity().
        engine.poll(new IntPair(7, 2000), HttpMethod.GET, CacheConfig.ofStrategy(CacheStrategy.Disable), url, null, new PojoCallback<String>() {

            @Override
            public boolean onPolling(@NonNull HttpResponse response) {
                // Returns true for the two statuses that onPostPollFinish accepts; any other
                // status leaves the decision to the base class.
                if ("succeed".equals(getEntity()) || "sys_auto_canceled".equals(getEntity()))
                    return true;
                return super.onPolling(response);
            }

            @Override
            public void onPostPollFinish(@Nullable HttpResponse response) {
                // Base handling runs first, then the last status is read. Anything but "succeed"
                // or "sys_auto_canceled", including a null status, reaches the caller as a
                // ClientError with the order-wait-timeout message.
                super.onPostPollFinish(response);
                String entity = getEntity();
                if (!"succeed".equals(entity) && !"sys_auto_canceled".equals(entity)) {
                    callback.onError(new ClientError(1, 20000, "订单等待超时"));
                } else {
                    // These values are captured before fetchUserInfo runs, because its
                    // AccountSyncCallback calls accountAPI.update with the fresh user before the
                    // inner onSuccess below, so the comparison must use the values read here.
                    final int coin = accountAPI.getAccount().coin;
                    final String vipPassDate = accountAPI.getService().vipPassDate;
                    logger.log(LoggerLevel.ERROR, "刷新用户数据");
                    // A new UserClient on this client's context and handler does the refetch; its
                    // errors go straight to the caller's callback.
                    new UserClient(context, handler).fetchUserInfo(new PojoCallback<Muser>() {
                        @Override
                        public boolean onError(ClientError error) {
                            callback.onError(error);
                            return super.onError(error);
                        }

                        @Override
                        public void onSuccess(@NonNull Muser response) {
                            // Only a "succeed" order is checked, e.g. 100 coins before and 100
                            // after with the same pass date posts the event; a "sys_auto_canceled"
                            // order skips the check. The refreshed user is passed on in every
                            // case.
                            if ("succeed".equals(entity) && coin == response.account.coin && vipPassDate.equals(response.service.vipPassDate)) {
                                // 支付成功但是账户数据未同步刷新, 记录支付后台同步账户数据失败事件
                                logger.log(LoggerLevel.ERROR, "支付成功但是账户数据未同步刷新");
                                HashMap<String, String> params = new HashMap<>();

                                params.put("orderNo", orderNo);
                                params.put("fetchTime", AppUtils.getCurrentTimeString());
                                statisticsAPI.postEvent("pay_server_sync_failed", params);
                            }

                            callback.onSuccess(response);
                        }
                    });
                }
            }

            // The outer result hooks do nothing with the status; the caller's callback is reached
            // only from onPostPollFinish.
            @Override
            public void onSuccess(@NonNull String response) {

            }

            @Override
            public boolean onError(ClientError error) {
                return true;
            }
        });
    }

    /**
     * Posts to "checkout/" + buyType, e.g. buyType "b" gives "checkout/b". type, coinPrice and
     * channel are always present, and postWay is sent under the key buyEntrance.
     */
    public void createOrder(String buyType, String topicId, String orderType, String coinPrice,
                            String inviteCode, String channel, String postWay, String buyEntranceTopic,
                            @NonNull HttpClientBase.PojoCallback<MOrder> callback) {
        String url = generateAPIUrl("checkout/" + buyType);
        HashMap<String, String> params = MessageFormatter.newHashMapOfTwoPairs("type", orderType, "coinPrice", coinPrice);
        // A null or empty invite code is sent as an empty string, so the inviteCode key is always
        // present.
        params.put("inviteCode", TextUtils.isEmpty(inviteCode) ? "" : inviteCode);
        params.put("buyEntrance", postWay);
        // buyEntranceTopic is left out only when null, while workId is left out only for exactly
        // "". A null topicId therefore still adds workId with a null value.
        if (buyEntranceTopic != null)
            params.put("buyEntranceTopic", buyEntranceTopic);
        if (!"".equals(topicId))
            params.put("workId", topicId);
        params.put("channel", channel);
        engine.post(url, params, callback);
    }
}
