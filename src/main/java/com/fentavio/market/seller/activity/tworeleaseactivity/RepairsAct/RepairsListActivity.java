/*
 * Shows repair entries as a stack of swipeable cards in a RecyclerView and requests the repair
 * list from the server. onCreate sets the layout, finds the RecyclerView, fills the photo id list,
 * wires the adapter and swipe handling, and then sends the network request. mDatas is one list
 * instance handed to the adapter, the swipe callback and the remove-button handler, so they all
 * work on the same entries. The success listener logs the returned JSON, and the error listener
 * logs the failure.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.RepairList36RReq;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.swipecard.OverLayCardLayoutManager_02;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.swipecard.SwipeCardBean;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.swipecard.SwipeCardCallback;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RepairsListActivity extends RHCActivity {
    /**
     * Card list view, found in findVB; it is null until then, and initView dereferences it.
     */
    RecyclerView mRv;
    /**
     * Backing list passed by reference to both the adapter and SwipeCardCallback, so a removal
     * made through one is seen by the other.
     */
    List<SwipeCardBean> mDatas;
    CommonAdapter<SwipeCardBean> mAdapter;
    /**
     * The eight photo view ids, in slot order 0 to 7, filled by initIdList.
     */
    List<Integer> photoIdList;

    @Override
    protected int getContentLayoutRes() {
        // Layout resource reported to the RHCActivity base class.
        return R.layout.activity_repairs_list;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_list);
        // Order matters: findVB must run before initView, because initView calls methods on mRv,
        // and the request is sent only after the list and adapter exist.
        findVB();
        initIdList();
        initView();
        initNet();
    }

    private void initNet() {
        Log.e("tag", "0");
        // Ids come from the private "config" preferences; a missing key becomes an empty string
        // and is sent as is.
        SharedPreferences config = getSharedPreferences("config",MODE_PRIVATE);

        String personId = config.getString("personId", "");
        String merchantId = config.getString("merchantId", "");
        String companyId = config.getString("companyId", "");

        Log.e("tag", "personId:" + personId);
        Log.e("tag", "merchantId:" + merchantId);
        Log.e("tag", "companyId:" + companyId);
        Log.e("tag", "1");
        //请求网络  维修列表
        RepairList36RReq repairList36RReq = new RepairList36RReq(
                NetURL.authCode, merchantId, personId, NetURL.terminalId);
        Log.e("TAG", " repairList36RReq:" + repairList36RReq.toString());
        Log.e("tag", "2");
        // Volley calls this with the parsed JSON body when the request succeeds.
        Response.Listener<JSONObject> repairListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String resJson = response.toString();
                Log.e("TAG", "resJson repairListListener:" + resJson);

                GsonFactory.getGson();
            }
        };
        // On failure the message and throwable are logged and mDatas keeps its current entries.
        Response.ErrorListener repairListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        };
        // Hands the request and both listeners to NetUtil for the repair-list URL.
        NetUtil.RequestNetvoid(this, repairList36RReq, NetURL.URL36repairList,
                repairListListener, repairListErrorListener);
    }

    private void initIdList() {
        // Ids are added in slot order, so index n of the list is photo slot n.
        photoIdList = new ArrayList<>();
        photoIdList.add(R.id.iv_photo_0);
        photoIdList.add(R.id.iv_photo_1);
        photoIdList.add(R.id.iv_photo_2);
        photoIdList.add(R.id.iv_photo_3);
        photoIdList.add(R.id.iv_photo_4);
        photoIdList.add(R.id.iv_photo_5);
        photoIdList.add(R.id.iv_photo_6);
        photoIdList.add(R.id.iv_photo_7);
    }

    private void findVB() {
        mRv = (RecyclerView) findViewById(R.id.rv);
    }

    private void initView() {
        mDatas = new ArrayList<>();
        // Card layout manager from the swipecard package, which draws the items as overlaid cards
        // instead of a plain list.
        mRv.setLayoutManager(new OverLayCardLayoutManager_02());

        // Binds each SwipeCardBean in mDatas to one item_repairs_list view.
        mAdapter = new CommonAdapter<SwipeCardBean>(this, mDatas, R.layout.item_repairs_list) {

            public static final String TAG = "tag";

            @Override
            public void convert(final ViewHolder viewHolder, SwipeCardBean swipeCardBean) {
                Log.d(TAG, "convert() called with: viewHolder = [" + viewHolder + "], swipeCardBean = [" + swipeCardBean + "]");
                viewHolder.setText(R.id.tv_createTime, swipeCardBean.getCreateTime());
                viewHolder.setText(R.id.tv_merchantName, swipeCardBean.getMerchantName());
                viewHolder.setText(R.id.tv_contactName, swipeCardBean.getContactName());
                viewHolder.setText(R.id.tv_telephone, swipeCardBean.getTelephone());
                // Status 1 shows the status icon; any other value makes it INVISIBLE, which hides
                // it but keeps its space, so the card layout does not shift.
                if (swipeCardBean.getStatus() == 1) {
                    viewHolder.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.iv_status).setVisibility(View.INVISIBLE);
                }
                // Set again on every bind, and it keeps viewHolder, so the position is read when
                // the click happens rather than when the card is bound.
                viewHolder.getView(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort(RepairsListActivity.this, "删除成功！");
                        Log.e("tag", "viewHolder.getPosition():" + viewHolder.getPosition());
                        Log.e("tag", "mDatas.position:" + mDatas.get(viewHolder.getPosition()).toString());
                        // Removes by adapter position, then hands the same list back to the
                        // adapter; with three cards, a click on position 1 drops that entry and
                        // the entry at index 2 moves to index 1.
                        mDatas.remove(viewHolder.getPosition());
                        mAdapter.setDatas(mDatas);
                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);
        // Initialises the swipecard CardConfig with this context before the swipe callback is
        // built.
        CardConfig.initConfig(this);
        // The callback gets the same RecyclerView, adapter and list, so it acts on the entries the
        // adapter shows.
        ItemTouchHelper.Callback callback = new SwipeCardCallback(mRv, mAdapter, mDatas);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRv);
    }
}
