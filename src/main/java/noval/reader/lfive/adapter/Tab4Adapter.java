/*
 * Shows a list of notes: each Tab2Model row, from item_tab4, gets its title, content and time.
 */
package noval.reader.lfive.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.entity.Tab2Model;

/**
 * Lists notes with item_tab4: title, content and time.
 */
public class Tab4Adapter extends BaseQuickAdapter<Tab2Model, BaseViewHolder> {
    public Tab4Adapter(List<Tab2Model> data) {
        // The list given here is the one the adapter shows.
        super(R.layout.item_tab4, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, Tab2Model tab2Model) {
        // All three fields are set as text, as given, with no formatting.
        viewHolder.setText(R.id.title, tab2Model.getTitle());
        viewHolder.setText(R.id.content, tab2Model.getContent());
        viewHolder.setText(R.id.time, tab2Model.getTime());
    }
}
