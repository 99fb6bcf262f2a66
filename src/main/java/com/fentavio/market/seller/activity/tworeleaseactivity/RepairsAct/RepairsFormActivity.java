/*
 * Runs a repair-request form. On start it fetches the user's parks. Choosing a park fetches
 * first-level repair types, and choosing one of those fetches its second-level types; each list
 * feeds a pop-up. A day/slot picker builds appointment choices from the current hour, and a grid
 * collects up to seven photos. Submitting checks the fields in a fixed order, posts the repair
 * record, then uploads the photos one at a time, with each upload's success callback starting the
 * next. The callbacks share the selection indexes, the two loading flags and the one mProgressHUD
 * field.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.RepairAdd35Req;
import com.fentavio.market.seller.activity.net.request.bean.RepairType36Req;
import com.fentavio.market.seller.activity.net.request.bean.getCompanyIdB06Req;
import com.fentavio.market.seller.activity.net.response.bean.GetCompanyIdB06Res;
import com.fentavio.market.seller.activity.net.response.bean.GetCompanyIdB06Res_singer;
import com.fentavio.market.seller.activity.net.response.bean.Publish05Res;
import com.fentavio.market.seller.activity.net.response.bean.RepairAdd35Res;
import com.fentavio.market.seller.activity.net.response.bean.RepairType36Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.RepairType36ResSingle;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.adapter.ImagePickerAdapter;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.imageloader.GlideImageLoader;
import com.fentavio.market.seller.activity.util.CheckEmailUtil;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.DateUtils;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.ProgressHUD;
import com.fentavio.market.seller.activity.view.PlaceChange;
import com.fentavio.market.util.NetUtils;
import com.fentavio.market.util.ToastUtils;
import com.fentavio.market.widget.ListViewSelector;
import com.fentavio.market.widget.SelectCompanyAlert;
import com.fentavio.market.widget.ToastWithIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the image grid's item listener so that onItemClick receives taps on the add tile and
 * on picked images. Implements View.OnClickListener so that a single onClick switch handles the
 * back icon, the submit button and the four pop-up backdrops.
 */
public class RepairsFormActivity extends RHCActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener,View.OnClickListener {

    /**
     * onItemClick treats this position as the add tile; it treats every other position as the
     * index of a picked image to delete.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 上传的图片最大数量
     */
    private int maxImgCount = 7;

    /**
     * Request code for launching ImageGridActivity; onActivityResult appends returned images only
     * when this code arrives together with RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * When this code arrives with RESULT_CODE_BACK, onActivityResult replaces the whole selection
     * with the returned items instead of appending.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    private ImagePickerAdapter adapter;

    /**
     * The adapter holds this same list object, from construction and again through setImages. Its
     * order is both the grid order and the upload order, and deletes and picker results change it
     * in place.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private GlideImageLoader glideImageLoader;

    private PlaceChange placeChange;
    /**
     * Parallel lists filled from the park response. Index i of placeList is a displayed name and
     * index i of placeListId is that park's id, so one row position in the park pop-up picks both.
     */
    private List<String> placeList;
    private List<String>placeListId;
    private PlaceChange repairTypeOneChange;
    /**
     * Parallel first-level name and id lists, cleared and refilled in place on each successful
     * type response. The id at a tapped position becomes the parentId of the second-level request.
     */
    private List<String> repairTypeOneListName;
    private List<String>repairTypeOneListId;
    private PlaceChange repairTypeTwoChange;
    /**
     * Parallel second-level name and id lists. At submit, the id at flagRepairTypeIdIndexTwo is
     * sent as the repair type of the new record.
     */
    private List<String> repairTypeTwoListName;
    private List<String>repairTypeTwoListId;
    private String selectedName;
    /**
     * -1 means no park row has been tapped in this session; a park tap sets it to that row's
     * position.
     */
    private int flagIdIndex = -1;
    /**
     * -1 until a first-level type is tapped. While it is -1 the second-level row refuses to open,
     * and a park tap sets it back to -1.
     */
    private int flagRepairTypeIdIndexOne = -1;
    /**
     * Position in repairTypeTwoListId that submit reads; set by a tap in the second-level pop-up.
     */
    private int flagRepairTypeIdIndexTwo = -1;
    private TextView tv_select_company;
    private LinearLayout ll_select_company;
    private EditText et_companyName;
    private EditText et_personal;
    private EditText et_phoneNumber;
    private EditText et_remark;
    private ImageView iv_back_form;
    private Button bt_to_repairs_list;
    /**
     * Value of the "form" intent extra. When it equals "login", the back icon, system back and a
     * successful submit open MainTwoActivity with form "formRepairsForm" before finishing; any
     * other value only finishes.
     */
    private String form;

