/*
 * Fills the shelf grid: each BookModel row, from item_shelf, shows the book's title and its cover
 * loaded through Glide.
 */
package noval.reader.lfive.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.entity.BookModel;

/**
 * Shelf grid: each book's cover (a placeholder when it has none) and title.
 */
public class TabsAdapter extends BaseQuickAdapter<BookModel, BaseViewHolder> {
    public TabsAdapter(List<BookModel> data) {
        super(R.layout.item_shelf, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, BookModel bookModel) {
        viewHolder.setText(R.id.title, bookModel.getTitle());
        ImageView img = viewHolder.getView(R.id.img);
        // Loading into the view cancels any earlier request on a reused row, so an old cover does
        // not show. When the book has no image, the placeholder stays.
        Glide.with(img).load(bookModel.getImg()).placeholder(R.mipmap.img_placeholder).into(img);
    }
}
