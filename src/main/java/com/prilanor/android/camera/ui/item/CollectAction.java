package com.prilanor.android.camera.ui.item;

import camera.effect.engine.core.prop.request.CancelFavoriteCallback;
import camera.effect.engine.core.prop.request.FavoriteCallback;
import com.prilanor.android.camera.ui.item.SelectedPropState;

import com.prilanor.android.httpcommon.HttpClientBase;

import i0.b.e;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public class CollectAction extends e {
    public final CollectClick click;

    public CollectAction(CollectClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override
    public Object execute() {
        PropsSelectDialog theFragment = this.click.dialog;
        SelectedPropState state = theFragment.selectedProp;
        // With no selected prop the click does nothing and no request is sent.
        if (state != null) {
            // A collected prop is removed from the favorites, any other one is added.
            if (state.collected) {
                // The prop id is sent as a one-item list together with the current scene value.
                theFragment.getPropClient()
                        .cancelFavorites(CollectionsKt.arrayListOf(new String[]{theFragment.selectedProp.propId}),
                        theFragment.getParentPager().getSceneData().getValue(), new CancelFavoriteCallback(state, theFragment));
            } else {
                HttpClientBase client = theFragment.getPropClient();
                String propId = theFragment.selectedProp.propId;
                String scene = theFragment.getParentPager().getSceneData().getValue();
                FavoriteCallback callback = new FavoriteCallback(state, theFragment);
                // Adding posts propsId and scene to the props/favorite URL through client.engine;
                // both branches send the same prop id and scene.
                client.engine.post(client.generateAPIUrl("props/favorite"),
                        MapsKt.mapOf(TuplesKt.to("propsId", propId), TuplesKt.to("scene", scene)), callback);
            }
        }
        return null;
    }
}
