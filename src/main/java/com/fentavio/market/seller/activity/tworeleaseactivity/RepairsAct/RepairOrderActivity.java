/*
 * Shows one repair order's details, leaving subclasses to supply the status text for the progress
 * screen and to pick action buttons through setDeal. onCreate reads the orderId extra, binds
 * views, hides both buttons and then calls initDeal; every onResume refetches the detail, and
 * showDetail fills in text, amount, repairers and photos. An action button opens a confirmation
 * dialog whose confirm choice calls myOnClick, which posts the deal type and closes the screen on
 * success. Photo taps open PreviewImage with the whole photo list, and the progress row opens
 * RepairTrackActivity.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * 维修单详情(待处理、处理中、已关闭、已取消)的共用部分:
 * 加载详情、照片大图、维修工、维修进度和按状态的操作按钮
 * 布局与已完成界面相同
 */
public abstract class RepairOrderActivity extends RHCActivity implements View.OnClickListener {

    protected TextView tv_comment;      //进度行右边的按钮
    protected TextView tv_deleteClose;  //标题栏右边的按钮
    private ImageView iv_back_form;
    private TextView tv_content;
    private TextView tv_createTime;
    private TextView tv_companyName;
    private TextView tv_typeName;
    private TextView tv_contactName;
    private TextView tv_merchantName;
    private TextView tv_telephone;
    private TextView tv_appointmenTime;
    private TextView tv_payMoney;
    private View ll_repair_amount;
    private View ll_toRepairTrack;
    private ImageView iv_if_none;
    private View ll_iv_one;
    private View ll_iv_two;
    private CustomExpandableListView mRepairerExLV;
    /**
     * Eight photo views in the order of photoIds; index i shows the i-th entry of data.
     */
    private ArrayList<ImageView> imageViewsList;

    /**
     * Read once in onCreate and reused for the detail request, every deal request and the progress
     * screen extra.
     */
    protected String orderId;
    /**
     * Stays null until the first successful detail response, and is replaced on each later one.
     */
    private List<RepairInfoSingle> repairerArr;
    /**
     * Rebuilt on every successful detail response; photo clicks hand this whole list to the
     * preview, not just the visible entries.
     */
    private ArrayList<ImageInfo> data;

    /**
     * 维修进度界面显示的状态
     */
    protected abstract String getTrackType();

