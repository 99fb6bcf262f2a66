/*
 * Shows the details of a finished repair order and lets the user rate it, open its repair track,
 * view its photos full size, or delete it. The order id comes from the launching intent. The
 * detail request is sent from onCreate and again from every onResume, and its response handler
 * fills the text fields, the repairer list, the payment row, the rating button, the delete
 * button's visibility and up to eight photo thumbnails. Tapping a thumbnail opens PreviewImage
 * with the shared image list data and bounds copied into the shared bdInfo. Confirming deletion
 * sends a deal request with type "0", and the activity finishes when that request returns code
 * "200".
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.RepairDetail38Res;
import com.fentavio.market.seller.activity.net.request.bean.RepairDeal44Req;
import com.fentavio.market.seller.activity.net.request.bean.RepairDetail38Req;
import com.fentavio.market.seller.activity.net.response.bean.RepairDeal44Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.RepairInfoSingle;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.adapter.RepairExListViewAdapter;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.adapter.RepairInfoOne;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.adapter.RepairInfoTwo;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.view.CustomExpandableListView;
import com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.dwcorephotp.PreviewImage;
import com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model.ImageBDInfo;
import com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model.ImageInfo;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.view.IosDialogAlert;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维修单 已完成界面
 */

public class RepairFinishActivity extends RHCActivity implements View.OnClickListener{

    /**
     * Header image that the scroll listener fades and shrinks as the page scrolls down.
     */
    private ImageView iv_top;
    private TextView tv_payMoney;
    private ImageView iv_back_form;
    private TextView tv_content;
    private TextView tv_createTime;
    private TextView tv_companyName;
    private TextView tv_typeName;
    private TextView tv_contactName;
    private TextView tv_merchantName;
    private TextView tv_telephone;
    private TextView tv_appointmenTime;
    private TextView tv_comment;
    private TextView tv_deleteClose;
    /**
     * Row that opens RepairTrackActivity; its clicks go through onClick.
     */
    private View ll_toRepairTrack;
    /**
     * Placeholder shown instead of both photo rows when the order has no images.
     */
    private ImageView iv_if_none;
    private View ll_iv_one;
    private View ll_iv_two;
    /**
     * Eight thumbnail slots; imageViewsList holds them in this order, so slot i shows the i-th
     * comma-separated image URL.
     */
    private ImageView iv_photo_0;
    private ImageView iv_photo_1;
    private ImageView iv_photo_2;
    private ImageView iv_photo_3;
    private ImageView iv_photo_4;
    private ImageView iv_photo_5;
    private ImageView iv_photo_6;
    private ImageView iv_photo_7;
    /**
     * Holds a single group of repairer rows; its height is fixed by setListViewHeight after each
     * load.
     */
    private CustomExpandableListView mRepairerExLV;
    //维修工信息展示
    private RepairExListViewAdapter mRepairerExListViewAdapter;
    /**
     * Repairer list from the last response that had one; it is not replaced when a response
     * carries none, so it may still be null when passed to the track screen.
     */
    private List<RepairInfoSingle> repairerArr;

    /**
     * Order id from the intent extra "orderId", used by both requests and by the track screen;
     * null if the extra is absent.
     */
    private String orderId;

    /**
     * Resource ids of the eight thumbnails, in the same order as imageViewsList; its size bounds
     * the thumbnail loop.
     */
    private ArrayList<Object> photoIdList;

    private ListenedScrollView listenedScrollView;
    /**
     * Payment amount row, hidden when payMoney is zero.
     */
    private View ll_repair_amount;


    //-------大图浏览-------------

    private ArrayList<ImageView> imageViewsList;
    /**
     * One shared instance, overwritten with the tapped thumbnail's position and size just before
     * each preview launch.
     */
    private ImageBDInfo bdInfo;
    /**
     * Preview models, rebuilt on each successful detail response with one entry per
     * comma-separated URL, including any past the eighth.
     */
    private ArrayList<ImageInfo> data;
    private int imageFlag = 0;


