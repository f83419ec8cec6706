/*
 * Shows each DataModel as an item_home2 row with two text fields.
 */
package noval.reader.lfive.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.entity.DataModel;

public class HomeAdapter2 extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public HomeAdapter2(List<DataModel> data) {
        super(R.layout.item_home2, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, DataModel dataModel) {
        // The title view gets getTitle and the title2 view gets getName, so the second line shows
        // the name and not a subtitle.
        viewHolder.setText(R.id.title, dataModel.getTitle());
        viewHolder.setText(R.id.title2, dataModel.getName());
    }
}
