/*
 * Shows the signed-in seller's repair requests as a stack of swipeable cards, or a prompt panel
 * when there are none or when NetURL.isInLogTwo is 0. initView and onResume build the photo-slot
 * id list and the adapter, then initNet asks the server for the list and copies its records into
 * mDatas. The adapter, the swipe callback and the remove button all work on that same mDatas list.
 * Tapping a photo opens PreviewImage and sets imageFlag, so the next onResume skips the reload.
 * Removing a card drops it locally first and then asks the server to delete it.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.RepairDelete43Req;
import com.fentavio.market.seller.activity.net.request.bean.RepairList36RReq;
import com.fentavio.market.seller.activity.net.response.bean.RepairDelete43Res;
import com.fentavio.market.seller.activity.net.response.bean.RepairsList36Res;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairsFormActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairsGradeActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.swipecard.OverLayCardLayoutManager_02;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.swipecard.SwipeCardBean;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.swipecard.SwipeCardCallback;
import com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.dwcorephotp.PreviewImage;
import com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model.ImageBDInfo;
import com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model.ImageInfo;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A tab fragment whose layout and view setup come from FragmentTwoBase through getContentLayoutRes
 * and initView. It also acts as the click listener for the two "new repair" controls.
 */
public class FragmentRepairs extends FragmentTwoBase implements View.OnClickListener {


    private Button bt_to_repairform;
    RecyclerView mRv;
    private View ll_repir_adv;
    private ImageView iv_add_repair;
    private TextView tv_title;
    /**
     * Created only when isInLogTwo is not 0. onResume uses a null value here as the sign that the
     * list still has to be built.
     */
    CommonAdapter<SwipeCardBean> mAdapter;
    /**
     * The one list shared by the adapter and SwipeCardCallback, so it must be cleared and refilled
     * in place rather than replaced. initNet only creates a new list when none exists yet.
     */
    List<SwipeCardBean> mDatas;


    /**
     * Ids of the eight photo ImageViews in item_repairs_list, in display order, so a card shows at
     * most eight images. Any extra URLs are ignored.
     */
    List<Integer> photoIdList;
    //放大开始
    private ImageBDInfo bdInfo;//图片点击的时候保存图片所在位置信息
    /**
     * The image list handed to PreviewImage. Each photo click replaces it with the list of the
     * card that was tapped.
     */
    private ArrayList<ImageInfo> data;
    //放大结束

    //从大图返回时不重新加载数据
    private int imageFlag = 0;