    /**
     * Returns the same layout that onCreate also sets directly.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_repair_finish;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findView must run before initView, which attaches listeners to the found views. initNet
        // comes last because its response handler fills imageViewsList and data, which initView
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_finish);

        findView();
        initView();
        initNet();
    }

    /**
     * Binds every view field from the layout; no data is shown yet.
     */
    private void findView() {
        iv_top = (ImageView) findViewById(R.id.iv_top);
        listenedScrollView = (ListenedScrollView) findViewById(R.id.listen_scroll);

        tv_payMoney = (TextView) findViewById(R.id.tv_payMoney);

        iv_back_form = (ImageView) findViewById(R.id.iv_back_form);

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);
        tv_companyName = (TextView) findViewById(R.id.tv_companyName);
        tv_typeName = (TextView) findViewById(R.id.tv_typeName);
        tv_contactName = (TextView) findViewById(R.id.tv_contactName);
        tv_merchantName = (TextView) findViewById(R.id.tv_merchantName);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_appointmenTime = (TextView) findViewById(R.id.tv_appointmenTime);

        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_deleteClose = (TextView) findViewById(R.id.tv_deleteClose);

        //查看维修详情
        ll_toRepairTrack = findViewById(R.id.ll_toRepairTrack);

        iv_if_none = (ImageView) findViewById(R.id.iv_if_none);
        ll_iv_one = findViewById(R.id.ll_iv_one);
        ll_iv_two = findViewById(R.id.ll_iv_two);
        iv_photo_0 = (ImageView) findViewById(R.id.iv_photo_0);
        iv_photo_1 = (ImageView) findViewById(R.id.iv_photo_1);
        iv_photo_2 = (ImageView) findViewById(R.id.iv_photo_2);
        iv_photo_3 = (ImageView) findViewById(R.id.iv_photo_3);
        iv_photo_4 = (ImageView) findViewById(R.id.iv_photo_4);
        iv_photo_5 = (ImageView) findViewById(R.id.iv_photo_5);
        iv_photo_6 = (ImageView) findViewById(R.id.iv_photo_6);
        iv_photo_7 = (ImageView) findViewById(R.id.iv_photo_7);

        ll_repair_amount = findViewById(R.id.ll_repair_amount);

