/*
 * Lists local videos for picking. onPreload schedules a MediaStoreService scan and passes in a
 * DurationFilter and a ScanResultListener, both built around this fragment. onSetupView creates
 * the AlbumAdapter and attaches it to the RecyclerView, with emptyView looked up beside it. The
 * filter and listener receive the fragment itself, and its public fields are what they can read.
 */
package selnelio.medialib.module.flip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.media.content.MediaStoreService;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerStaticBase;

import app.log2.Logger;

import flip.callbacks.AlbumAdapter;
import flip.callbacks.DurationFilter;
import flip.callbacks.ScanResultListener;

/**
 * 视频列表
 */
public class FragVideoList extends MediaPagerStaticBase {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public AlbumAdapter adapter;

    public FragFlipper.SelectorConfig selectorConfig;

    public FragVideoList(){
        Logger.ofClass(this);
        // This is a separate SelectorConfig holding its own defaults: 1000 ms minimum and 30
        // minutes maximum. The defaults FragFlipper sets on its own instance do not reach it.
        selectorConfig = new FragFlipper.SelectorConfig();
    }

    @Override
    public int bindLayout() {
        return R.layout.media_frag_flip_album;
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        DurationFilter filter = new DurationFilter(this);
        ScanResultListener callback = new ScanResultListener(this);
        // The scan gets the app context and this fragment's handler. The positional literals and
        // the null argument are passed through unchanged.
        MediaStoreService.scheduleScan(getAppContext(), getHandler(),
                false, 2,
                0, 1,
                filter, null, callback);
    }

    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSetupView(view, savedInstanceState);

        //数据适配器
        adapter = new AlbumAdapter(view.getContext());

        recyclerView = (RecyclerView) findViewById(R.id.media_rv_flip);
        emptyView = (TextView) findViewById(R.id.media_tv_flip_native_empty);

        recyclerView.setAdapter(adapter);
    }

}
