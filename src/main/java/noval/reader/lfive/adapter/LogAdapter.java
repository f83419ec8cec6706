package noval.reader.lfive.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import noval.reader.lfive.R;
import noval.reader.lfive.entity.LogModel;

/**
 * Lists LogModel items with item_log: the title, and the cover or the placeholder when none was
 * picked.
 */
public class LogAdapter extends BaseQuickAdapter<LogModel, BaseViewHolder> {
    public LogAdapter() {
        super(R.layout.item_log);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, LogModel logModel) {
        viewHolder.setText(R.id.title, logModel.getTitle());
        ImageView cover = viewHolder.getView(R.id.cover);
        // A null path (no cover picked) leaves the placeholder in place.
        Glide.with(cover).load(logModel.getImg()).placeholder(R.mipmap.img_placeholder).into(cover);
    }
}
