/*
 * Shows the details of one playable item, chosen by an id passed in the launching intent, and lets
 * the user mark that item as collected. onBaseCreate first builds the horizontal list and its
 * adapter and registers the checkbox listener. initData then reads the id, restores the checkbox
 * from the saved id list and requests the details from the Api. The saved id list is a
 * HistoryRecordBean serialized to JSON with Gson and stored through SPUtil. The checkbox listener
 * rewrites that list on each change, and the request callback fills the materials list that backs
 * the adapter.
 */
package com.gartadex.python.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.python.R;
import com.gartadex.python.beans.HistoryRecordBean;
import com.gartadex.python.beans.PlayDetailBean;
import com.gartadex.python.net.Api;
import com.gartadex.python.utils.RecyUtils;
import com.gartadex.python.utils.baserecycler.GlideUtils;
import com.gartadex.python.utils.baserecycler.RecyclerAdapter;
import com.gartadex.python.utils.baserecycler.RecyclerViewHolder;

import java.util.ArrayList;

public class VideoDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.collect_cb)
    CheckBox collectCb;
    @BindView(R.id.synopsis_tv)
    TextView synopsisTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Id of the item shown, read from the "broatcastId" extra; it is the value added to and
     * removed from the saved id list.
     */
    private String broatcastId;
    private RecyclerAdapter<PlayDetailBean.MaterialsBean> playAdapter;

    /**
     * Backing list handed to playAdapter; the request callback adds to it and then calls
     * notifyDataSetChanged rather than creating a new adapter.
     */
    private ArrayList<PlayDetailBean.MaterialsBean> videoTeachingBeans = new ArrayList<>();

    /**
     * Launch helper; the extra key used here must match the one read in initData.
     */
    public static void startActivity(Context context, String broatcastId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("broatcastId", broatcastId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_detail_layout;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        // initView has to run first. The request callback uses playAdapter, and setChecked in
        // initData reaches the listener that initView registered.
        initView();
        initData();
    }

    private void initData() {
        broatcastId = getIntent().getStringExtra("broatcastId");
        /**
         * 判断 该数据是否 已經被 收藏
         */
        String historyRecord = SPUtil.getString(mContext, "history", "history_key");
        if (!TextUtils.isEmpty(historyRecord)) {
            HistoryRecordBean myBean = new Gson().fromJson(historyRecord, HistoryRecordBean.class);
            ArrayList<String> array1 = myBean.getHistoryIdList();

            // Every match sets the box. Because the id is already stored, the listener fired by
            // setChecked counts at least one match and writes nothing back.
            for (String value : array1) {
                if (broatcastId.equals(value)) {
                    collectCb.setChecked(true);
                }
            }
        }
        /**
         *
         * 请求Api 进行获取 videoTeachingDetail
         *
         */
        api.playDetail(broatcastId, new IBaseRequestImp<PlayDetailBean>() {
            @Override
            public void onRequestSuccess(PlayDetailBean playDetailBean) {
                titleTv.setText(playDetailBean.getName());
                synopsisTv.setText(playDetailBean.getInfo());
                videoTeachingBeans.addAll(playDetailBean.getMaterials());
                // The pic value is appended to a fixed base URL and drawn with rounded corners.
                GlideUtils.loadRoundCenterImage(headImg, 5, "https://media.example/" + playDetailBean.getPic());
                // Only the first material is flagged as playing: with three materials the flags
                // become true, false, false, and with none the loop does nothing.
                for (int i = 0; i < videoTeachingBeans.size(); i++) {
                    videoTeachingBeans.get(i).setCheckPlay(false);
                    if (i == 0) {
                        videoTeachingBeans.get(i).setCheckPlay(true);
                    }
                }
                // One notify redraws the whole list, since both the contents and each item's
                // playing flag may have changed.
                playAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        /**
         * 这里的参数 填写 适配器
         */
        playAdapter = new RecyclerAdapter<PlayDetailBean.MaterialsBean>(videoTeachingBeans) {

            @Override
            protected void bindData(RecyclerViewHolder viewHolder, PlayDetailBean.MaterialsBean videoTeachingBean, int id) {
                TextView title = viewHolder.findViewById(R.id.title_tv);
                LinearLayout selLl = viewHolder.findViewById(R.id.sel_ll);
                // Elevation and translationZ exist only from API 21, hence the checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    selLl.setElevation(3f);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    selLl.setTranslationZ(3);
                }
                // Lessons are numbered from 1: position 2 gives "第3集".
                title.setText("第" + (id + 1) + "集");
                viewHolder.setText(R.id.content_tv, videoTeachingBean.getName());
                LinearLayout bgLl = viewHolder.findViewById(R.id.bg_ll);
                // Holders are reused, so selection follows the playing flag and the background is
                // reset on every bind.
                title.setSelected(videoTeachingBean.getCheckPlay());
                bgLl.setBackgroundResource(0);
            }

            /**
             * 添加item布局，返回id
             */
            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.video_adapter;
            }
        };
        /**
         * recyclerview 设置为线性布局的样式
         */
        RecyUtils.setRyLayoutManagerHor(recyclerView, mContext);
        recyclerView.setAdapter(playAdapter);
        playAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        // Each change re-reads the saved JSON instead of keeping a copy, so it always works from
        // what was last stored.
        collectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String historyRecord = SPUtil.getString(mContext, "history", "history_key");
                if (isChecked) {
                    // No saved list yet, so a new list is started holding just this id.
                    if (TextUtils.isEmpty(historyRecord)) {
                        HistoryRecordBean myBean = new HistoryRecordBean();
                        ArrayList<String> array1 = new ArrayList<>();
                        array1.add(broatcastId);

                        myBean.setHistoryIdList(array1);
                        String json = new Gson().toJson(myBean);
                        SPUtil.save(mContext, "history", "history_key", json);

                    } else {
                        HistoryRecordBean ckBean = new Gson().fromJson(historyRecord, HistoryRecordBean.class);
                        ArrayList<String> array1 = new ArrayList<>(ckBean.getHistoryIdList());


                        int ckIndex1 = 0;//0 不存在，1或更大，存在
                        for (String value : array1) {
                            if (broatcastId.equals(value)) {
                                ckIndex1++;
                            }
                        }

                        // The id is added only if absent, so the saved list holds no duplicates.
                        // With ["a","b"] saved and id "c", the list becomes ["a","b","c"]; with id
                        // "a", the store is left unchanged.
                        if (ckIndex1 == 0) {


                            array1.add(broatcastId);
                            ckBean.setHistoryIdList(array1);


                            String json = new Gson().toJson(ckBean);
                            SPUtil.save(mContext, "history", "history_key", json);
                        }
                    }


                } else {
                    HistoryRecordBean ckBean = new Gson().fromJson(historyRecord, HistoryRecordBean.class);
                    // remove drops only the first equal id and returns whether one was found; the
                    // store is rewritten only in that case.
                    boolean remove = ckBean.getHistoryIdList().remove(broatcastId);

                    if (remove) {
                        String json = new Gson().toJson(ckBean);
                        SPUtil.save(mContext, "history", "history_key", json);
                    }
                }
            }
        });
    }

    @OnClick(R.id.back_click)
    public void onViewClicked() {
        // Bound to the back view; finish closes this screen.
        finish();
    }

}
