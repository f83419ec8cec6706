/*
 * Shows saved BookModel rows from LitePal in a two-column grid, highest id first, with deletion by
 * long press and an add button. Tapping a book stores it in mItem and tapping add sets type to 1;
 * both then call showVideoAd. fragmentAdClose opens TurnBookActivity for the book or InputActivity
 * for add, then resets both fields. loadData rereads the table at setup, after a delete, and when
 * a successful AddBookSuccessEvent arrives on the main thread.
 */
package noval.reader.lfive.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.activity.InputActivity;
import noval.reader.lfive.activity.TurnBookActivity;
import noval.reader.lfive.ad.AdFragment;
import noval.reader.lfive.adapter.TabsAdapter;
import noval.reader.lfive.decoration.GridSpaceItemDecoration;
import noval.reader.lfive.entity.AddBookSuccessEvent;
import noval.reader.lfive.entity.BookModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class ReadFrament extends AdFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.add)
    QMUIAlphaImageButton add;

    private TabsAdapter mAdapter;
    private BookModel mItem;
    /**
     * 1 means add was tapped and is waiting for fragmentAdClose; -1 means nothing is pending.
     */
    private int type = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_read;
    }

    @Override
    protected void init() {
        initList();
    }

    private void initList() {
        add.setOnClickListener(view -> {
            type = 1;
            showVideoAd();
        });

        // Starts with no data; loadData at the end of initList fills it.
        mAdapter = new TabsAdapter(null);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Passes 2, matching the grid's span count, along with 25 dp and 60 dp converted to pixels
        // for this display.
        rv.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 25), QMUIDisplayHelper.dp2px(getContext(), 60)));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mItem = mAdapter.getItem(position);
            showVideoAd();
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确定要删除吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Deletes the long-pressed row by its database id, then reloads
                                // the grid from the table.
                                LitePal.delete(BookModel.class, mAdapter.getItem(position).getId());
                                loadData();
                                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        })
                        .show();
                return true;
            }
        });
        loadData();
    }

    private void loadData(){
        List<BookModel> datas = LitePal.order("id desc").find(BookModel.class);
        mAdapter.setNewInstance(datas);
        // Set again after each reload; the adapter shows this view while its list is empty.
        mAdapter.setEmptyView(R.layout.empty_layout);
    }

    /**
     * Delivered on the main thread because loadData touches the adapter. Null events and events
     * whose isSuccess is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(AddBookSuccessEvent event){
        if(event != null && event.isSuccess()){
            loadData();
        }
    }

    @Override
    protected void fragmentAdClose() {
        rv.post(new Runnable() {
            @Override
            public void run() {
                // A picked book takes priority over a pending add and is opened with its title,
                // file path and id as a long. If no book was picked, only type 1 opens
                // InputActivity.
                if(mItem != null){
                    TurnBookActivity.startActivity(mContext, mItem.getTitle(), mItem.getPath(), mItem.getId().longValue());
                } else {
                    if(type == 1){
                        startActivity(new Intent(getContext(), InputActivity.class));
                    }
                }
                // Both fields are reset so a later fragmentAdClose with no new tap does nothing.
                type = -1;
                mItem = null;
            }
        });
    }
}
