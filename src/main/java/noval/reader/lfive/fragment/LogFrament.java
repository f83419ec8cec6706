/*
 * Shows saved LogModel rows from LitePal, highest id first, in a horizontal list, and lets a long
 * press delete a row after confirmation. Taps on a list row, on three image buttons and on add all
 * go through showVideoAd. Each tap stores its target in clickItem or clickPos; fragmentAdClose
 * then opens EditActivity, MoreArticleActivity with index 0 to 2, or LogActivity, and resets both
 * fields. onResume reloads the list so rows saved while another screen was open show up on return.
 */
package noval.reader.lfive.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.activity.EditActivity;
import noval.reader.lfive.activity.LogActivity;
import noval.reader.lfive.activity.MoreArticleActivity;
import noval.reader.lfive.ad.AdFragment;
import noval.reader.lfive.adapter.LogAdapter;
import noval.reader.lfive.entity.LogModel;

import org.litepal.LitePal;

public class LogFrament extends AdFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.add)
    QMUIAlphaImageButton add;


    private LogAdapter logAdapter;

    /**
     * The view id of the tapped button, or -1 when the last tap was on a list row; fragmentAdClose
     * checks this before clickItem.
     */
    private int clickPos = -1;
    /**
     * Replaced, not updated in place, each time the table is reread.
     */
    public List<LogModel> mModels;
    private LogModel clickItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_log;
    }

    @Override
    protected void init() {
        // order("id desc") puts the rows with the highest ids first.
        mModels = LitePal.order("id desc").find(LogModel.class);
        list1.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        logAdapter = new LogAdapter();
        // On this fresh adapter the rows are added here; later reloads use setNewInstance, which
        // replaces the whole list.
        logAdapter.addData(mModels);
        list1.setAdapter(logAdapter);
        logAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Stores the row itself; clickPos stays -1, so fragmentAdClose takes the clickItem
            // branch.
            clickItem = logAdapter.getItem(position);
            showVideoAd();
        });
        logAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("提示：")
                        .setMessage("确定要删除这部作品吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Deletes by the row's database id, then rereads the whole table
                                // so mModels and the list match what is stored.
                                LitePal.delete(LogModel.class, logAdapter.getItem(position).getId());
                                mModels = LitePal.order("id desc").find(LogModel.class);
                                logAdapter.setNewInstance(mModels);
                                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        })
                        .show();
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });
        // The adapter shows this view whenever its list is empty, including after the last row is
        // deleted.
        logAdapter.setEmptyView(R.layout.empty_view);
    }


    /**
     * All four buttons share this handler, and the id stored here selects the destination in
     * fragmentAdClose.
     */
    @OnClick({R.id.img1, R.id.img2, R.id.img3, R.id.add})
    public void onClick(View view){
        clickPos = view.getId();
        showVideoAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the table on every resume so rows saved while another screen was open appear on
        // return.
        mModels = LitePal.order("id desc").find(LogModel.class);
        logAdapter.setNewInstance(mModels);
    }

    @Override
    protected void fragmentAdClose() {
        list1.post(new Runnable() {
            @Override
            public void run() {
                // Button taps take priority, and clickItem is used only when clickPos is -1. For
                // example, tapping img2 sets clickPos to R.id.img2, which opens
                // MoreArticleActivity with index 1.
                if(clickPos != -1){
                    switch (clickPos){
                        case R.id.add:
                            startActivity(new Intent(mContext, EditActivity.class));
                            break;
                        case R.id.img1:
                            MoreArticleActivity.showDetail(mContext, 0);
                            break;
                        case R.id.img2:
                            MoreArticleActivity.showDetail(mContext, 1);
                            break;
                        case R.id.img3:
                            MoreArticleActivity.showDetail(mContext, 2);
                            break;
                    }
                }else if(clickItem != null){
                    LogActivity.showDetail(mContext, clickItem, 1);
                }
                // Both fields are reset so a later fragmentAdClose with no new tap does nothing.
                clickItem = null;
                clickPos = -1;
            }
        });
    }
}
