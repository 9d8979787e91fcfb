/*
 * Recycler adapter for a single-choice typeface list built from a cloud font list plus the two
 * system fonts. The constructor starts loadTypefaces, whose SystemFontsCallback fills the list and
 * reports it through listCallback. A click checks a font and then hands it to selectCallback at
 * once if native, after extraction if downloaded, or after download and extraction otherwise;
 * FontExtractCallback, the holder's TaskListener methods and ExtractedFontCallback carry these
 * steps, posting results to the shared handler. Binding reads each font's download state to choose
 * the name label or preview image, and the download button or progress ring.
 */
package media.typeface.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.font.manager.FontService;
import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.recycler.CheckMode;

import selnelio.medialib.R;
import selnelio.medialib.module.meta.TypefaceInfo;

import app.download.DownloadManager;
import app.glide.target.GlideRequestFactory;
import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemHolder;
import app.ui.effect.ViewUtils2;
import download.listener.TaskListener;

import java.util.List;

public final class TypefaceAdapter extends CheckableAdapter<TypefaceInfo, TypefaceAdapter.TypefaceViewHolder> {
    /**
     * Handler that font callbacks post their results to; it is also passed to the font API for
     * list fetches and downloads.
     */
    public Handler handler;
    /**
     * Marked for injection but also assigned in the constructor; transient leaves it out of Java
     * serialization.
     */
    @AutoWired
    public transient FontAPI fontApi;
    /**
     * Receives the font to apply once it is usable.
     */
    public ValueCallback<TypefaceInfo> selectCallback;
    /**
     * Receives the adapter's full item list after each load.
     */
    public ValueCallback<List<TypefaceInfo>> listCallback;

    public TypefaceAdapter(Context context, Handler handler,
                           ValueCallback<TypefaceInfo> onSelected,
                           ValueCallback<List<TypefaceInfo>> onLoadSuccess) {
        super(context);
        this.fontApi = FontService.INSTANCE;
        setCheckModeWithLimit(CheckMode.Single, 1);
        // Handler and callbacks are stored before loadTypefaces runs, since its callback reads
        // them from this adapter.
        this.handler = handler;
        this.selectCallback = onSelected;
        this.listCallback = onLoadSuccess;
        loadTypefaces();
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_typeface_list_item;

    }

    @Override
    public TypefaceViewHolder createViewHolder(View itemView, int viewType) {
        return new TypefaceViewHolder(itemView);
    }

    @Override
    public void onItemClick(TypefaceViewHolder viewHolder, TypefaceInfo info, int position) {
        // Tapping the row that is already checked does nothing, so a second tap neither
        // re-extracts nor re-downloads.
        if (!isPositionChecked(position)) {
            changeCheck(position, true, false);

            // Native fonts need no file and are delivered at once; downloaded ones are extracted
            // first and delivered through FontExtractCallback.
            if (info.isNative()) {
                selectCallback.onComplete(info);
            } else if (fontApi.isDownloaded(context, info)) {
                fontApi.extractFont(context, info,
                        new FontExtractCallback(this));
            } else {
                // Not yet downloaded: the holder itself listens to the download, so progress lands
                // on this row, and the row is refreshed at once so binding can pick up the new
                // download state.
                fontApi.downloadFont(viewHolder.appContext, viewHolder.getItem(), viewHolder, handler);
                notifyItemChanged(viewHolder.getItemPosition());
            }
        }
    }

