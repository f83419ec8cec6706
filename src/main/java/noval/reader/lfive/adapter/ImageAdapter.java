/*
 * Feeds books to the banner: each DataModel becomes one page, inflated from item_banner_book, with
 * only the book's title bound. The cover image comes from the layout and is the same on every
 * page.
 */
package noval.reader.lfive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.entity.DataModel;

/**
 * Banner pages of books: a placeholder cover with the book's title.
 */
public class ImageAdapter extends BannerAdapter<DataModel, ImageAdapter.BookHolder> {

    public ImageAdapter(List<DataModel> datas) {
        super(datas);
    }

    @Override
    public BookHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the banner's list adds the view to the parent itself.
        return new BookHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner_book, parent, false));
    }

    @Override
    public void onBindView(BookHolder holder, DataModel data, int position, int size) {
        // Only the title is bound; position and size are not used.
        holder.title.setText(data.getTitle());
    }

    /**
     * Looks up the title view once per holder, so each bind only sets the text.
     */
    static class BookHolder extends RecyclerView.ViewHolder {
        TextView title;

        BookHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