    //时间选择
    private RecyclerView rl_left;
    /**
     * Right-hand list of the time pop-up, showing the slots of one day at a time.
     */
    private RecyclerView rl_right;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    private RightAdapter01 rightAdapterCompany;
    private RightAdapter01 rightAdapterRepairOne;
    private RightAdapter01 rightAdapterRepairTwo;
    /**
     * Days shown in the left-hand time list. rightData must stay the same length and in the same
     * order, because a left position is used directly as an index into rightData.
     */
    private ArrayList<String> leftData;
    private ArrayList<ArrayList<String>> rightData;
    /**
     * Holds both daily slots. After the list building in the time handler, this one object is the
     * slot list for every day except a possibly swapped first entry.
     */
    private ArrayList<String> rightDataSingle;
    /**
     * Afternoon-only slot list, swapped in as today's entry when the morning can no longer be
     * booked.
     */
    private ArrayList<String> rightDataSingleOne;
    private LinearLayout ll_appointmentTime;
    private TextView tv_repairTypeOne;
    private TextView tv_repairTypeTwo;
    private LinearLayout ll_repair_type_one;
    private LinearLayout ll_repair_type_two;
    private TextView tv_appointmentTime;
    /**
     * The day last tapped in the left list. A slot tap only sets the appointment once this is
     * non-empty.
     */
    private String timeString;
    private View ll_time_select;
    private View ll_company_select;
    private View ll_repairone_select;
    private View ll_repairtwo_select;
    private RecyclerView rl_company_selector;
    private RecyclerView rl_repairone_selector;
    private RecyclerView rl_repairtwo_selector;
    private View ll_timeSelect_background;
    private View ll_companySelect_background;
    private View ll_repairOneSelect_background;
    private View ll_repairTwoSelect_background;
    private PlaceChange appointmentTimeChange;
    /**
     * Two entries per day, each made of the day text plus a slot. It is rebuilt and trimmed by the
     * same hour rules as leftData.
     */
    private List<String> appointmentTimeList;
    /**
     * Raw park records from the last successful park response, in the same order as placeList.
     */
    private List<GetCompanyIdB06Res_singer>companyList;
    private List<RepairType36ResSingle> repairTypelistOne;
    private List<RepairType36ResSingle> repairTypelistTwo;
    private SelectCompanyAlert selectCompanyAlert;
    /**
     * Id of the chosen park. initView loads it from preferences (an empty string when nothing is
     * stored), and a park tap replaces it and writes it back. It is sent with both type requests
     * and with the repair record.
     */
    private String companyIdSelect;
    /**
     * 0 while the type list for the current park is loading, 1 once its request has finished.
     */
    private int repairTypeOneClick=0;
    /**
     * Loading flag for the second-level list. A first-level tap sets it to 0, and the end of its
     * request sets it to 1, whether the request succeeded or failed.
     */
    private int repairTypeTwoClick=0;
    /**
     * The only HUD reference. The time handler and submit each replace it with a new HUD, so any
     * later cancel acts on whichever HUD the field holds at that moment.
     */
    private ProgressHUD mProgressHUD;
    /**
     * Set when an image upload fails, after the record was already created. The next submit then
     * resumes uploading from uploadFailedIndex into this record instead of posting a new one.
     */
    private String uploadRepairId;
    private int uploadFailedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_form);
        // This HUD stays up until the park list request completes; getCompanyId's handlers
        // cancel it.
        mProgressHUD = ProgressHUD.show(getContext(), "请稍候...", true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        mProgressHUD.show();
        // The order of these calls matters. initWidget and findVB bind views, initdataList creates
        // the lists, and initView then installs handlers that read both.
        initImagePicker();
        initWidget();
        findVB();
        initdataList();
        initView();
        // The park request is sent here. initTimeSelect, which runs next, creates
        // rightAdapterCompany, which the park response handler later fills.
        getCompanyId();
        initTimeSelect();
    }


    /**
     * Binds each pop-up list to its adapter. The three RightAdapter01 instances differ only in the
     * label they write, the pop-up they hide, and the flag (1 park, 2 first-level type, 3
     * second-level type) that decides what a tap updates.
     */
    private void initTimeSelect() {
        LinearLayoutManager linearLayoutManagerLeft = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        leftAdapter = new LeftAdapter();
        rl_left.setLayoutManager(linearLayoutManagerLeft);
        rl_left.setAdapter(leftAdapter);

        LinearLayoutManager linearLayoutManagerRight = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rightAdapter = new RightAdapter();
        rl_right.setLayoutManager(linearLayoutManagerRight);
        rl_right.setAdapter(rightAdapter);

        LinearLayoutManager linearLayoutManagerCompany = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rightAdapterCompany = new RightAdapter01(tv_select_company, ll_company_select,1);
        rl_company_selector.setLayoutManager(linearLayoutManagerCompany);
        rl_company_selector.setAdapter(rightAdapterCompany);

        LinearLayoutManager linearLayoutManagerRepairOne = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rightAdapterRepairOne = new RightAdapter01(tv_repairTypeOne, ll_repairone_select,2);
        rl_repairone_selector.setLayoutManager(linearLayoutManagerRepairOne);
        rl_repairone_selector.setAdapter(rightAdapterRepairOne);

        LinearLayoutManager linearLayoutManagerRepairTwo = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rightAdapterRepairTwo = new RightAdapter01(tv_repairTypeTwo, ll_repairtwo_select,3);
        rl_repairtwo_selector.setLayoutManager(linearLayoutManagerRepairTwo);
        rl_repairtwo_selector.setAdapter(rightAdapterRepairTwo);

        // initView has already loaded companyIdSelect from preferences. So the first-level types
        // for the stored park id are requested here, with level "1" and an empty parentId, without
        // waiting for a park tap.
        if (companyIdSelect!=null){
            Log.e("tag","companyIdSelect:"+companyIdSelect);
            getRepairTypeOne("1","",companyIdSelect);
        }
    }


    /**
     * Caches the form's views in fields. initView and initTimeSelect use these fields, so this
     * must run before both.
     */
    private void findVB() {
        bt_to_repairs_list = (Button) findViewById(R.id.bt_to_repairs_list);
        ll_select_company = (LinearLayout) findViewById(R.id.ll_select_company);
        tv_select_company = (TextView) findViewById(R.id.tv_select_company);
        iv_back_form = (ImageView) findViewById(R.id.iv_back_form);
        et_companyName = (EditText) findViewById(R.id.et_companyName);
        et_personal = (EditText) findViewById(R.id.et_personal);
        et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
        et_remark = (EditText) findViewById(R.id.et_remark);

        ll_appointmentTime = (LinearLayout) findViewById(R.id.ll_appointmentTime);
        ll_repair_type_one = (LinearLayout) findViewById(R.id.ll_repair_type_one);
        ll_repair_type_two = (LinearLayout) findViewById(R.id.ll_repair_type_two);
        tv_repairTypeOne = (TextView) findViewById(R.id.tv_repairTypeOne);
        tv_repairTypeTwo = (TextView) findViewById(R.id.tv_repairTypeTwo);
        tv_appointmentTime = (TextView) findViewById(R.id.tv_appointmentTime);

        rl_left = (RecyclerView) findViewById(R.id.rl_left);
        rl_right = (RecyclerView) findViewById(R.id.rl_right);
        ll_time_select = findViewById(R.id.ll_time_select);
        ll_company_select = findViewById(R.id.ll_company_select);
        ll_repairone_select = findViewById(R.id.ll_repairone_select);
        ll_repairtwo_select = findViewById(R.id.ll_repairtwo_select);
        rl_company_selector = (RecyclerView) findViewById(R.id.rl_company_selector);
        rl_repairone_selector = (RecyclerView) findViewById(R.id.rl_repairone_selector);
        rl_repairtwo_selector = (RecyclerView) findViewById(R.id.rl_repairtwo_selector);
        ll_timeSelect_background = findViewById(R.id.ll_timeSelect_background);
        ll_companySelect_background = findViewById(R.id.ll_companySelect_background);
        ll_repairOneSelect_background = findViewById(R.id.ll_repairOneSelect_background);
        ll_repairTwoSelect_background = findViewById(R.id.ll_repairTwoSelect_background);
    }

    private void initView() {
        // form is read once here; every later exit path tests this stored value.
        form = getIntent().getStringExtra("form");
        if (form==null){
            Log.e("tag","form==null");
        }else {
            Log.e("tag","form :"+form);
        }
        // The merchant name and contact come from the values saved at the last submit, and the
        // phone from the stored login phone. Missing keys give empty fields.
        SharedPreferences config = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        String address = config.getString("address", "");
        String personnalName = config.getString("personnalName", "");
        String phonenumber = config.getString("loginphonenumber", "");
        String companyNameSelect=config.getString("companyNameSelect","");
        companyIdSelect=config.getString("companyIdSelect","");
        // The park label keeps its layout text unless an earlier park tap saved a name.
        if (!"".equals(companyNameSelect)){
            tv_select_company.setText(companyNameSelect);
        }
        et_companyName.setText(address);
        et_personal.setText(personnalName);
        et_phoneNumber.setText(phonenumber);

        // Caps the merchant name and the contact at 10 characters and the remark at 60; no filter
        // is set on the phone field here.
        et_companyName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        et_personal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
        bt_to_repairs_list.setOnClickListener(this);
        iv_back_form.setOnClickListener(this);

        ll_timeSelect_background.setOnClickListener(this);
        ll_companySelect_background.setOnClickListener(this);
        ll_repairOneSelect_background.setOnClickListener(this);
        ll_repairTwoSelect_background.setOnClickListener(this);

        ll_select_company.getParent().requestDisallowInterceptTouchEvent(true);
        // This handler runs on every touch event, not only on taps, and returns false so the row's
        // normal touch handling still runs. With no parks loaded it shows a toast instead of
        // opening the pop-up.
        ll_select_company.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (placeList==null||placeList.size()==0){
                    ToastUtils.showShort(RepairsFormActivity.this,"暂无可选园区！");
                }else {
                    ll_company_select.setVisibility(View.VISIBLE);

                }
                return false;
            }
        });

        ll_repair_type_one.getParent().requestDisallowInterceptTouchEvent(true);
        ll_repair_type_one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A park counts as chosen if a row was tapped or companyIdSelect is non-null.
                // While repairTypeOneClick is 0 the shared HUD is shown again and the pop-up stays
                // closed; the user must touch again after the request ends.
                if (flagIdIndex==-1&&companyIdSelect==null){
                    ToastUtils.showShort(RepairsFormActivity.this,"请选择园区！");
                }else {
                    if (repairTypeOneClick==0){
                        mProgressHUD.show();
                    }else {
                        // Once loading has finished, an empty list, as left by a failed request or
                        // a park with no types, gives a toast instead of an empty pop-up.
                        if (repairTypeOneListName==null||repairTypeOneListName.size()==0){
                            ToastUtils.showShort(RepairsFormActivity.this,"暂无可选报修类型！");
                        }else {
                            ll_repairone_select.setVisibility(View.VISIBLE);
                        }
                    }

                }
                return false;
            }
        });

        ll_repair_type_two.getParent().requestDisallowInterceptTouchEvent(true);
        ll_repair_type_two.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The second-level list needs a park and a chosen first-level type, because its
                // request sends that type's id as parentId.
                if (flagIdIndex==-1&&companyIdSelect==null){
                    ToastUtils.showShort(RepairsFormActivity.this,"请选择园区！");
                }else if (flagRepairTypeIdIndexOne==-1){
                    ToastUtils.showShort(RepairsFormActivity.this,"请选择报修类别！");
                }else {
                    if (repairTypeTwoClick==0){
                        mProgressHUD.show();
                    }else {
                        if (repairTypeTwoListName==null||repairTypeTwoListName.size()==0){
                            ToastUtils.showShort(RepairsFormActivity.this,"暂无可报修子类！");
                        }else {
                            ll_repairtwo_select.setVisibility(View.VISIBLE);
                        }
                    }

                }
                return false;
            }
        });

        ll_appointmentTime.getParent().requestDisallowInterceptTouchEvent(true);
        ll_appointmentTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN continues. Otherwise the move and up events of the same touch
                // would each rebuild the lists and create another HUD.
                if (event.getAction()!=MotionEvent.ACTION_DOWN){
                    return false;
                }
                // The new HUD replaces the field; the timer at the end of this handler cancels it.
                mProgressHUD = ProgressHUD.show(getContext(), "请稍候...", true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                mProgressHUD.show();
                Log.e("tag","获取当前年月日 "+DateUtils.StringData());
                Log.e("tag","根据当前日期获得是星期几 "+DateUtils.getWeek(DateUtils.StringData()));
                Log.e("tag","获取今天往后一周的日期（几月几号） "+DateUtils.getSevendate().toString());
                Log.e("tag","获取今天往后一周的集合 "+ DateUtils.get7week().toString());
                Log.e("tag","获取今天往后一周的集合02 "+ DateUtils.get7date().toString());
                Log.e("tag","将时间戳转换为时间 "+DateUtils.stampToDate(String.valueOf(System.currentTimeMillis())));

                // The hour comes from characters 10 to 12 of the formatted current timestamp,
                // trimmed before parsing, so it depends on DateUtils.stampToDate putting the hour
                // at that position.
                StringBuffer Datetime=new StringBuffer(DateUtils.stampToDate(String.valueOf(System.currentTimeMillis())));
                String hour=Datetime.substring(10,13);//获取当前小时值
                Log.e("tag","当前小时："+hour);

                // All three lists are cleared because each touch-down builds them from scratch;
                // without this, days would pile up each time the picker opens.
                leftData.clear();
                rightData.clear();
                appointmentTimeList.clear();

                // get7date is called again on each pass. leftData gains one entry per returned
                // day, and appointmentTimeList gains two.
                for (int i =0;i<DateUtils.get7date().size();i++){
                    leftData.add(DateUtils.get7date().get(i));
                    // Every day points to the same rightDataSingle instance. Later edits must swap
                    // an entry's reference, as the 10-to-15 o'clock branch below does with
                    // rightData.set(0, ...), and never remove items from the shared list, or every
                    // day would lose that slot.
                    rightData.add(rightDataSingle);
                    appointmentTimeList.add(DateUtils.get7date().get(i)+"     09:00-12:00");
                    appointmentTimeList.add(DateUtils.get7date().get(i)+"     13:30-17:00");
                }

                    Log.e("tag","rightData  01："+rightData.toString());
                    Log.e("tag","appointmentTimeList 完整版："+appointmentTimeList.toString());

                    //根据当前时间动态修改可选时间
                    //1、当前时间小于10（可以发布今日上下午所有班次）
                if (Integer.valueOf(hour.trim()) <10){
                    Log.e("tag","if (Integer.valueOf(hour.trim()) < 10)");
                    appointmentTimeList.remove(appointmentTimeList.size()-1);//去掉appointmentTimeList中最后一个数值
                    appointmentTimeList.remove(appointmentTimeList.size()-1);
                    leftData.remove(leftData.size()-1);
                    rightData.remove(rightData.size()-1);
                }else if (Integer.valueOf(hour.trim()) >=10&&Integer.valueOf(hour.trim()) <15){
                    //2、当前时间大于等于10,小于15（可以发布今日下午所有班次）
                    Log.e("tag","else if (Integer.valueOf(hour.trim()) >=10&&Integer.valueOf(hour.trim()) < 15)");

                    Log.e("tag","rightData 03："+rightData.toString());
                    // Between 10 and 15, today loses its morning slot. The first flat entry and
                    // the last day's two entries go, rightData's first entry is swapped to the
                    // afternoon-only list, and the last day is dropped. With 7 days, 6 remain and
                    // the flat list drops from 14 entries to 11.
                    appointmentTimeList.remove(0);//去掉appointmentTimeList中第一个数值
                    appointmentTimeList.remove(appointmentTimeList.size()-1);
                    appointmentTimeList.remove(appointmentTimeList.size()-1);
                    leftData.remove(leftData.size()-1);
                    Log.e("tag"," rightData.get(0)："+rightData.get(0).toString());
                    Log.e("tag"," rightData.get(0).get(0)："+rightData.get(0).get(0).toString());
                    rightData.set(0,rightDataSingleOne);
                    Log.e("tag","rightData 04："+rightData.toString());
                    rightData.remove(rightData.size()-1);
                    Log.e("tag","rightData 05："+rightData.toString());
                }else if (Integer.valueOf(hour.trim()) >=15&&Integer.valueOf(hour.trim()) <=24){
                    //3、当前时间大于等于15（今日不可选，从明天起一周可选）
                    Log.e("tag","else if(Integer.valueOf(hour.trim()) >=15&&Integer.valueOf(hour.trim()) <=24)");
                    // From 15 on, today is dropped entirely: its two flat entries, its day and its
                    // slot list. The window starts at the second returned day; with 7 days, that
                    // leaves 6 days and 12 flat entries.
                    appointmentTimeList.remove(0);//去掉appointmentTimeList中第一个数值
                    appointmentTimeList.remove(0);
                    leftData.remove(0);
                    rightData.remove(0);
                }
                    Log.e("tag","rightData  02："+rightData.toString());
                    Log.e("tag","appointmentTimeList 筛选后的："+appointmentTimeList.toString());
                    Log.e("tag","leftData："+leftData.toString());
                    Log.e("tag","rightData："+rightData.toString());
                    // The right list starts on the first remaining day's slots. timeString is only
                    // set when a day is tapped, so tapping a slot first shows the choose-a-date
                    // toast.
                    leftAdapter.setmDataList(leftData);
                    rightAdapter.setmDataList(rightData.get(0));
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();

                // The 1000 ms interval is longer than the 500 ms total, so the timer works as a
                // half-second delay. onFinish then closes this HUD and shows the time pop-up.
                CountDownTimer cdt = new CountDownTimer(500,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        mProgressHUD.cancel();
                        ll_time_select.setVisibility(View.VISIBLE);
                    }
                };
                cdt.start();
                return false;
            }
        });

        // The four listeners registered with this alert only overwrite the park label with fixed
        // text. They leave companyIdSelect and flagIdIndex unchanged, so the type requests still
        // use the previous park id.
        selectCompanyAlert = new SelectCompanyAlert(this);
        View.OnClickListener onClickHaerbin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               tv_select_company.setText("示例园区A");
            }
        };
        View.OnClickListener onClickYingchuan = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_select_company.setText("示例园区B");
            }
        };
        View.OnClickListener onClickNanjing = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_select_company.setText("示例园区C");
            }
        };
        View.OnClickListener onClickQiqihaer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_select_company.setText("示例园区D");
            }
        };
        selectCompanyAlert.setOnClickListeners(onClickHaerbin,
                onClickYingchuan,
                onClickNanjing,
                onClickQiqihaer
        );
    }

    /**
     * Loads the first-level names into repairTypeOneChange, using each name as both id and label.
     * On acceptance it maps the chosen name back to its index. The loop does not stop at the first
     * match, so duplicate names resolve to the last matching index.
     */
    private void initRepairTypeOneChange() {
        repairTypeOneChange.putAll(repairTypeOneListName, new ListViewSelector.Format<String>() {
            @Override
            public ListViewSelector.Item format(String t) {
                ListViewSelector.Item item = new ListViewSelector.Item();
                item.setId(t);
                item.setName(t);
                return item;
            }
        });
        repairTypeOneChange.setAcceptor(new RHCAcceptor.Acceptor1<ListViewSelector.Item>() {
            @Override
            public void accept(ListViewSelector.Item item, boolean isRunOnUiThread) {
                selectedName = item.getName();
                // The loop is bounded by repairTypelistOne's size but reads repairTypeOneListName;
                // both have the same length because the response handler fills the names from that
                // list.
                for (int i = 0; i<repairTypelistOne.size(); i++) {
                    if (repairTypeOneListName.get(i).equals(selectedName)) {
                        flagRepairTypeIdIndexOne=i;
                        repairTypeTwoClick=0;
                    }
                }
                tv_repairTypeOne.setText(selectedName);

            }
        });
    }

    /**
     * Same setup for the second level. Acceptance records the index of the chosen name and sets
     * the second-level label.
     */
    private void initRepairTypeTwoChange() {
        repairTypeTwoChange.putAll(repairTypeTwoListName, new ListViewSelector.Format<String>() {
            @Override
            public ListViewSelector.Item format(String t) {
                ListViewSelector.Item item = new ListViewSelector.Item();
                item.setId(t);
                item.setName(t);
                return item;
            }
        });
        repairTypeTwoChange.setAcceptor(new RHCAcceptor.Acceptor1<ListViewSelector.Item>() {
            @Override
            public void accept(ListViewSelector.Item item, boolean isRunOnUiThread) {
                // A null name list gives a toast and records no selection.
                if (repairTypeTwoListName==null){
                    ToastUtils.showShort(RepairsFormActivity.this,"无报修类型！");
                }else {
                    selectedName = item.getName();
                    for (int i = 0; i<repairTypelistTwo.size(); i++) {
                        if (repairTypeTwoListName.get(i).equals(selectedName)) {
                            flagRepairTypeIdIndexTwo=i;
                        }
                    }
                    tv_repairTypeTwo.setText(selectedName);
                }
            }
        });
    }

    /**
     * Configures the ImagePicker instance before any picking. The select limit set here is only
     * the starting value, because onItemClick sets a new limit before each pick.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        glideImageLoader = new GlideImageLoader();
        imagePicker.setImageLoader(glideImageLoader);   //设置图片加载器
        imagePicker.setShowCamera(true);                //显示拍照按钮
        imagePicker.setCrop(false);                     //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImgCount);        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }

    /**
     * Builds the four-column image grid. The adapter receives maxImgCount and the same list object
     * that selImageList holds.
     */
    private void initWidget() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates every list that the handlers and responses later append to or clear. The time lists
     * must exist before the first touch on the appointment row.
     */
    private void initdataList() {
        placeList=new ArrayList<>();
        placeListId=new ArrayList<>();
        repairTypeOneListName=new ArrayList<>();
        repairTypeOneListId=new ArrayList<>();
        repairTypeTwoListName=new ArrayList<>();
        repairTypeTwoListId=new ArrayList<>();
        appointmentTimeList=new ArrayList<>();

        leftData=new ArrayList<>();
        rightData=new ArrayList<>();
        rightDataSingle=new ArrayList<>();
        rightDataSingleOne =new ArrayList<>();

        // The slot strings added here are the texts shown in the right-hand list and appended to
        // the chosen day in the appointment label.
        rightDataSingle.add("09:00-12:00");
        rightDataSingle.add("13:30-17:00");
        rightDataSingleOne.add("13:30-17:00");

    }

    /**
     * Requests the parks for the personId stored in preferences. A reply with respCode "200"
     * appends each park's name and id at matching indexes, gives the name list to the park
     * adapter, and cancels the HUD shown in onCreate.
     */
    private void getCompanyId() {
        //获取园区列表
        SharedPreferences config = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        String personId = config.getString("personId", "");
        String merchantId = config.getString("merchantId", "");
        final getCompanyIdB06Req getCompanyID = new getCompanyIdB06Req(NetURL.authCode, personId, NetURL.terminalId, NetURL.ver);
        Log.e("TAG","getCompanyID :"+getCompanyID.toString());
        Response.Listener<JSONObject> getCompanyidListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String resJson = response.toString();
                Log.e("TAG", "resJson getCompanyID:" + resJson);
                Gson gson = GsonFactory.getGson();
                GetCompanyIdB06Res getCompanyIdB06Res = gson.fromJson(resJson, GetCompanyIdB06Res.class);
                Log.e("TAG", "getCompanyIdB06Res :" + getCompanyIdB06Res.toString());

                    // respCode is compared with the string "200". The lists are only appended to,
                    // never cleared here, so a second call would add a second copy of each park.
                    if (getCompanyIdB06Res.respCode != null&&getCompanyIdB06Res.respCode.equals("200")) {
                    Log.e("TAG","resJson getCompanyIdB06Res:"+resJson);
                        Log.e("TAG","getCompanyIdB06Res.toString() :"+getCompanyIdB06Res.toString());
                        companyList=getCompanyIdB06Res.company;
                        for (int i =0 ;i<getCompanyIdB06Res.company.size();i++){
                            placeList.add(getCompanyIdB06Res.company.get(i).name);
                        }
                        for (int i =0 ;i<getCompanyIdB06Res.company.size();i++){
                            placeListId.add(getCompanyIdB06Res.company.get(i).id);
                        }
                        // The park adapter now reads placeList itself, so the pop-up rows are the
                        // parks in response order and a row position also indexes placeListId.
                        rightAdapterCompany.setmDataList(placeList);
                        mProgressHUD.cancel();
                    }else if (getCompanyIdB06Res.respCode != null) {
                        mProgressHUD.cancel();
                        Toast.makeText(getApplicationContext(), getCompanyIdB06Res.respMsg, Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "getCompanyIdB06Res.resCode:" +getCompanyIdB06Res.respCode );
                    }else{
                    Log.e("TAG", "registB03.resCode:验证码错误");
                }
            }
        };
        // On a network failure the HUD closes and a toast appears. The park list stays empty, so
        // touching the park row then reports that no parks are available.
        Response.ErrorListener getCompanyidErrorListener = new Response.ErrorListener() {



            @Override
            public void onErrorResponse(VolleyError error) {

                mProgressHUD.cancel();
                Toast.makeText(RepairsFormActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                Log.e("TAG", error.getMessage(), error);
            }
        };
        NetUtil.RequestNetvoid(this, getCompanyID, NetURL.URLB06getcompanyid, getCompanyidListener, getCompanyidErrorListener);
    }

    /**
     * Requests the types at the given level for one park; the callers pass level "1" and an empty
     * parentId. On success it refills the first-level lists in place and redraws the adapter.
     * Every outcome, including network errors, sets repairTypeOneClick to 1, so the first-level
     * row stops treating the list as loading.
     */
    public void getRepairTypeOne(String level,String parentId,String companyIdSelect){
        //获取报修类型
        final RepairType36Req repairType36Req = new RepairType36Req(NetURL.authCode, companyIdSelect, level,parentId, NetURL.terminalId);
        Log.e("TAG","repairType36Req.toString:"+repairType36Req.toString());
        Response.Listener<JSONObject> repairTypeListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG","已获取数据");


                String resJson = response.toString();
                Log.e("TAG", "resJson repairType36Req:" + resJson);
                Gson gson = GsonFactory.getGson();
                RepairType36Res repairType36Res = gson.fromJson(resJson, RepairType36Res.class);
                Log.e("TAG", "repairType36Res :" + repairType36Res.toString());
                if (repairType36Res.respCode != null&&repairType36Res.respCode.equals("200")) {
                    repairTypelistOne=repairType36Res.list;
                    // Clearing in place, rather than assigning new lists, keeps
                    // rightAdapterRepairOne's reference to repairTypeOneListName valid.
                    repairTypeOneListName.clear();
                    repairTypeOneListId.clear();
                    for (int i=0;i<repairTypelistOne.size();i++){
                        repairTypeOneListName.add(repairTypelistOne.get(i).typeName);
                        repairTypeOneListId.add(repairTypelistOne.get(i).typeId);
                    }
                    rightAdapterRepairOne.setmDataList(repairTypeOneListName);
                    rightAdapterRepairOne.notifyDataSetChanged();
                    mProgressHUD.cancel();
                    repairTypeOneClick=1;
                }else if(repairType36Res!=null&&repairType36Res.respMsg != null){
                    mProgressHUD.cancel();
                    repairTypeOneClick=1;
                    Toast.makeText(RepairsFormActivity.this, repairType36Res.respMsg, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "repairType36Res.resCode:" + repairType36Res.respCode);
                }else {
                    mProgressHUD.cancel();
                    repairTypeOneClick=1;
                    Toast.makeText(RepairsFormActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Errors only log. Setting the flag to 1 lets the next touch open or report the current
        // list instead of showing the HUD again.
        Response.ErrorListener repairTypeErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressHUD.cancel();
                repairTypeOneClick=1;
                Log.e("TAG", error.getMessage(), error);
            }
        };
        Log.e("TAG","开始请求数据");
        NetUtil.RequestNetvoid(this, repairType36Req, NetURL.URL36repairtype, repairTypeListener, repairTypeErrorListener);
    }

    /**
     * Same flow for the second level. The caller passes level "2" and the chosen first-level id as
     * parentId. Every outcome sets repairTypeTwoClick to 1.
     */
    public void getRepairTypeTwo(String level,String parentId,String companyIdSelect){
        //获取报修子类
        final RepairType36Req repairType36ReqTwo = new RepairType36Req(NetURL.authCode, companyIdSelect, level,parentId, NetURL.terminalId);
        Log.e("TAG","repairType36ReqTwo.toString:"+repairType36ReqTwo.toString());
        Response.Listener<JSONObject> repairTypeListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG","已获取数据");
                String resJson = response.toString();
                Log.e("TAG", "resJson repairType36ReqTwo:" + resJson);
                Gson gson = GsonFactory.getGson();
                RepairType36Res repairType36Res = gson.fromJson(resJson, RepairType36Res.class);
                Log.e("TAG", "repairType36Res :" + repairType36Res.toString());
                if (repairType36Res.respCode != null&&repairType36Res.respCode.equals("200")) {
                    repairTypelistTwo=repairType36Res.list;
                    Log.e("tag","713 03:");
                    // Clearing in place keeps rightAdapterRepairTwo, which holds this same name
                    // list, showing the refilled rows after the notify below.
                    repairTypeTwoListName.clear();
                    repairTypeTwoListId.clear();
                    Log.e("tag","713 04:");
                    for (int i=0;i<repairTypelistTwo.size();i++){
                        repairTypeTwoListName.add(repairTypelistTwo.get(i).typeName);
                        repairTypeTwoListId.add(repairTypelistTwo.get(i).typeId);
                    }
                    Log.e("tag","713 05:");
                    rightAdapterRepairTwo.setmDataList(repairTypeTwoListName);
                    rightAdapterRepairTwo.notifyDataSetChanged();
                    Log.e("tag","713 06:");
                    mProgressHUD.cancel();
                    repairTypeTwoClick=1;
                }else if(repairType36Res!=null&&repairType36Res.respMsg != null){
                    mProgressHUD.cancel();
                    repairTypeTwoClick=1;
                    Toast.makeText(RepairsFormActivity.this, repairType36Res.respMsg, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "repairType36Res.resCode:" + repairType36Res.respCode);
                }else {
                    mProgressHUD.cancel();
                    repairTypeTwoClick=1;
                    Toast.makeText(RepairsFormActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener repairTypeErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressHUD.cancel();
                repairTypeTwoClick=1;
                Log.e("TAG", error.getMessage(), error);
            }
        };
        Log.e("TAG","开始请求数据");
        NetUtil.RequestNetvoid(this, repairType36ReqTwo, NetURL.URL36repairtype, repairTypeListener, repairTypeErrorListener);
    }



    /**
     * Fills placeChange with the park names and, on acceptance, finds the chosen name's index and
     * resets the first-level loading flag. The loop uses companyList's size, which equals
     * placeList's size after one successful park response.
     */
    private  void initSelectCompany(){
        placeChange.putAll(placeList, new ListViewSelector.Format<String>() {
            @Override
            public ListViewSelector.Item format(String t) {
                ListViewSelector.Item item = new ListViewSelector.Item();
                item.setId(t);
                item.setName(t);
                return item;
            }
        });
        placeChange.setAcceptor(new RHCAcceptor.Acceptor1<ListViewSelector.Item>() {
            @Override
            public void accept(ListViewSelector.Item item, boolean isRunOnUiThread) {
                selectedName = item.getName();
                //获取选中的地点的名字
                for (int i = 0; i<companyList.size(); i++) {
                    if (placeList.get(i).equals(selectedName)) {
                        flagIdIndex=i;
                        repairTypeOneClick=0;
                    }
                }
                tv_select_company.setText(selectedName);
            }
        });
    }



    /**
     * The add tile limits the picker to the remaining capacity: with 7 allowed and 5 chosen, only
     * 2 more can be picked. Any other position asks for confirmation before removing that image.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //询问是否删除该图片
                AlertDialog.Builder builder = new AlertDialog.Builder(RepairsFormActivity.this);
                builder.setTitle("提示");
                builder.setMessage("要删除这张照片吗？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // position was captured when the tile was tapped. A negative position
                        // other than -1 reaches this branch but removes nothing.
                        if (position >= 0) {
                            selImageList.remove(position);
                            Log.e("tag","运行了 selImageList.remove(position); ");
                            Log.e("tag","运行了 selImageList.remove(position) position= "+position);
                            Log.e("tag","运行了 selImageList.remove(position) selImageList.size()= "+selImageList.size());

                        }

                        if (selImageList.size() >= 0) {
                            // The adapter is given the updated list and redrawn, so the grid
                            // matches selImageList after the removal.
                            adapter.setImages(selImageList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                builder.show();

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null){
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_repairs_form;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        // A backdrop tap hides only its own pop-up. The selections made inside it are kept.
        switch (v.getId()){
            case R.id.iv_back_form:
                // Matches onBackPressed and the post-submit timers, so every exit path handles
                // form the same way.
                if (form!=null&&form.equals("login")){
                    Intent intent = new Intent(this, MainTwoActivity.class);
                    intent.putExtra("form","formRepairsForm");
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }

                break;
            case R.id.bt_to_repairs_list:
                // All fields are read before validation. companyName and companyNameNum both come
                // from et_companyName, so the shop-number check and the merchant-name check test
                // the same text.
                final String companyName=et_companyName.getText().toString().trim();//商户名称
                final String personnalName=et_personal.getText().toString().trim();//联系人
                final String phoneNumber=et_phoneNumber.getText().toString().trim();//手机号码
                final String remark=et_remark.getText().toString().trim();//报修内容
                final String select_company=tv_select_company.getText().toString();//园区
                String repairTypeOne=tv_repairTypeOne.getText().toString().trim();//报修类型
                String repairTypeTwo=tv_repairTypeTwo.getText().toString().trim();//报修子类
                String companyNameNum=et_companyName.getText().toString().trim();//商铺号

                // Checks run in this order, and the first failure shows a toast and stops:
                // first-level type, second-level type, shop number, merchant name and its
                // characters, park, phone, contact and its characters, then at least one image. A
                // label still reading "请选择" counts as not chosen.
                if (repairTypeOne==null||repairTypeOne.equals("")||repairTypeOne.equals("请选择")){
                    Toast.makeText(getApplicationContext(),"请选择报修类别！",Toast.LENGTH_SHORT).show();
                }else {
                    if (repairTypeTwo==null||repairTypeTwo.equals("")||repairTypeTwo.equals("请选择")){
                        Toast.makeText(getApplicationContext(),"请选择报修子类！",Toast.LENGTH_SHORT).show();
                    }else {
                        if (companyNameNum==null||companyNameNum.equals("")){
                            Toast.makeText(getApplicationContext(),"请输入商铺号！",Toast.LENGTH_SHORT).show();
                        }else {
                                if (companyName==null||"".equals(companyName)){
                                    Toast.makeText(getApplicationContext(),"请输入商户名称！",Toast.LENGTH_SHORT).show();
                                }else {
                                    // Any character for which CommonUtil.isXmlCharacter
                                    // returns false rejects the whole merchant name.
                                    for (int i =0;i<companyName.length();i++){
                                        if (!CommonUtil.isXmlCharacter(companyName.charAt(i))){
                                            ToastUtils.showShort(this,"请重新输入商户名称！");
                                            return;
                                        }
                                    }
                                    Log.e("tag","标记05 :");
                                    // The park check tests only the label text, not
                                    // companyIdSelect.
                                    if (select_company.equals("请选择")){
                                        Toast.makeText(getApplicationContext(),"请选择园区！",Toast.LENGTH_SHORT).show();
                                    }else {
                                        //判断手机号是否合法
                                        if (!CheckUtil.checkPhoneNumber(phoneNumber)) {
                                            Toast.makeText(getApplicationContext(), "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (!CheckEmailUtil.isMobileNO(phoneNumber)) {
                                                Toast.makeText(getApplicationContext(), "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (personnalName==null||"".equals(personnalName)){
                                                    Toast.makeText(getApplicationContext(),"请输入联系人！",Toast.LENGTH_SHORT).show();
                                                }else {
                                                    // Any character for which CommonUtil.isXmlCharacter
                                                    // returns false rejects the contact name, using the
                                                    // same rule as for the merchant name.
                                                    for (int i =0;i<personnalName.length();i++){
                                                        if (!CommonUtil.isXmlCharacter(personnalName.charAt(i))){
                                                            ToastUtils.showShort(this,"请重新输入联系人姓名！");
                                                            return;
                                                        }
                                                    }
                                                    // At least one image is required, so the no-image
                                                    // success branch inside the response handler only
                                                    // runs if the list empties while the request is
                                                    // pending.
                                                    if (selImageList==null||selImageList.size()==0){
                                                        ToastUtils.showShort(this,"请上传图片！");
                                                    }else {
                                                        Log.e("tag","标记04 :");
                                                        Log.e("tag","标记06 :");
                                                        for (int i =0;i<selImageList.size();i++){
                                                            Log.e("tag","第"+i+"张 :");
                                                            Log.e("tag","selImageList.path :"+selImageList.get(i).path);
                                                            Log.e("tag","selImageList.name :"+selImageList.get(i).name);
                                                            Log.e("tag","selImageList.size :"+selImageList.get(i).size);
                                                            Log.e("tag","selImageList.mimeType :"+selImageList.get(i).mimeType);
                                                            Log.e("tag","selImageList.addTime :"+selImageList.get(i).addTime);
                                                            File file = new File(selImageList.get(i).path);
                                                            Log.e("tag","file.path :"+file.getPath());
                                                            Log.e("tag","file.getName :"+file.getName() );
                                                            Log.e("tag","file.getAbsolutePath :"+file.getAbsolutePath());
                                                            Log.e("tag","file.getParent :"+ file.getParent());
                                                            Log.e("tag","file.length :"+file.length() );
                                                        }
                                                        Log.e("tag","标记01 :");
                                                        // Clickable and enabled are both turned off so that
                                                        // a second record cannot be posted while this one is
                                                        // pending. The failure branches below turn both back
                                                        // on so the user can retry.
                                                        bt_to_repairs_list.setClickable(false);
                                                        bt_to_repairs_list.setEnabled(false);
                                                            mProgressHUD = ProgressHUD.show(getContext(), "请稍候...", true, false, new DialogInterface.OnCancelListener() {
                                                                @Override
                                                                public void onCancel(DialogInterface dialog) {
                                                                }
                                                            });
                                                            mProgressHUD.show();
                                                            Log.e("tag","标记02 :");
                                                            // This is the resume path. With 4 images and a
                                                            // failure at index 2, images 2 and 3 are sent to the
                                                            // existing record and no new record is posted. If
                                                            // the selection has shrunk to 2 or fewer, the index
                                                            // is out of range and a new record is posted
                                                            // instead.
                                                            if (uploadRepairId!=null&&uploadFailedIndex<selImageList.size()){
                                                                upLoadImage(uploadRepairId,new File(selImageList.get(uploadFailedIndex).path),selImageList,new NetUtils(RepairsFormActivity.this),uploadFailedIndex,selImageList.size());
                                                                return;
                                                            }
                                                            // The merchant name and contact are saved before
                                                            // sending, so initView prefills them next time; the
                                                            // phone is not saved here.
                                                            SharedPreferences config = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
                                                            String personId = config.getString("personId", "");
                                                            String merchantId = config.getString("merchantId", "");
                                                            SharedPreferences.Editor edit = config.edit();
                                                            edit.putString("address", companyName);
                                                            edit.putString("personnalName", personnalName);
                                                            edit.commit();
                                                            Log.e("tag","标记03 :");
                                                            // The record carries the shop number, park id,
                                                            // remark, merchant and person ids from preferences,
                                                            // the contact, the phone, and the chosen
                                                            // second-level type id looked up by
                                                            // flagRepairTypeIdIndexTwo. Two arguments are passed
                                                            // as empty strings.
                                                            final RepairAdd35Req repairAdd35Req = new RepairAdd35Req(companyNameNum,NetURL.authCode, companyIdSelect,
                                                                    remark, merchantId,personnalName,
                                                                    personId,phoneNumber, NetURL.terminalId,"","",
                                                                    repairTypeTwoListId.get(flagRepairTypeIdIndexTwo));

                                                            Log.e("TAG", " repairAdd35Req:" + repairAdd35Req.toString());
                                                            Response.Listener<JSONObject> repairAddListener = new Response.Listener<JSONObject>() {
                                                                @Override
                                                                public void onResponse(JSONObject response) {
                                                                    String resJson = response.toString();
                                                                    Log.e("TAG", "resJson repairAddListener:" + resJson);
                                                                    Gson gson = GsonFactory.getGson();
                                                                    RepairAdd35Res repairAdd35Res = gson.fromJson(resJson, RepairAdd35Res.class);
                                                                    // On "200", uploads start at index 0 using the id
                                                                    // returned for the new record. The upload chain then
                                                                    // owns the HUD, the success toast and the closing of
                                                                    // the screen.
                                                                    if (repairAdd35Res != null && "200".equals(repairAdd35Res.respCode)) {
                                                                        NetUtils netUtils = new NetUtils(RepairsFormActivity.this);
                                                                            //图片上传
                                                                        List<String> stringList=new ArrayList<>();

                                                                        Log.e("TAG","selImageList.size():"+selImageList.size());
                                                                        Log.e("TAG","repairAdd35Res.id:"+repairAdd35Res.id);
                                                                        //循环上传图片
                                                                        if (selImageList!=null&&selImageList.size()!=0){
                                                                            upLoadImage(repairAdd35Res.id,new File(selImageList.get(0).path),selImageList,netUtils,0,selImageList.size());
                                                                        }else {
                                                                            mProgressHUD.cancel();
                                                                            ToastWithIcon.init(RepairsFormActivity.this)
                                                                                    .setContentText("提交成功")
                                                                                    .setIcon(R.drawable.ic_rhc_right)
                                                                                    .showAtActivity(RepairsFormActivity.this);

                                                                            // A half-second delay lets the success toast appear
                                                                            // before the screen closes or navigates.
                                                                            CountDownTimer cdt = new CountDownTimer(500,1000) {
                                                                                @Override
                                                                                public void onTick(long millisUntilFinished) {
                                                                                }

                                                                                @Override
                                                                                public void onFinish() {

                                                                                    if (form!=null&&form.equals("login")){
                                                                                        Intent intent = new Intent(RepairsFormActivity.this, MainTwoActivity.class);
                                                                                        intent.putExtra("form","formRepairsForm");
                                                                                        startActivity(intent);
                                                                                        finish();
                                                                                    }else {
                                                                                        finish();
                                                                                    }
                                                                                }
                                                                            };
                                                                            cdt.start();

                                                                        }
                                                                    } else if (repairAdd35Res != null&&repairAdd35Res.respCode != null&&repairAdd35Res.respMsg != null) {
                                                                        mProgressHUD.cancel();
                                                                        bt_to_repairs_list.setClickable(true);
                                                                        bt_to_repairs_list.setEnabled(true);
                                                                        Log.e("TAG", "repairAdd35Res.resCode:" + repairAdd35Res.respCode);
                                                                        Toast.makeText(RepairsFormActivity.this, repairAdd35Res.respMsg, Toast.LENGTH_SHORT).show();
                                                                    } else {
                                                                        mProgressHUD.cancel();
                                                                        bt_to_repairs_list.setClickable(true);
                                                                        bt_to_repairs_list.setEnabled(true);
                                                                        Toast.makeText(RepairsFormActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }
                                                            };

                                                            // A network error cancels the HUD and re-enables the
                                                            // button; apart from the log, the user gets no
                                                            // message.
                                                            Response.ErrorListener repairAddErrorListener = new Response.ErrorListener() {
                                                                @Override
                                                                public void onErrorResponse(VolleyError error) {
                                                                    mProgressHUD.cancel();
                                                                    bt_to_repairs_list.setClickable(true);
                                                                    bt_to_repairs_list.setEnabled(true);
                                                                    Log.e("TAG", error.getMessage(), error);
                                                                }
                                                            };

                                                            NetUtil.RequestNetvoid(this, repairAdd35Req, NetURL.URL35repairAdd, repairAddListener, repairAddErrorListener);

                                                    }
                                                }

                                            }
                                        }
                                    }

                            }
                        }

                    }
                }
                break;
            case R.id.ll_timeSelect_background:
                // Hides the time pop-up. The chosen appointment label and timeString are kept.
                ll_time_select.setVisibility(View.GONE);
                break;
            case R.id.ll_companySelect_background:
                ll_company_select.setVisibility(View.GONE);
                break;
            case R.id.ll_repairOneSelect_background:
                ll_repairone_select.setVisibility(View.GONE);
                break;
            case R.id.ll_repairTwoSelect_background:
                ll_repairtwo_select.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 上传单个图片，成功后继续上传下一张
     */
    public void upLoadImage(final String id, File file, final ArrayList<ImageItem> selImageList, final NetUtils netUtils, final int index, final int size) {
        // Posts one file as the multipart field "file", with owner_id set to the repair id and
        // owner_code "repair". Uploads run one at a time: the next starts only from this upload's
        // success callback, so a failure stops the chain at index.
        if (file != null) {
            Map<String, String> formParams = new HashMap<>();
            formParams.put("authCode", NetURL.authCode);
            formParams.put("terminalId", NetURL.terminalId);
            formParams.put("owner_id", id);
            formParams.put("owner_code", "repair");
            netUtils.uploadImage(NetURL.URLB43postimage, formParams, "file", file, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String resJson = response.toString();
                    Log.e("TAG", "resJson uploadImage:" + resJson);
                    Gson gson = GsonFactory.getGson();
                    Publish05Res publish05Res01 = gson.fromJson(resJson, Publish05Res.class);
                    Log.e("TAG", "publish05Res01.toString:" + publish05Res01.toString());
                    // nextIndex counts the images uploaded so far. With three images, uploads run
                    // for indexes 0, 1 and 2, and after the third success nextIndex is 3, equal
                    // to size, so the success path runs.
                    int  nextIndex=index+1;
                    Log.e("TAG", "initnumNew =  "+nextIndex);
                    // Success with more images left starts the next upload. Success on the last
                    // image shows the success toast and leaves the screen after a short delay.
                    if (publish05Res01 != null && "200".equals(publish05Res01.respCode)) {
                        Log.e("TAG", "图片上传成功 ");
                        if (nextIndex==size){
                            Log.e("TAG", "initnumNew =  "+nextIndex);
                            mProgressHUD.cancel();
                            ToastWithIcon.init(RepairsFormActivity.this)
                                    .setContentText("提交成功")
                                    .setIcon(R.drawable.ic_rhc_right)
                                    .showAtActivity(RepairsFormActivity.this);

                            CountDownTimer cdt = new CountDownTimer(500,1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {

                                    if (form!=null&&form.equals("login")){
                                        Log.e("tag","first 01");
                                        Intent intent = new Intent(RepairsFormActivity.this, MainTwoActivity.class);
                                        intent.putExtra("form","formRepairsForm");
                                        startActivity(intent);
                                        finish();
                                    }else {
                                        Log.e("tag","first 02");
                                        finish();
                                    }
                                }
                            };
                            cdt.start();
                        }else{
                            // Each call returns as soon as its request is queued. The next call
                            // starts from this response callback, so the chain does not grow the
                            // stack.
                            upLoadImage(id,new File(selImageList.get(nextIndex).path),selImageList,netUtils,nextIndex,size);
                        }
                    } else if (publish05Res01 != null) {
                        // Records where to resume, so the next submit calls upLoadImage with this
                        // id and index instead of creating another record. Both the server message
                        // and a generic failure toast are shown.
                        uploadRepairId=id;
                        uploadFailedIndex=index;
                        mProgressHUD.cancel();
                        bt_to_repairs_list.setClickable(true);
                        bt_to_repairs_list.setEnabled(true);
                        Toast.makeText(RepairsFormActivity.this, publish05Res01.respMsg, Toast.LENGTH_SHORT).show();
                        Toast.makeText(RepairsFormActivity.this, "图片上传失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RepairsFormActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error records the same resume point as a rejected upload, then
                    // re-enables the button for a retry.
                    uploadRepairId=id;
                    uploadFailedIndex=index;
                    mProgressHUD.cancel();
                    bt_to_repairs_list.setClickable(true);
                    bt_to_repairs_list.setEnabled(true);
                    Toast.makeText(RepairsFormActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    /**
     * Single-choice list used by the park pop-up and both type pop-ups. A tap highlights the row
     * and restores the previous one, applies the update chosen by flag, then after a short timer
     * writes the row text into mTextView and hides ll_selector.
     */
    private class RightAdapter01 extends RecyclerView.Adapter {

        /**
         * The row views highlighted last; the next tap restores them to normal colours before
         * highlighting the new row.
         */
        private View lastView;
        private TextView lastTextView;
        private List<String> mDataList;
        private LayoutInflater mInflate = LayoutInflater.from(RepairsFormActivity.this);
        private TextView mTextView;
        private View ll_selector;
        /**
         * 1 for park, 2 for first-level type, 3 for second-level type; it decides which selection
         * state a tap updates.
         */
        private int flag;

        public RightAdapter01(TextView mTextView,View ll_selector,int flag) {
            this.mTextView = mTextView;
            this.ll_selector = ll_selector;
            this.flag=flag;
        }

        /**
         * Stores the caller's list itself, not a copy, so clearing or refilling that list changes
         * what the adapter shows after the next notifyDataSetChanged.
         */
        public void setmDataList(List<String> mDataList) {
            this.mDataList = mDataList;
            Log.e("TAG", "RightAdapter.setmDataList");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View rootView = mInflate.inflate(R.layout.item_time_select_right, parent, false);
            return new RightViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((RightViewHolder) holder).tv_right_item.setText(mDataList.get(position));
            final TextView textView = ((RightViewHolder) holder).tv_right_item;
            final View view = ((RightViewHolder) holder).ll_right_line;
            ((RightViewHolder) holder).tv_right_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(lastTextView != null){
                        lastTextView.setTextColor(getResources().getColor(R.color.rhc_textColorGrayLight));
                    }
                    if (lastView!=null){
                        lastView.setBackgroundResource(R.color.white);
                    }
                    textView.setTextColor(getResources().getColor(R.color.colorblue));
                    view.setBackgroundResource(R.color.selectTime);
                    lastTextView = textView;
                    lastView = view;

                    // A park tap resets the choices that depend on it: the first-level index goes
                    // to -1, the first-level lists are cleared and redrawn, both type labels go
                    // back to "请选择", and the park's first-level types are requested. The park's
                    // name and id are stored for the next launch.
                    if (flag==1){
                        flagIdIndex=position;
                        companyIdSelect=placeListId.get(position);
                        repairTypeOneClick=0;
                        flagRepairTypeIdIndexOne=-1;
                        repairTypeOneListName.clear();
                        repairTypeOneListId.clear();
                        rightAdapterRepairOne.notifyDataSetChanged();
                        getRepairTypeOne("1","",companyIdSelect);
                        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
                        SharedPreferences.Editor edit = config.edit();
                        edit.putString("companyNameSelect", mDataList.get(position));
                        edit.putString("companyIdSelect", placeListId.get(position));
                        edit.commit();
                        tv_repairTypeOne.setText("请选择");
                        tv_repairTypeTwo.setText("请选择");
                    }else if (flag==2){
                        flagRepairTypeIdIndexOne=position;
                        Log.e("tag","713 01:");
                        repairTypeTwoClick=0;
                        repairTypeTwoListName.clear();
                        repairTypeTwoListId.clear();
                        rightAdapterRepairTwo.notifyDataSetChanged();
                        getRepairTypeTwo("2",repairTypeOneListId.get(position),companyIdSelect);
                        tv_repairTypeTwo.setText("请选择");
                        Log.e("tag","713 02:");
                    }else if (flag==3){
                        Log.e("tag","713 07:");
                        flagRepairTypeIdIndexTwo=position;
                        Log.e("tag","713 08:");
                    }

                    // Acts as a 100 ms delay, so the highlight is visible before the label is set
                    // and the pop-up closes. The label text is read from mDataList when the timer
                    // finishes.
                    CountDownTimer cdt = new CountDownTimer(100,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            Log.e("tag","713 09:");
                            mTextView.setText(mDataList.get(position));
                            Log.e("tag","713 10:");
                            ll_selector.setVisibility(View.GONE);
                            Log.e("tag","713 11:");
                        }
                    };
                    cdt.start();

                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns zero until setmDataList supplies a list, so an adapter attached before its
            // data arrives shows no rows.
            return mDataList == null ? 0 : mDataList.size();
        }

    }


    /**
     * Shared by RightAdapter and RightAdapter01, which both inflate item_time_select_right.
     */
    static class RightViewHolder extends RecyclerView.ViewHolder {
        TextView tv_right_item;
        View ll_right_line;

        public RightViewHolder(View itemView) {
            super(itemView);
            tv_right_item = (TextView) itemView.findViewById(R.id.tv_right_item);
            ll_right_line = itemView.findViewById(R.id.ll_right_line);
        }
    }

    /**
     * Slot list for the time pop-up. It shows whichever day's slot list was handed over last, by
     * the opening handler or by a day tap in LeftAdapter.
     */
    private class RightAdapter extends RecyclerView.Adapter {

        private View lastView;
        private TextView lastTextView;
        private List<String> mDataList;
        private LayoutInflater mInflate = LayoutInflater.from(RepairsFormActivity.this);

        public RightAdapter() {
        }

        public void setmDataList(List<String> mDataList) {
            this.mDataList = mDataList;
            Log.e("TAG", "RightAdapter.setmDataList");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View rootView = mInflate.inflate(R.layout.item_time_select_right, parent, false);
            return new RightViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((RightViewHolder) holder).tv_right_item.setText(mDataList.get(position));
            final TextView textView = ((RightViewHolder) holder).tv_right_item;
            final View view = ((RightViewHolder) holder).ll_right_line;
            ((RightViewHolder) holder).tv_right_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(lastTextView != null){
                        lastTextView.setTextColor(getResources().getColor(R.color.rhc_textColorGrayLight));
                    }
                    if (lastView!=null){
                        lastView.setBackgroundResource(R.color.white);
                    }
                    textView.setTextColor(getResources().getColor(R.color.colorblue));
                    view.setBackgroundResource(R.color.selectTime);
                    lastTextView = textView;
                    lastView = view;
                    CountDownTimer cdt = new CountDownTimer(100,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // A slot is accepted only after a day has been tapped. The label
                            // becomes the day text, five spaces and the slot, for example a day
                            // followed by "     09:00-12:00", and the pop-up closes.
                            if (timeString!=null&&!timeString.equals("")){
                                tv_appointmentTime.setText(timeString+"     "+mDataList.get(position));
                                SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
                                SharedPreferences.Editor edit = config.edit();
                                edit.commit();
                                ll_time_select.setVisibility(View.GONE);
                            }else {
                                ToastUtils.showShort(RepairsFormActivity.this,"请选择日期！");
                            }
                        }
                    };
                    cdt.start();

                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

    }

    static class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView tv_left_item;
        View ll_left_line;

        public LeftViewHolder(View itemView) {
            super(itemView);
            tv_left_item = (TextView) itemView.findViewById(R.id.tv_left_item);
            ll_left_line = itemView.findViewById(R.id.ll_left_line);
        }
    }

    /**
     * Day list for the time pop-up. Tapping a day stores it in timeString and points RightAdapter
     * at rightData at the same position, which is why rightData must stay aligned with leftData by
     * index.
     */
    private class LeftAdapter extends RecyclerView.Adapter {
        private View lastView;
        private TextView lastTextView;
        private List<String> mDataList;
        private LayoutInflater mInflate = LayoutInflater.from(RepairsFormActivity.this);

        public void setmDataList(List<String> list) {
            this.mDataList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View rootView = mInflate.inflate(R.layout.item_time_select_left, parent, false);
            return new LeftViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((LeftViewHolder) holder).tv_left_item.setText(mDataList.get(position));
            final TextView textView = ((LeftViewHolder) holder).tv_left_item;
            final View view = ((LeftViewHolder) holder).ll_left_line;
            ((LeftViewHolder) holder).ll_left_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeString=mDataList.get(position);
                    Log.e("tag","rightData.get(position)："+ rightData.get(position).toString());
                    rightAdapter.setmDataList(rightData.get(position));
                    rightAdapter.notifyDataSetChanged();


                    if(lastTextView != null){
                        lastTextView.setTextColor(getResources().getColor(R.color.rhc_textColorGrayLight));
                    }
                    if (lastView!=null){
                        lastView.setBackgroundResource(R.color.white);
                    }
                    textView.setTextColor(getResources().getColor(R.color.colorblue));
                    view.setBackgroundResource(R.color.selectTime);
                    lastTextView = textView;
                    lastView = view;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

    }

    @Override
    public void onBackPressed() {
        // System back follows the same form rule as the back icon, so "login" leads to
        // MainTwoActivity instead of only finishing this screen.
        if (form!=null&&form.equals("login")){
            Intent intent = new Intent(this, MainTwoActivity.class);
            intent.putExtra("form","formRepairsForm");
            startActivity(intent);
            finish();
        }else {
            finish();
        }
    }
}