    @Override
    public void onBindItem(TypefaceViewHolder viewHolder, TypefaceInfo info, int position) {
        // Native fonts show their name drawn in their own typeface; others show a preview image
        // loaded from fontPreviewImgUrl.
        if (info.isNative()) {
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.previewView.setVisibility(View.GONE);
            viewHolder.nameView.setTypeface(fontApi.getFontByName(info.fontName));
            viewHolder.nameView.setText(info.fontName);
        } else {
            viewHolder.nameView.setVisibility(View.GONE);
            viewHolder.previewView.setVisibility(View.VISIBLE);
            GlideRequestFactory.from(context).loadWithUrl(viewHolder.previewView, info.fontPreviewImgUrl);
        }
        ((SuperRelativeLayout) viewHolder.itemView).setChecked(isPositionChecked(position));
        // Native and downloaded fonts show the success level on the button, an active download
        // shows the ring, and anything else shows the not-yet level.
        if (info.isNative()) {
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            viewHolder.progressView.setVisibility(View.GONE);
            viewHolder.downloadButton.setImageLevel(context.getResources().getInteger(R.integer.media_state_download_success));
        } else if (fontApi.isDownloaded(context, info)) {
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            viewHolder.progressView.setVisibility(View.GONE);
            viewHolder.downloadButton.setImageLevel(context.getResources().getInteger(R.integer.media_state_download_success));
        } else if (DownloadManager.isDownloading(info.fontDownloadUrl)) {
            viewHolder.progressView.setVisibility(View.VISIBLE);
            viewHolder.downloadButton.setVisibility(View.GONE);
            // downloadProgress is written by the holder's TaskListener methods before they refresh
            // the row.
            viewHolder.progressView.updateProgress(info.downloadProgress);
        } else {
            viewHolder.downloadButton.setImageLevel(context.getResources().getInteger(R.integer.media_state_download_not_yet));
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            viewHolder.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean allowCheck(TypefaceInfo item, int position, boolean triggered) {
        // The superclass is still called but its answer is discarded, so every item may be
        // checked.
        super.allowCheck(item, position, triggered);
        return true;
    }

    /**
     * Always returns true; items arrive later through SystemFontsCallback, which replaces them
     * all, so a second call reloads rather than appends.
     */
    public boolean loadTypefaces() {
        fontApi.fetchCloudList(context, handler, null, new SystemFontsCallback(this));
        return true;
    }

    /**
     * Holder that also listens to its font's download: each event stores progress on the
     * TypefaceInfo carried as the task's tag and redraws the row.
     */
    public final class TypefaceViewHolder extends ItemHolder<TypefaceInfo> implements TaskListener {
        // the adapter that created this holder, for the font callbacks outside this class
        final TypefaceAdapter adapter = TypefaceAdapter.this;
        public ImageView previewView;
        public TextView nameView;
        public ImageView downloadButton;
        public ProgressView progressView;

        public TypefaceViewHolder(@NonNull View itemView) {
            super(itemView);
            previewView = itemView.findViewById(R.id.media_iv_font_preview);
            nameView = itemView.findViewById(R.id.media_tv_typeface_thumb);
            downloadButton = itemView.findViewById(R.id.media_btn_download_action);
            progressView = itemView.findViewById(R.id.media_progress_font_download);
            // Ring style is fixed once per holder, with its text turned off so only the circle
            // shows.
            progressView.setColors(Color.BLACK, Color.TRANSPARENT, 0xff78787a,
                    0xffffffff, 0);
            progressView.setTextEnable(false);
            progressView.setCircled(true);
            progressView.setTextSize(ViewUtils2.dpToPx(TypefaceAdapter.this.context, 8.0F));
            progressView.setStrokeWidth(ViewUtils2.dpToPx(TypefaceAdapter.this.context, 2.0F));
        }

        @Override
        public void onStart(@NonNull CacheState cache) {
            // The cast assumes the task's tag is a TypefaceInfo.
            TypefaceInfo info = (TypefaceInfo) cache.getTag();
            info.downloadProgress = cache.getProgress();
            notifyItemChanged(getItemPosition());
        }

        @Override
        public void onTransfer(@NonNull CacheState cache) {
            TypefaceInfo info = (TypefaceInfo) cache.getTag();
            info.downloadProgress = cache.getProgress();
            notifyItemChanged(getItemPosition());
        }

        @Override
        public void onEnd(@NonNull CacheState cache) {
            //Hint: 下载完成后，解压
            TypefaceInfo info = (TypefaceInfo) cache.getTag();
            // Progress is set to full before extraction; the row is redrawn afterwards by
            // ExtractedFontCallback, which also applies the font only if it is still checked.
            info.downloadProgress = 1f;
            fontApi.extractFont(appContext, info, new ExtractedFontCallback(this));
        }
    }
}
