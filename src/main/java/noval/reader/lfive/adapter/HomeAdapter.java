/*
 * Shows each DataModel as an item_home row, writing only its content text into the content view.
 */
package noval.reader.lfive.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.entity.DataModel;

public class HomeAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public HomeAdapter(List<DataModel> data) {
        // The given list becomes the adapter's item list, with item_home as the layout for every
        // row.
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, DataModel dataModel) {
        viewHolder.setText(R.id.content, dataModel.getContent());
    }
}
