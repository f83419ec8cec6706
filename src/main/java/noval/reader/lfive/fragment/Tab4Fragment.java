/*
 * Shows saved notes from the LitePal Tab2Model table, newest id first, in a single-column list,
 * and lets the user open, add, delete or import them. Tapping an item, or the add or local button,
 * only records a pending choice in mItem or mType and calls showVideoAd. The fragmentAdClose
 * override acts on whatever choice is stored when it runs, then clears both fields. Long-pressing
 * an item deletes it after a confirmation dialog. The list reloads from the database on every
 * resume and on each NoteSaveEvent delivered to update.
 */
package noval.reader.lfive.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.activity.CheckFileActivity;
import noval.reader.lfive.activity.NoteActivity;
import noval.reader.lfive.activity.SettingActivity;
import noval.reader.lfive.ad.AdFragment;
import noval.reader.lfive.adapter.Tab4Adapter;
import noval.reader.lfive.decoration.GridSpaceItemDecoration;
import noval.reader.lfive.entity.NoteSaveEvent;
import noval.reader.lfive.entity.Tab2Model;
import noval.reader.lfive.util.MyPermissionsUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class Tab4Fragment extends AdFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.local)
    QMUIAlphaImageButton local;
    /**
     * Created in init with no data; every reload replaces its list through setNewInstance.
     */
    private Tab4Adapter mAdapter;
    /**
     * View id of the pressed button waiting for fragmentAdClose, or -1 when none is pending; a
     * pending button takes precedence over mItem.
     */
    private int mType=-1;
    /**
     * Note tapped in the list that is waiting for fragmentAdClose; null when nothing is pending.
     */
    private Tab2Model mItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void init() {
        topbar.setTitle("读书笔记");

        // The right-hand top bar button opens SettingActivity directly, with no ad step.
        topbar.addRightImageButton(R.mipmap.ic_mine, R.id.topbar_right_btn).setOnClickListener(view->
                startActivity(new Intent(getContext(),SettingActivity.class)));
        mAdapter = new Tab4Adapter(null);
        // A grid with span count 1 lays the items out as a single column.
        list.setLayoutManager(new GridLayoutManager(getContext(),1));
        // The spacing values are converted from dp to pixels for the current display density.
        list.addItemDecoration(new GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(getContext(),9),QMUIDisplayHelper.dp2px(getContext(),0)));
        list.setAdapter(mAdapter);

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if(mAdapter != null){
                    new AlertDialog.Builder(getContext()).setMessage("确定删除吗?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes by longTime, so every row sharing the tapped note's longTime
                            // is removed, not only the one shown; position is the one captured
                            // when the long press happened.
                            LitePal.deleteAll(Tab2Model.class,"longTime=?",mAdapter.getItem(position).getLongTime());
                            // Re-reads the whole table in the same id-descending order that
                            // loadData uses, so the list matches the database after the delete.
                            List<Tab2Model> list = LitePal.order( "id desc").find(Tab2Model.class);
                            mAdapter.setNewInstance(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                // Returning true consumes the long press so it is not also treated as an ordinary
                // click.
                return true;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) ->{
            mItem = mAdapter.getItem(position);
            showVideoAd();
        });

    }

    @OnClick({R.id.add,R.id.local})
    public void onClick(View view) {
        // Stores the id of whichever of the two bound buttons was pressed; fragmentAdClose
        // switches on this value.
        mType = view.getId();
        showVideoAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(NoteSaveEvent event){
        if(event!=null){
            // No field of the event is read; any non-null event triggers a full reload.
            loadData();
        }
    }

    @Override
    protected void fragmentAdClose() {
        // Posting to the list runs the navigation on the main thread through the view's message
        // queue, rather than inside the caller.
        list.post(new Runnable() {
            @Override
            public void run() {
                if(mType!=-1){
                    switch (mType){

                        case R.id.add:
                            Intent intent1 = new Intent(getContext(),NoteActivity.class);
                            // Sends pos 0 and no id, unlike the item branch below, which sends pos
                            // 1 together with the note's id.
                            intent1.putExtra("pos",0);
                            startActivity(intent1);
                            break;

                        case R.id.local:
                            // The file picker opens only if MANAGE_EXTERNAL_STORAGE is already
                            // granted or the user grants all of it; otherwise this branch opens
                            // nothing.
                            MyPermissionsUtils.requestPermissionsTurn(mActivity, "用于文件选择", new MyPermissionsUtils.HavePermissionListener() {
                                @Override
                                public void havePermission() {
                                    Intent intent = new Intent(mActivity, CheckFileActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "文本");
                                    bundle.putString("kind", "txt");
                                    bundle.putInt("type", 3);
                                    bundle.putInt("way", 0);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                            break;
                    }
                }else {
                    if(mItem!=null){
                        Intent intent = new Intent(getContext(),NoteActivity.class);
                        intent.putExtra("pos",1);
                        intent.putExtra("id",mItem.getId());
                        startActivity(intent);
                    }
                }
                // Both fields are cleared whichever branch ran, so one call leads to at most one
                // navigation.
                mType=-1;
                mItem=null;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up rows that changed while the fragment was not resumed.
        loadData();
    }

    private void loadData(){
        // Newest first by id; when the table is empty, the list shows the empty_tab2_ui layout set
        // below.
        List<Tab2Model> list = LitePal.order( "id desc").find(Tab2Model.class);
        mAdapter.setNewInstance(list);
        mAdapter.setEmptyView(R.layout.empty_tab2_ui);
    }

}