    /**
     * 设置本状态的操作按钮
     */
    protected abstract void initDeal();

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
        // Order matters: views are bound before the buttons are hidden, and initDeal comes last so
        // the setDeal calls it makes override the hidden state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_finish);
        orderId = getIntent().getStringExtra("orderId");
        findView();
        tv_comment.setVisibility(View.GONE);
        // Padding values are raw pixels, so the button's spacing varies with screen density.
        tv_comment.setPadding(36, 8, 36, 8);
        tv_deleteClose.setVisibility(View.GONE);
        initDeal();
    }

    private void findView() {
        iv_back_form = (ImageView) findViewById(R.id.iv_back_form);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);
        tv_companyName = (TextView) findViewById(R.id.tv_companyName);
        tv_typeName = (TextView) findViewById(R.id.tv_typeName);
        tv_contactName = (TextView) findViewById(R.id.tv_contactName);
        tv_merchantName = (TextView) findViewById(R.id.tv_merchantName);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_appointmenTime = (TextView) findViewById(R.id.tv_appointmenTime);
        tv_payMoney = (TextView) findViewById(R.id.tv_payMoney);
        ll_repair_amount = findViewById(R.id.ll_repair_amount);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_deleteClose = (TextView) findViewById(R.id.tv_deleteClose);
        ll_toRepairTrack = findViewById(R.id.ll_toRepairTrack);
        iv_if_none = (ImageView) findViewById(R.id.iv_if_none);
        ll_iv_one = findViewById(R.id.ll_iv_one);
        ll_iv_two = findViewById(R.id.ll_iv_two);
        mRepairerExLV = (CustomExpandableListView) findViewById(R.id.main_commentList_elv);
        imageViewsList = new ArrayList<>();
        int[] photoIds = {R.id.iv_photo_0, R.id.iv_photo_1, R.id.iv_photo_2, R.id.iv_photo_3,
                R.id.iv_photo_4, R.id.iv_photo_5, R.id.iv_photo_6, R.id.iv_photo_7};
        for (int photoId : photoIds) {
            imageViewsList.add((ImageView) findViewById(photoId));
        }
        iv_back_form.setOnClickListener(this);
        ll_toRepairTrack.setOnClickListener(this);
    }

    /**
     * 按钮显示label,点击后确认confirmTitle,再提交dealType
     */
    protected void setDeal(TextView button, String label, final String confirmTitle, final String dealType) {
        // Both button fields are bound in onCreate before initDeal, so a subclass may call this
        // only from initDeal or later; a second call on the same button replaces its label and
        // listener.
        button.setVisibility(View.VISIBLE);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on every tap, and orderId is read when the user
                // confirms, not when the button was set up.
                IosDialogAlert iosDialogAlert = new IosDialogAlert(RepairOrderActivity.this);
                iosDialogAlert.setTitle(confirmTitle);
                iosDialogAlert.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myOnClick(orderId, dealType);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                iosDialogAlert.showAtActivity(RepairOrderActivity.this);
            }
        });
    }

    /**
     * Called from onResume, so the detail is fetched on first show and again after returning from
     * the progress or preview screens. Only a respCode of "200" fills the screen; otherwise the
     * server message or a fallback text is toasted and the previous content stays.
     */
    private void initNet() {
        RepairDetail38Req repairDetail38Req = new RepairDetail38Req(NetURL.authCode, orderId, NetURL.terminalId);
        Log.e("TAG", "repairDetail38Req.toString:" + repairDetail38Req.toString());
        Response.Listener<JSONObject> repairDetailListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson repairDetail38Req:" + resJson);
                Gson gson = GsonFactory.getGson();
                RepairDetail38Res repairDetail38Res = gson.fromJson(resJson, RepairDetail38Res.class);
                if (repairDetail38Res.respCode != null && repairDetail38Res.respCode.equals("200")) {
                    showDetail(repairDetail38Res);
                } else if (repairDetail38Res.respMsg != null) {
                    Toast.makeText(RepairOrderActivity.this, repairDetail38Res.respMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RepairOrderActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener repairDetailErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(RepairOrderActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        NetUtil.RequestNetvoid(this, repairDetail38Req, NetURL.URL38repairDetail, repairDetailListener, repairDetailErrorListener);
    }

    private void showDetail(RepairDetail38Res res) {
        tv_content.setText(res.content);
        tv_createTime.setText(res.createTime);
        tv_companyName.setText(res.companyName);
        tv_typeName.setText(res.typeName);
        tv_contactName.setText(res.contactName);
        tv_merchantName.setText(res.shopNumber);
        tv_telephone.setText(res.telephone);
        tv_appointmenTime.setText(res.appointmentTime + "   " + res.appointmentTimePoint);

        //维修金额 0不显示
        if (res.payMoney == null || Float.valueOf(res.payMoney) == 0) {
            // A null amount or one that parses to zero hides the whole amount row.
            ll_repair_amount.setVisibility(View.GONE);
        } else {
            ll_repair_amount.setVisibility(View.VISIBLE);
            // "#.00" always keeps two decimals but drops a leading zero: 12.3 becomes "12.30",
            // while 0.5 becomes ".50", which the next check turns into "0.50".
            String priceformat = new DecimalFormat("#.00").format(Double.valueOf(res.payMoney));
            if (priceformat.startsWith(".")) {
                priceformat = "0" + priceformat;
            }
            tv_payMoney.setText(priceformat + "元");
        }

        //维修工信息
        repairerArr = res.repairerArr;
        // Each repairer becomes one child row under a single fixed-title group; an empty or null
        // list hides the whole expandable list.
        if (repairerArr != null && repairerArr.size() != 0) {
            List<RepairInfoTwo> repairInfoTwos = new ArrayList<>();
            for (RepairInfoSingle repairer : repairerArr) {
                repairInfoTwos.add(new RepairInfoTwo(repairer.repairname, repairer.repairtel));
            }
            List<RepairInfoOne> repairInfoOnes = new ArrayList<>();
            repairInfoOnes.add(new RepairInfoOne(repairInfoTwos, "维修工信息"));
            mRepairerExLV.setVisibility(View.VISIBLE);
            mRepairerExLV.setAdapter(new RepairExListViewAdapter(this, repairInfoOnes, this));
            // Removing the group indicator and expanding group 0 here shows the repairers at once,
            // with no arrow and no tap needed.
            mRepairerExLV.setGroupIndicator(null);
            mRepairerExLV.expandGroup(0);
        } else {
            mRepairerExLV.setVisibility(View.GONE);
        }

        //照片,点击看大图
        String[] imageSplit = res.images == null ? new String[0] : res.images.split(",");
        // The images field is a comma-separated URL list; empty pieces are skipped, so
        // "a.jpg,,b.jpg" yields two entries.
        data = new ArrayList<>();
        for (int i = 0; i < imageSplit.length; i++) {
            if (!imageSplit[i].isEmpty()) {
                ImageInfo model = new ImageInfo();
                model.url = imageSplit[i];
                model.content = res.content;
                // Position comes from the current list size, so skipped empty pieces leave no
                // gaps: that example gives positions 1 and 2.
                model.position = data.size() + 1;//第几张 从1开始
                data.add(model);
            }
        }
        // With no photos both photo containers hide and the placeholder image shows instead.
        if (data.size() == 0) {
            ll_iv_one.setVisibility(View.GONE);
            ll_iv_two.setVisibility(View.GONE);
            iv_if_none.setVisibility(View.VISIBLE);
        } else {
            ll_iv_one.setVisibility(View.VISIBLE);
            // The second container is shown only when there are more than four photos.
            ll_iv_two.setVisibility(data.size() > 4 ? View.VISIBLE : View.GONE);
            iv_if_none.setVisibility(View.GONE);
            // All eight views are visited on each refresh: views past the photo count hide, and
            // with more than eight photos the extras get no view but still reach the preview
            // through data.
            for (int i = 0; i < imageViewsList.size(); i++) {
                ImageView imageView = imageViewsList.get(i);
                if (i < data.size()) {
                    imageView.setVisibility(View.VISIBLE);
                    Picasso.with(getContext()).load(data.get(i).url).into(imageView);
                    // Listeners are replaced on each refresh, each remembering its own index and
                    // view.
                    imageView.setOnClickListener(new ImageOnclick(i, imageView));
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only the back image and the progress row are registered with this listener; the action
     * buttons use their own listeners from setDeal.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_form:
                finish();
                break;
            case R.id.ll_toRepairTrack:
                Intent intent = new Intent(this, RepairTrackActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", getTrackType());
                // repairerArr is null if the detail response has not arrived yet; the progress
                // screen then shows its no-repairer text.
                intent.putExtra("repairerArr", (Serializable) repairerArr);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 提交操作,成功后关闭本界面
     */
    public void myOnClick(String id, String dealType) {
        // Sends the deal type for the given id; on "200" the screen closes, otherwise it stays
        // open with a toast so the user can try again.
        RepairDeal44Req repairDeal44Req = new RepairDeal44Req(NetURL.authCode, dealType, id, NetURL.terminalId);
        Log.e("TAG", "repairDeal44Req.toString:" + repairDeal44Req.toString());
        Response.Listener<JSONObject> repairDealListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson repairDealListener:" + resJson);
                RepairDeal44Res repairDeal44Res = GsonFactory.getGson().fromJson(resJson, RepairDeal44Res.class);
                if (repairDeal44Res.respCode != null && repairDeal44Res.respCode.equals("200")) {
                    finish();
                } else if (repairDeal44Res.respMsg != null) {
                    Toast.makeText(RepairOrderActivity.this, repairDeal44Res.respMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RepairOrderActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener repairDealErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(RepairOrderActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        NetUtil.RequestNetvoid(this, repairDeal44Req, NetURL.URL44repairDeal, repairDealListener, repairDealErrorListener);
    }

    //回到前台时刷新,维修单的状态可能已变
    @Override
    protected void onResume() {
        super.onResume();
        initNet();
    }

    /**
     * Opens the photo preview at the tapped index, passing the whole photo list and the
     * thumbnail's position and size.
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
            ImageBDInfo bdInfo = new ImageBDInfo();
            // x and y come from getLeft/getTop, which are relative to the view's parent, and the
            // size comes from layout params, i.e. the declared width and height rather than the
            // measured ones.
            bdInfo.x = imageView.getLeft();
            bdInfo.y = imageView.getTop();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            bdInfo.width = layoutParams.width;
            bdInfo.height = layoutParams.height;
            Intent intent = new Intent(getContext(), PreviewImage.class);
            intent.putExtra("data", data);
            intent.putExtra("bdinfo", bdInfo);
            // index is zero-based here, while each ImageInfo.position is one-based.
            intent.putExtra("index", index);
            startActivity(intent);
        }
    }
}
