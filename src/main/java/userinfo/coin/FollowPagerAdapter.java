/*
 * Builds the follow list pages of a pager, one FollowFragment per FollowItem. Each fragment
 * receives the item's user id and type as arguments. The pager is told it may reuse every page.
 */
package userinfo.coin;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.module.userinfo.fragment.FollowFragment;
import com.selvinor.SelneLio.module.userinfo.item.FollowItem;

import app.login.state.FaceListFragmentAdapter;

import java.io.Serializable;

public class FollowPagerAdapter extends FaceListFragmentAdapter<FollowItem, FollowFragment> {
    public FollowPagerAdapter(@NonNull ViewComponent viewComponent) {
        super(viewComponent);
    }

    @Override
    public boolean isPageReusable(int position) {
        // Returns true for every position.
        return true;
    }

    @Override
    public FollowFragment createFragment(final int position, final FollowItem data) {
        FollowItem item = (FollowItem) data;
        String id = item.userId;
        String type = item.type;
        FollowFragment followFragment = new FollowFragment();
        // Arguments go under the keys "id" and "key_type"; the position is not used.
        followFragment.putArgument("id", id);
        followFragment.putArgument("key_type", type);
        return followFragment;
    }
}