        //维修工信息列表
        mRepairerExLV = (CustomExpandableListView) findViewById(R.id.main_commentList_elv);




    }

    private void initView() {

        // If the extra is missing, orderId stays null and that null goes into both requests and
        // the track intent.
        orderId = getIntent().getStringExtra("orderId");

        listenedScrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Log.e("TAG", "l = " + l + ",t=" + t);
                // scale is 100 - t clamped at 0, so t = 0 gives full size, t = 40 gives 0.6 and
                // any t of 100 or more gives 0.
                int scale = 100 - t > 0 ? (100 - t) : 0;

                int alphaNum = 100 - t > 0 ? (100 - t) : 0;
                // Alpha divides by 50 but scale divides by 100, so at t = 75 alpha is 0.5 while
                // scale is 0.25; both reach 0 at t = 100.
                iv_top.setAlpha(alphaNum * 1.0f / 50);
                iv_top.setScaleX(scale * 1.0f / 100);
                iv_top.setScaleY(scale * 1.0f / 100);
            }

            @Override
            public void onBottomArrived() {

            }

            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {


            }
        });

        // These three views share the activity's onClick, which switches on the view id.
        iv_back_form.setOnClickListener(this);
        ll_toRepairTrack.setOnClickListener(this);
        tv_deleteClose.setOnClickListener(this);

        //---------点击放 大图片-------
        photoIdList = new ArrayList<>();
        // Order must match imageViewsList below so that both lists index the same slot.
        photoIdList.add(R.id.iv_photo_0);
        photoIdList.add(R.id.iv_photo_1);
        photoIdList.add(R.id.iv_photo_2);
        photoIdList.add(R.id.iv_photo_3);
        photoIdList.add(R.id.iv_photo_4);
        photoIdList.add(R.id.iv_photo_5);
        photoIdList.add(R.id.iv_photo_6);
        photoIdList.add(R.id.iv_photo_7);

        // Created once here and reused by every load and every thumbnail tap.
        bdInfo = new ImageBDInfo();
        data = new ArrayList<>();

        imageViewsList = new ArrayList<ImageView>();

        // Index i in this list is the slot for image i; the response handler and ImageOnclick both
        // rely on that mapping.
        imageViewsList.add(iv_photo_0);
        imageViewsList.add(iv_photo_1);
        imageViewsList.add(iv_photo_2);
        imageViewsList.add(iv_photo_3);
        imageViewsList.add(iv_photo_4);
        imageViewsList.add(iv_photo_5);
        imageViewsList.add(iv_photo_6);
        imageViewsList.add(iv_photo_7);


    }


    private void initNet() {
        // The request carries the global auth code and terminal id from NetURL along with this
        // order's id.
        RepairDetail38Req repairDetail38Req = new RepairDetail38Req(NetURL.authCode, orderId,
                NetURL.terminalId);

        Log.e("TAG", "repairDetail38Req.toString:" + repairDetail38Req.toString());

        Response.Listener<JSONObject> repairDetailListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e("TAG", "已获取数据");

                String resJson = response.toString();
                Log.e("TAG", "resJson repairDetail38Req:" + resJson);

                final Gson gson = GsonFactory.getGson();
                final RepairDetail38Res repairDetail38Res = gson.fromJson(resJson, RepairDetail38Res.class);
                Log.e("TAG", "repairDetail38Res :" + repairDetail38Res.toString());

                // Only a respCode of exactly "200" counts as success; any other code, or none,
                // falls through to the error toast in the else branch.
                if (repairDetail38Res.respCode != null &&
                        repairDetail38Res.respCode.equals("200")) {

                    tv_content.setText(repairDetail38Res.content);

                    tv_createTime.setText(repairDetail38Res.createTime);
                    tv_companyName.setText(repairDetail38Res.companyName);
                    tv_typeName.setText(repairDetail38Res.typeName);
                    tv_contactName.setText(repairDetail38Res.contactName);
                    tv_merchantName.setText(repairDetail38Res.shopNumber);
                    tv_telephone.setText(repairDetail38Res.telephone);

                    // Date and time point are joined with three spaces into one label.
                    tv_appointmenTime.setText(repairDetail38Res.appointmentTime + "   " + repairDetail38Res.appointmentTimePoint);


                    // A null or empty repairer list hides the list view and leaves repairerArr as
                    // it was.
                    if (repairDetail38Res.repairerArr != null &&  repairDetail38Res.repairerArr.size() != 0) {
                        mRepairerExLV.setVisibility(View.VISIBLE);
                        //维修工信息单独写
                        repairerArr =  repairDetail38Res.repairerArr;
                        // Builds a single group with a fixed label and one child per repairer
                        // holding that repairer's name and phone number.
                        List<RepairInfoTwo> repairInfoTwos = new ArrayList<>();
                        List<RepairInfoOne> repairInfoOnes = new ArrayList<>();
                        for (int i = 0;i < repairDetail38Res.repairerArr.size();i++){
                            RepairInfoTwo repairInfoTwo = new RepairInfoTwo(repairDetail38Res.repairerArr.get(i).repairname,
                                    repairDetail38Res.repairerArr.get(i).repairtel);
                            repairInfoTwos.add(repairInfoTwo);
                        }
                        RepairInfoOne repairInfoOne = new RepairInfoOne(repairInfoTwos, "维修工信息");
                        repairInfoOnes.add(repairInfoOne);

                        mRepairerExListViewAdapter = new RepairExListViewAdapter(RepairFinishActivity.this,
                                repairInfoOnes,
                                RepairFinishActivity.this);
                        mRepairerExLV.setAdapter(mRepairerExListViewAdapter);
                        // Removes the default expand indicator, since the group is always
                        // expanded.
                        mRepairerExLV.setGroupIndicator(null);
                        // Groups are expanded before measuring so the flat adapter that
                        // setListViewHeight reads counts the child rows too; measured first, only
                        // the group row would count.
                        expandAllGroup();
                        setListViewHeight(mRepairerExLV);

                    } else {
                        mRepairerExLV.setVisibility(View.GONE);
                    }


                    // payMoney is a numeric string; a value of exactly zero hides the amount row.
                    if(Float.valueOf(repairDetail38Res.payMoney) == 0){
                        ll_repair_amount.setVisibility(View.GONE);
                    }else {
                        ll_repair_amount.setVisibility(View.VISIBLE);
                        // The pattern "#.00" drops a zero integer part, so 0.5 formats as ".50"
                        // and the check below turns it into "0.50"; 12.3 gives "12.30". The
                        // currency unit is appended after.
                        DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        String priceformat = decimalFormat.format(Double.valueOf
                                (repairDetail38Res.payMoney));
                        if(priceformat.startsWith(".")){
                            priceformat = "0" + priceformat;
                        }
                        tv_payMoney.setText(priceformat + "元");
                    }


                    //--- 去评价---
                    if (repairDetail38Res.score == 0) {
                        // A score of 0 means not yet rated, so the button opens
                        // RepairsGradeActivity with the order id; any other score opens
                        // RepairGradeFinishActivity. Both branches set the same background and
                        // padding and differ only in label and target.
                        tv_comment.setText("评价");
                        tv_comment.setBackgroundResource(R.drawable.bg_box_blue);
                        tv_comment.setPadding(36, 8, 36, 8);
                        tv_comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(RepairFinishActivity.this,
                                        RepairsGradeActivity.class);
                                intent.putExtra("id", repairDetail38Res.id);
                                startActivity(intent);
                            }
                        });
                    } else {
                        //查看评价
                        tv_comment.setText("查看评价");
                        tv_comment.setBackgroundResource(R.drawable.bg_box_blue);
                        tv_comment.setPadding(36, 8, 36, 8);
                        tv_comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(RepairFinishActivity.this,
                                        RepairGradeFinishActivity.class);
                                intent.putExtra("id", repairDetail38Res.id);
                                // The ratings are turned into strings with + "", so the receiving
                                // screen must read them as String extras.
                                intent.putExtra("speed", repairDetail38Res.speed + "");
                                intent.putExtra("quality", repairDetail38Res.quality + "");
                                intent.putExtra("attitude", repairDetail38Res.attitude + "");
                                intent.putExtra("score", repairDetail38Res.score + "");
                                intent.putExtra("evaRemark", repairDetail38Res.evaRemark);
                                startActivity(intent);
                            }
                        });
                    }

                    // 关闭维修 --- 是否显示关闭维修呀
                    if (repairDetail38Res.rechargeStatus == 0) {
                        // rechargeStatus 0 hides the delete button and 1 or 2 shows it; any other
                        // value leaves the visibility from the layout or from the previous load.
                        tv_deleteClose.setVisibility(View.GONE);
                    } else if (repairDetail38Res.rechargeStatus == 1) {
                        tv_deleteClose.setVisibility(View.VISIBLE);
                    } else if (repairDetail38Res.rechargeStatus == 2) {
                        tv_deleteClose.setVisibility(View.VISIBLE);
                    }

                    //照片条目集合
                    final String[] imageSplit = repairDetail38Res.images.split(",");

                    //----------加入大图浏览----------
                    data.clear();
                    // An empty images string splits into one empty element, so data then holds a
                    // single entry with an empty URL; the no-photo check below catches this case
                    // by testing element 0.
                    for (int i = 0; i < imageSplit.length; i++) {
                        ImageInfo model = new ImageInfo();
                        model.url = imageSplit[i];
                        model.width = 0;
                        model.height = 0;
                        model.content = repairDetail38Res.content;
                        // Position is 1-based here, while ImageOnclick passes a 0-based index into
                        // the same list.
                        model.position = i + 1;//第几张 从1开始
                        data.add(model);
                    }

                    Log.e("tag", "imageSplit :" + imageSplit.toString());
                    Log.e("tag", "imageSplit.length :" + imageSplit.length);
                    Log.e("tag", "imageSplit[0] :" + imageSplit[0]);

                    //--- 没有照片排版---
                    if (imageSplit == null || imageSplit.length == 0 || imageSplit[0] == null || imageSplit[0].equals("") || imageSplit[0].isEmpty()) {
                        // No photos: both thumbnail rows are hidden and the placeholder is shown.
                        Log.e("tag", "无图");
                        ll_iv_one.setVisibility(View.GONE);
                        ll_iv_two.setVisibility(View.GONE);
                        iv_if_none.setVisibility(View.VISIBLE);

                    } else {
                        Log.e("tag", "有图");
                        ll_iv_one.setVisibility(View.VISIBLE);
                        ll_iv_two.setVisibility(View.VISIBLE);
                        iv_if_none.setVisibility(View.GONE);

                        // Walks all eight slots, not the image count. With 3 URLs, slots 0 to 2
                        // show and 3 to 7 are hidden; with 10 URLs, eight thumbnails show while
                        // data still holds all 10 entries.
                        for (int i = 0; i < photoIdList.size(); i++) {

                            if (i < imageSplit.length) {

                                if (imageSplit[i] != null) {
                                    Log.e("tag", "imageSplit  :" + imageSplit[i].toString());
                                    {
                                        // The slot is made visible even when its URL is empty:
                                        // "a,,b" shows slot 1 with no image and no click listener.
                                        imageViewsList.get(i).setVisibility(View.VISIBLE);

                                        //------未显示 有的照片为空--------
                                        if(imageSplit[i] == null || imageSplit[i].isEmpty()){
                                        }else {
                                            {
                                                // Picasso loads the URL into the slot
                                                // asynchronously. The listener gets the slot index,
                                                // which equals the image's place in data, so the
                                                // preview opens on the tapped image.
                                                Picasso.with(getContext())
                                                        .load(imageSplit[i]).into(imageViewsList.get(i));
                                                imageViewsList.get(i).setOnClickListener(new ImageOnclick(i, imageViewsList
                                                        .get(i)));
                                            }
                                        }


                                    }

                                }

                            } else {
                                imageViewsList.get(i).setVisibility(View.GONE);
                            }
                        }

                    }

                } else {
                    // Shows the server's message when the response has one, otherwise a generic
                    // network-error toast; the fields keep whatever they showed before.
                    if (repairDetail38Res != null && repairDetail38Res.respMsg != null) {
                        Toast.makeText(RepairFinishActivity.this, repairDetail38Res.respMsg, Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "repairDetail38Res.resCode:" + repairDetail38Res.respCode);
                    } else {
                        Toast.makeText(RepairFinishActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        };

        Response.ErrorListener repairDetailListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors are logged and shown as a toast. The page keeps whatever it last
                // showed.
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(RepairFinishActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };

        Log.e("TAG", "开始请求数据");
        // Sends the detail request to the repair-detail URL; the page changes only when one of the
        // two listeners above runs.
        NetUtil.RequestNetvoid(this,
                repairDetail38Req,
                NetURL.URL38repairDetail,
                repairDetailListListener,
                repairDetailListErrorListener);


    }



    /**
     * Handles the back button, the track row and the delete button; the rating button and
     * thumbnails have their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back_form:
                finish();
                break;
            case R.id.ll_toRepairTrack:
                Intent intent = new Intent(RepairFinishActivity.this,
                        RepairTrackActivity.class);
                // Passes the order id, a fixed completed-status label and the repairer list, which
                // may be null if no list has arrived yet.
                intent.putExtra("orderId",orderId);
                intent.putExtra("type","已完成");
                // The cast requires the list's runtime class to be Serializable so that it can
                // travel as an intent extra.
                intent.putExtra("repairerArr", (Serializable) repairerArr);
                startActivity(intent);
                break;

            case R.id.tv_deleteClose:

                // Deletion needs confirmation: the first listener passed to the dialog calls
                // myOnClick with deal type "0", and the second does nothing, which leaves the
                // order as it is.
                IosDialogAlert iosDialogAlertFinish = new IosDialogAlert(this);
                iosDialogAlertFinish.setTitle("你确定删除吗？");

                iosDialogAlertFinish.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        myOnClick(orderId, "0");

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                iosDialogAlertFinish.showAtActivity(RepairFinishActivity.this);


                break;
            default:
                break;
        }
    }

    /**
     * Sends a deal request of the given type for the given order id. The activity finishes only on
     * code "200"; any other result shows a toast and stays on the page.
     */
    public void myOnClick(String id, String dealType) {
        Log.e("tag", "dealType :" + dealType);

        // The constructor takes the deal type before the id, the reverse of this method's
        // parameter order.
        RepairDeal44Req repairDeal44Req = new RepairDeal44Req(NetURL.authCode, dealType, id, NetURL.terminalId);

        Log.e("TAG", "repairDeal44Req.toString:" + repairDeal44Req.toString());

        Response.Listener<JSONObject> repairDealListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e("TAG", "已获取数据");

                String resJson = response.toString();
                Log.e("TAG", "resJson repairDealListListener:" + resJson);

                final Gson gson = GsonFactory.getGson();
                final RepairDeal44Res repairDeal44Res = gson.fromJson(resJson, RepairDeal44Res.class);
                Log.e("TAG", "repairDeal44Res :" + repairDeal44Res.toString());

                // Success closes this screen; no local state is changed first.
                if (repairDeal44Res.respCode != null &&
                        repairDeal44Res.respCode.equals("200")) {
                    finish();

                } else {
                    if (repairDeal44Res != null && repairDeal44Res.respMsg != null) {
                        Toast.makeText(RepairFinishActivity.this, repairDeal44Res.respMsg, Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "repairDeal44Res.resCode:" + repairDeal44Res.respCode);
                    } else {
                        Toast.makeText(RepairFinishActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        };

        // Transport failures only log and toast, so the user stays on the page and can retry.
        Response.ErrorListener repairDealListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(RepairFinishActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };

        Log.e("TAG", "开始请求数据");
        NetUtil.RequestNetvoid(this,
                repairDeal44Req,
                NetURL.URL44repairDeal,
                repairDealListListener,
                repairDealListErrorListener);


    }


    // 默认展开所有分组
    private void expandAllGroup() {
        // Expands each group the adapter reports; here there is always exactly one.
        for (int i = 0; i < mRepairerExListViewAdapter.getGroupCount(); i++) {
            mRepairerExLV.expandGroup(i);
        }
    }



    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    private void setListViewHeight(ExpandableListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Builds each flat row with getView on a fresh view and sums their measured heights. The
        // list then gets one fixed height that fits all of its rows, so it does not need to scroll
        // on its own.
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs means UNSPECIFIED with size 0, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 60 px with 2 px dividers give
        // 180 + 2 * 2 = 184 px.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Reloads the detail each time the screen returns, so changes made on another screen, such as
     * a new rating, show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initNet();
    }

    /**
     * Click handler for one thumbnail; it remembers that slot's index and view for the preview.
     */
    private class ImageOnclick implements View.OnClickListener {
        private ImageView imageView;

        private int index;

        public ImageOnclick(int index, ImageView imageView) {
            this.index = index;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            imageFlag = 1;



            // getLeft and getTop are relative to the thumbnail's parent, not to the screen.
            bdInfo.x = imageView.getLeft();
            bdInfo.y = imageView.getTop();

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // These are the layout parameters, so they may be the negative MATCH_PARENT or
            // WRAP_CONTENT constants rather than measured pixels.
            bdInfo.width = layoutParams.width;
            bdInfo.height = layoutParams.height;


            Intent intent = new Intent(getContext(), PreviewImage.class);
            // Hands over the whole image list, the shared bounds and the 0-based slot index, which
            // matches the image's place in data.
            intent.putExtra("data", data);
            intent.putExtra("bdinfo", bdInfo);
            intent.putExtra("index", index);
            startActivity(intent);
        }
    }


}
