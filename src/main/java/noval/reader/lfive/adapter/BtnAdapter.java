/*
 * Binds a list of label strings to item_btn rows and marks exactly one row as selected: the row
 * whose adapter position equals the stored pos.
 */
package noval.reader.lfive.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import noval.reader.lfive.R;

public class BtnAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

    /**
     * Adapter position of the selected row. It starts at 0, so the first label shows as selected
     * before any call to upDate.
     */
    private int pos = 0;

    public BtnAdapter(List<String> data) {
        super(R.layout.item_btn, data);
    }

    /**
     * Redraws every row rather than one, because the previously selected row must also lose its
     * selected state.
     */
    public void upDate(int pos){
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, String s) {
        viewHolder.setText(R.id.btn, s);

        View itemView = viewHolder.getView(R.id.btn);
        // Both branches are needed because rows are recycled, so a reused view may still carry an
        // old selected state.
        if(viewHolder.getAdapterPosition() == pos){
            itemView.setSelected(true);
        }else {
            itemView.setSelected(false);
        }
    }
}