    //加载fragmentRepairs对应的布局
    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_repairs;
    }

    //子布局对应init
    @Override
    protected void initView(View mChildContentView) {

        // 找VB
        findVB(mChildContentView);

        //初始化id
        initIdList();

        //初始化数据逻辑
        initListView();

        //从网络获取数据刷新
        initNet();

    }

    /**
     * Looks up the views and wires the two add buttons. It also picks the starting visibility:
     * when isInLogTwo is 0 the prompt panel ll_repir_adv is shown and the card list is hidden,
     * otherwise the reverse.
     */
    private void findVB(View mChildContentView) {

        bt_to_repairform = (Button) mChildContentView.findViewById(R.id.bt_to_repairform);
        bt_to_repairform.setOnClickListener(this);

        mRv = (RecyclerView) mChildContentView.findViewById(R.id.rv);

        ll_repir_adv = mChildContentView.findViewById(R.id.ll_repir_adv);

        iv_add_repair = (ImageView) mChildContentView.findViewById(R.id.iv_add_repair);
        tv_title = (TextView) mChildContentView.findViewById(R.id.tv_title);
        iv_add_repair.setOnClickListener(this);

        //初始文本显示逻辑
        if (NetURL.isInLogTwo == 0) {
            ll_repir_adv.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        } else {
            ll_repir_adv.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When isInLogTwo is 0 this only sets the title. Otherwise it prepares the photo slot ids and
     * the preview state that convert and ImageOnclick rely on. It must run before initListView's
     * adapter binds any card.
     */
    private void initIdList() {

        //初始文本显示逻辑

        if (NetURL.isInLogTwo == 0) {
            tv_title.setText("报修");
        } else {

            photoIdList = new ArrayList<>();
            photoIdList.add(R.id.iv_photo_0);
            photoIdList.add(R.id.iv_photo_1);
            photoIdList.add(R.id.iv_photo_2);
            photoIdList.add(R.id.iv_photo_3);
            photoIdList.add(R.id.iv_photo_4);
            photoIdList.add(R.id.iv_photo_5);
            photoIdList.add(R.id.iv_photo_6);
            photoIdList.add(R.id.iv_photo_7);

            //放大开始
            bdInfo = new ImageBDInfo();
            data = new ArrayList<>();
            //放大结束

        }
    }

    /**
     * Builds the card stack: an overlay layout manager, an adapter that binds each SwipeCardBean
     * to item_repairs_list, and an ItemTouchHelper for swiping. Nothing is loaded here; mDatas
     * starts empty until initNet fills it.
     */
    private void initListView() {

        //初始文本显示逻辑

        if (NetURL.isInLogTwo == 0) {
            tv_title.setText("报修");
        } else {
            mDatas = new ArrayList<>();

            mRv.setHasFixedSize(true);
            mRv.setLayoutManager(new OverLayCardLayoutManager_02());

            // convert runs for each card as it is bound, so every visibility and listener below is
            // reset on each bind. This matters because views are recycled between cards.
            mAdapter = new CommonAdapter<SwipeCardBean>(getContext(), mDatas, R.layout.item_repairs_list) {
                public static final String TAG = "tag";

                @Override
                public void convert(final ViewHolder viewHolder, final SwipeCardBean swipeCardBean) {

                    Log.d(TAG, "convert() called with: viewHolder = [" + viewHolder + "], swipeCardBean = [" + swipeCardBean + "]");


                    viewHolder.setText(R.id.tv_createTime, swipeCardBean.getCreateTime());
                    viewHolder.setText(R.id.tv_merchantName, swipeCardBean.getMerchantName());
                    viewHolder.setText(R.id.tv_select_garden, swipeCardBean.getCompanyName());
                    viewHolder.setText(R.id.tv_contactName, swipeCardBean.getContactName());
                    // The telephone passes through CommonUtil.getPhonenumber before display
                    // instead of being shown raw.
                    viewHolder.setText(R.id.tv_telephone, CommonUtil.getPhonenumber(swipeCardBean.getTelephone()));
                    viewHolder.setText(R.id.tv_content, swipeCardBean.getContent());


                    //回复内容
                    if (swipeCardBean.getRemark() != null && !swipeCardBean.getRemark().equals("")) {
                        // INVISIBLE in the else branch still keeps the reply row's space, so the
                        // card layout does not shift between cards with and without a reply.
                        viewHolder.getView(R.id.ll_remark_visible).setVisibility(View.VISIBLE);
                        viewHolder.setText(R.id.tv_remark, "回复：" + swipeCardBean.getRemark());
                    } else {
                        viewHolder.getView(R.id.ll_remark_visible).setVisibility(View.INVISIBLE);
                    }

                    // Only status 30 shows the status icon and the delete button. For other
                    // statuses the delete button is GONE, so those cards cannot be removed from
                    // here.
                    if (swipeCardBean.getStatus() == 30) {
                        viewHolder.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.iv_remove).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.getView(R.id.iv_status).setVisibility(View.INVISIBLE);
                        viewHolder.getView(R.id.iv_remove).setVisibility(View.GONE);
                    }

                    //首先判断隐藏状态
                    if (swipeCardBean.getStatus() == 30) {
                        if (swipeCardBean.getScore() == 0) {//说明未评分
                            viewHolder.getView(R.id.tv_to_grade).setVisibility(View.VISIBLE);
                            viewHolder.getView(R.id.ll_to_grade).setVisibility(View.GONE);
                        } else {

                            viewHolder.getView(R.id.tv_to_grade).setVisibility(View.GONE);
                            viewHolder.getView(R.id.ll_to_grade).setVisibility(View.VISIBLE);

                            //打分星级显示
                            RatingBar rb_rating = (RatingBar) viewHolder.getView(R.id.rb_rating);


                            // The integer score is passed straight to the RatingBar as a star
                            // count, so a score of 4 shows four stars.
                            rb_rating.setRating(swipeCardBean.getScore());


                        }
                    } else {

                        viewHolder.getView(R.id.tv_to_grade).setVisibility(View.GONE);
                        viewHolder.getView(R.id.ll_to_grade).setVisibility(View.GONE);

                    }


                    // Images arrive as one comma-separated string. For example "a.jpg,b.jpg" gives
                    // two entries. An empty string splits into a single empty entry, which the
                    // check below treats as no images.
                    final String[] imageSplit = swipeCardBean.getImages().split(",");
                    //放大开始
                    final ArrayList<ImageInfo> cardData = new ArrayList<>();
                    // Builds this card's preview list with one ImageInfo per split entry,
                    // including empty ones. Positions are 1-based and width and height are 0.
                    // Every entry gets the same fixed content text.
                    for (int i = 0; i < imageSplit.length; i++) {
                        ImageInfo model = new ImageInfo();
                        model.url = imageSplit[i];
                        model.width = 0;
                        model.height = 0;
                        model.content = "我们家阳台坏了，我们家阳台坏了，我们家阳台坏了，我们家阳台坏了，我们家阳台坏了，我们家阳台坏了，我们家阳台坏了，我们家阳台坏了，我们家阳台坏了，我们家阳台坏了，";
                        model.position = i + 1;
                        cardData.add(model);
                    }
                    //放大结束

                    //图片显示逻辑
                    Log.e(TAG, "imageSplit :" + imageSplit.toString());
                    Log.e(TAG, "imageSplit.length :" + imageSplit.length);
                    Log.e(TAG, "imageSplit[0] :" + imageSplit[0]);
                    // Only the first entry decides between the no-image placeholder and the photo
                    // rows. For example ",b.jpg" counts as having no images, even though a second
                    // URL exists.
                    if (imageSplit == null || imageSplit.length == 0 || imageSplit[0] == null || imageSplit[0].equals("") || imageSplit[0].isEmpty()) {
                        Log.e(TAG, "无图");
                        viewHolder.getView(R.id.ll_iv_one).setVisibility(View.GONE);
                        viewHolder.getView(R.id.ll_iv_two).setVisibility(View.GONE);
                        viewHolder.getView(R.id.iv_if_none).setVisibility(View.VISIBLE);

                    } else {
                        Log.e(TAG, "有图");
                        viewHolder.getView(R.id.ll_iv_one).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.ll_iv_two).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.iv_if_none).setVisibility(View.GONE);
                        // Walks all eight slots so recycled views are reset. With three URLs,
                        // slots 0–2 are shown and slots 3–7 are set to GONE.
                        for (int i = 0; i < photoIdList.size(); i++) {
                            if (i < imageSplit.length) {
                                if (imageSplit[i] != null) {
                                    Log.e(TAG, "imageSplit  :" + imageSplit[i].toString());
                                    viewHolder.getView(photoIdList.get(i)).setVisibility(View.VISIBLE);
                                    // An empty entry in the middle, as in "a.jpg,,c.jpg", gets the
                                    // placeholder drawable and no click. Cancelling first stops an
                                    // earlier Picasso load on this recycled view from overwriting
                                    // the placeholder.
                                    if (imageSplit[i] == null || imageSplit[i].isEmpty()) {
                                        Picasso.with(getContext()).cancelRequest((ImageView) viewHolder.getView(photoIdList.get(i)));
                                        ((ImageView) viewHolder.getView(photoIdList.get(i))).setImageResource(R.drawable.ic_rhc_null_image_02);
                                        viewHolder.getView(photoIdList.get(i)).setOnClickListener(null);
                                        continue;
                                    }
                                    // Picasso loads asynchronously into the slot; the click
                                    // handler is attached right away, before the image arrives.
                                    Picasso.with(getContext()).load(imageSplit[i]).into(((ImageView) viewHolder.getView(photoIdList.get(i))));

                                    //放大开始
                                    final ImageOnclick imageOnclick = new ImageOnclick(i, (ImageView) viewHolder.getView(photoIdList.get(i)));
                                    // Copying cardData into the shared data field at click time,
                                    // not at bind time, makes the preview show the tapped card's
                                    // images even though many cards share that field.
                                    viewHolder.getView(photoIdList.get(i)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            data = cardData;
                                            imageOnclick.onClick(v);
                                        }
                                    });
                                    //放大结束


                                }
                            } else {
                                viewHolder.getView(photoIdList.get(i)).setVisibility(View.GONE);
                            }
                        }

                    }

                    // Deletes the card. The adapter position is read when the click happens, so it
                    // is taken after any earlier removals have shifted the list.
                    viewHolder.getView(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Log.e(TAG, "viewHolder.getPosition():" + viewHolder.getPosition());
                            Log.e(TAG, "mDatas.position:" + mDatas.get(viewHolder.getPosition()).toString());

                            // The card leaves mDatas before the server is asked to delete it. The
                            // server reply only produces a toast and does not change the list.
                            mDatas.remove(viewHolder.getPosition());

                            //删除mDatas的数据
                            //删除之后，需要将删除后的mData赋值给adapter
                            Log.e(TAG, " mDatas.remove(viewHolder.getPosition())后 mDatas.size() :" + mDatas.size());
                            // Hands the shortened list to the adapter so the card stack redraws
                            // without the removed card.
                            mAdapter.setDatas(mDatas);

                            //调用接口删除服务器上对应的数据
                            removeNet(swipeCardBean.getId());

                            //mDatas为0的话要显示没有报修记录，列表置为gone
                            if (mDatas == null || mDatas.size() == 0) {
                                ll_repir_adv.setVisibility(View.VISIBLE);
                                mRv.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Only reachable for status 30 cards with a score of 0, since tv_to_grade is
                    // GONE in every other case.
                    viewHolder.getView(R.id.tv_to_grade).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent toRepairdGradeIntent = new Intent(getContext(), RepairsGradeActivity.class);


                            // The grading screen receives only the repair id under the key "id".
                            // The record is then re-fetched by the next onResume, because
                            // imageFlag is 0.
                            toRepairdGradeIntent.putExtra("id", swipeCardBean.id);

                            startActivity(toRepairdGradeIntent);
                        }
                    });

                }
            };
            mRv.setAdapter(mAdapter);
            // Card layout settings are initialized from the context before swiping is enabled.
            // SwipeCardCallback gets the same mDatas reference, so a swipe edits the list the
            // adapter shows.
            CardConfig.initConfig(getContext());
            ItemTouchHelper.Callback callback = new SwipeCardCallback(mRv, mAdapter, mDatas);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mRv);
        }
    }

    /**
     * Fetches the repair list for the stored merchant and person and shows either the prompt panel
     * or the cards. It runs on first view creation and on every resume except the one right after
     * a photo preview.
     */
    private void initNet() {

        //初始文本显示逻辑

        if (NetURL.isInLogTwo == 0) {
            tv_title.setText("报修");
        } else {

            // Emptying the list before the request means the old cards' data is gone while the
            // reply is pending. The adapter is only told about the data on a successful reply that
            // has records.
            if (mDatas != null) {
                mDatas.clear();
            } else {
                mDatas = new ArrayList<>();
            }
            Log.e("tag", "0");

            // Ids saved in the "config" preferences are read here. A missing key becomes "", and
            // that empty value is sent to the server unchanged.
            SharedPreferences sp = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);

            String personId = sp.getString("personId", "");
            String merchantId = sp.getString("merchantId", "");
            String companyId = sp.getString("companyId", "");
            Log.e("tag", "personId:" + personId);
            Log.e("tag", "merchantId:" + merchantId);
            Log.e("tag", "companyId:" + companyId);

            Log.e("tag", "1");
            // The request carries the auth code and terminal id kept in NetURL, together with the
            // merchant and person ids. companyId is read but only logged.
            RepairList36RReq repairList36RReq = new RepairList36RReq(NetURL.authCode, merchantId, personId, NetURL.terminalId);
            Log.e("TAG", " repairList36RReq:" + repairList36RReq.toString());

            Log.e("tag", "2");
            //成功的返回
            final Response.Listener<JSONObject> repairListListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    //成功的返回处理
                    String resJson = response.toString();
                    Log.e("TAG", "resJson repairListListener:" + resJson);

                    Gson gson = GsonFactory.getGson();
                    RepairsList36Res repairsList36Res = gson.fromJson(resJson, RepairsList36Res.class);
                    // Success means a parsed reply whose respCode is the string "200". Any other
                    // code shows the server's respMsg, and a reply that cannot be parsed shows a
                    // generic network-error toast.
                    if (repairsList36Res != null && repairsList36Res.respCode.equals("200")) {

                        Log.e("TAG", "repairsList36Res.toString :" + repairsList36Res.toString());
                        // A successful reply with no records gets the same treatment as the
                        // signed-out state: prompt panel, hidden list and the plain title.
                        if (repairsList36Res.order == null || repairsList36Res.order.size() == 0) {
                            Log.e("TAG", " if ");
                            ll_repir_adv.setVisibility(View.VISIBLE);
                            mRv.setVisibility(View.GONE);
                            tv_title.setText("报修");
                        } else {
                            Log.e("TAG", "else");
                            ll_repir_adv.setVisibility(View.GONE);
                            mRv.setVisibility(View.VISIBLE);
                            // With records present, the title changes to "报修管理". The server's list
                            // is then copied into mDatas, which is handed to the adapter as its data.
                            tv_title.setText("报修管理");
                            //将repairsList36Res.order 封装到mDatas中
                            mDatas.clear();
                            mDatas.addAll(repairsList36Res.order);
                            //然后将数据传递到adapter中
                            mAdapter.setDatas(mDatas);
                        }

                    } else {
                        if (repairsList36Res != null) {
                            Log.e("TAG", "repairsList36Res.resCode:" + repairsList36Res.respCode);
                            Toast.makeText(getContext(), repairsList36Res.respMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            };
            //失败的返回
            Response.ErrorListener repairListErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //错误的返回处理
                    Log.e("TAG", error.getMessage(), error);
                }
            };

            NetUtil.RequestNetvoid(getContext(), repairList36RReq, NetURL.URL36repairList, repairListListener, repairListErrorListener);
        }
    }

    //删除服务器上对应的报修记录
    public void removeNet(String id) {


        // Sends a delete request for one repair id, with the auth code and terminal id taken from
        // NetURL.
        RepairDelete43Req repairDelete43Req = new RepairDelete43Req(NetURL.authCode, id, NetURL.terminalId);
        Log.e("TAG", " repairDelete43Req:" + repairDelete43Req.toString());

        //成功的返回
        final Response.Listener<JSONObject> repairDeleteListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                //成功的返回处理
                String resJson = response.toString();
                Log.e("TAG", "resJson repairListListener:" + resJson);

                Gson gson = GsonFactory.getGson();
                RepairDelete43Res repairDelete43Res = gson.fromJson(resJson, RepairDelete43Res.class);
                // The reply only picks which toast to show: a success message, the server's
                // respMsg, or a generic network error. The card has already been removed from the
                // list before this runs.
                if (repairDelete43Res != null && repairDelete43Res.respCode.equals("200")) {

                    ToastUtils.showShort(getContext(), "删除成功！");
                } else {
                    if (repairDelete43Res != null) {
                        Log.e("TAG", "repairDelete43Res.resCode:" + repairDelete43Res.respCode);
                        Toast.makeText(getContext(), repairDelete43Res.respMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        };
        //失败的返回
        Response.ErrorListener repairDeleteErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //错误的返回处理
                Log.e("TAG", error.getMessage(), error);
            }
        };

        // The delete request goes to URL36repairDel through the same NetUtil helper that the list
        // request uses.
        NetUtil.RequestNetvoid(getContext(), repairDelete43Req, NetURL.URL36repairDel, repairDeleteListener, repairDeleteErrorListener);
    }

    @Override
    public void onClick(View v) {

        // Both add controls behave the same way. When isInLogTwo is 0 the user is sent to
        // LoginActivity; otherwise the new-repair form opens.
        switch (v.getId()) {
            case R.id.iv_add_repair:

                if (NetURL.isInLogTwo == 0) {

                    Intent toLoginIntent = new Intent(getContext(), LoginActivity.class);
                    // The "form" extra tells LoginActivity that the request came from this repairs
                    // screen.
                    toLoginIntent.putExtra("form", "formrepairs");
                    startActivity(toLoginIntent);
                    // The hosting activity is finished after the login screen starts, so Back does
                    // not return to it.
                    getActivity().finish();
                } else {
                    startActivity(new Intent(getContext(), RepairsFormActivity.class));
                    //跳转到填写表单的页面
                }
                break;

            case R.id.bt_to_repairform:
                if (NetURL.isInLogTwo == 0) {
                    Intent toLoginIntent = new Intent(getContext(), LoginActivity.class);
                    toLoginIntent.putExtra("form", "formrepairs");

                    startActivity(toLoginIntent);
                    getActivity().finish();
                } else {
                    startActivity(new Intent(getContext(), RepairsFormActivity.class));
                    //跳转到填写表单的页面
                }


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("tag", "onResume()被调用");

        // If initView ran while isInLogTwo was 0, the adapter was never built. Building it here
        // lets the list work after a sign-in without recreating the fragment.
        if (mAdapter == null) {
            //初始化id
            initIdList();

            //初始化数据逻辑
            initListView();
        }

        //从大图返回时不重新加载数据
        if (imageFlag == 1) {
            // The flag is consumed once, so only the resume right after a preview skips the
            // reload.
            imageFlag = 0;
        } else {
            //从网络获取数据刷新
            initNet();
        }


    }


    /**
     * Opens the full-screen preview for one photo slot. It records where the thumbnail sits so the
     * preview can start from that spot.
     */
    private class ImageOnclick implements View.OnClickListener {


        private int index;
        private ImageView imageView;

        public ImageOnclick(int index, ImageView imageView) {
            this.index = index;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {

            //标记从大图返回，返回时不重新加载数据
            imageFlag = 1;

            // Left and top are relative to the thumbnail's parent. Width and height come from the
            // layout params, so they are the declared sizes rather than the measured ones.
            bdInfo.x = imageView.getLeft();
            bdInfo.y = imageView.getTop();
            bdInfo.width = imageView.getLayoutParams().width;
            bdInfo.height = imageView.getLayoutParams().height;
            Intent intent = new Intent(getContext(), PreviewImage.class);
            intent.putExtra("data", data);
            intent.putExtra("bdinfo", bdInfo);
            // The index is 0-based, while each ImageInfo position is 1-based; PreviewImage
            // receives both.
            intent.putExtra("index", index);
            startActivity(intent);
        }
    }


}
