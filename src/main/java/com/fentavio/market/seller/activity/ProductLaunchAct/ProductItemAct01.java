/*
 * Runs a two-pane category picker: top-level categories in a vertical list on the left, the
 * children of the chosen category in a three-column grid on the right, and a fixed set of common
 * items in a six-column grid at the bottom. onCreate binds the views, creates the lists, wires the
 * adapters and then sends the first request; the response callbacks write into leftlist and both
 * adapters, so that order must hold. The "1" request fills the left list and then sends a "2"
 * request for the first category, and each left tap sends a "2" request for its own category.
 * Picking a right item or a common item writes it into the shared intent, sets a result code and
 * finishes.
 */
package com.fentavio.market.seller.activity.ProductLaunchAct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.GetProductItemListB40Req;
import com.fentavio.market.seller.activity.net.response.bean.GetProductItemListB40Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.GetProductItemListB40Res_single;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductItemAct01 extends RHCActivity {

    private RecyclerView leftRv;
    private RecyclerView rightRv;
    private RecyclerView rv_normal_item;
    private List<String> leftlist;
    private List<String> rightlist;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    private SearchView toobar_productitem;
    /**
     * Fixed labels for the bottom grid; MyAdapter reads its count and texts directly from this
     * array.
     */
    public static String[] normalItemData= new String[]{"水果","蔬菜","茶叶","菌类"};
    /**
     * Single result Intent shared by both pick handlers; it is only handed to setResult, never
     * started, and each pick finishes the screen right after adding its extras.
     */
    private Intent intent;
    private String merchantId;
    private String personId;
    /**
     * Parsed top-level categories in server order; the left click handler indexes it by adapter
     * position, so it must stay aligned with leftlist.
     */
    private List<GetProductItemListB40Res_single> leftitem;
    private String companyId;
    /**
     * Counter stamped on every right-pane request; a response applies only if its stamp is still
     * the latest, so fast taps cannot leave an older category's children on screen.
     */
    private int rightRequestSeq;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_item_act01);
        // findVB must run before initView, which attaches layout managers and adapters to the
        // views it looks up.
        findVB();
        initData();
        initView();
        initNet();
    }

    /**
     * Reads the stored ids (empty string when a key is missing) and sends the first request with
     * companyId, an empty id and "1"; the response fills the left pane and triggers the first
     * right-pane load.
     */
    private void initNet() {
       SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config",MODE_PRIVATE);
       personId = sharedPreferences.getString("personId","");
       merchantId = sharedPreferences.getString("merchantId","");
       companyId= sharedPreferences.getString("companyId","");
       String test01= sharedPreferences.getString("test01","");
        Log.e("Tag","merchantId:"+ merchantId);
        Log.e("Tag","personId:"+ personId);
        Log.e("Tag","companyId:"+ companyId);
        Log.e("Tag","test01:"+test01);
        GetProductItemListB40Req getProductItemListB40Req =
                new GetProductItemListB40Req(NetURL.authCode,companyId,"","1",NetURL.terminalId,NetURL.ver);
        Response.Listener<JSONObject> productItemListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG","resJson productitem:" + resJson);
                Gson gson = GsonFactory.getGson();

                GetProductItemListB40Res getProductItemListB40Res= gson.fromJson(resJson, GetProductItemListB40Res.class);
                Log.e("TAG","getProductItemListB40Res:" + getProductItemListB40Res.toString());
                // "200" is the only success code; any other parsed response shows the server's
                // respMsg, and a null parse shows the fixed error toast.
                if (getProductItemListB40Res!= null && getProductItemListB40Res.respCode.equals("200")) {

                    leftitem = getProductItemListB40Res.category;
                    Log.e("TAG","leftitem :" + leftitem.toString());
                    // Appends names in the same order as leftitem, so position i in the left list
                    // maps to leftitem.get(i).
                    for (int i=0;i<leftitem.size();i++)
                    {
                        leftlist.add(leftitem.get(i).name);
                    }
                    // With at least one category, the first one's children are loaded at once so
                    // the right grid is not empty; no left row is highlighted yet because
                    // selectedPosition is still -1.
                    if (!leftitem.isEmpty()) {
                        String id = leftitem.get(0).id;
                        // Stamps this request; a left tap made before the response arrives raises
                        // the counter, and this response is then dropped.
                        final int seq = ++rightRequestSeq;
                        GetProductItemListB40Req getProductItemListB40ReqR01 =
                                new GetProductItemListB40Req(NetURL.authCode,companyId,id,"2",NetURL.terminalId,NetURL.ver);
                        Response.Listener<JSONObject> productleftItemListener = new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // Stale check: e.g. this request took seq 1, the user tapped a
                                // category (seq 2), so 1 != 2 and the reply is ignored.
                                if (seq != rightRequestSeq) return;
                                String resJson = response.toString();
                                Log.e("TAG","resJson productitem:" + resJson);
                                Gson gson = GsonFactory.getGson();

                                GetProductItemListB40Res getProductItemListB40Res01= gson.fromJson(resJson, GetProductItemListB40Res.class);
                                Log.e("TAG","getProductItemListB40Res01:" + getProductItemListB40Res01.toString());
                                if (getProductItemListB40Res01!= null && getProductItemListB40Res01.respCode.equals("200")) {
                                    //设置第一个右边给默认值
                                    List<GetProductItemListB40Res_single> rightitem = getProductItemListB40Res01.category;
                                    // Hands over the parsed list itself; the adapter keeps that
                                    // reference, so the notify call below is what redraws the
                                    // grid.
                                    rightAdapter.setmDataList(rightitem);
                                    rightAdapter.notifyDataSetChanged();

                                }
                                else if (getProductItemListB40Res01!=null){
                                    Log.e("TAG", "getProductItemListB40Res01.resCode:" + getProductItemListB40Res01.respCode);
                                    Toast.makeText(ProductItemAct01.this, getProductItemListB40Res01.respMsg, Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(ProductItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        // Failures of the right-pane request are only logged; the grid keeps
                        // whatever it showed before.
                        Response.ErrorListener productleftItemErrorListener = new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG",error.getMessage(), error);
                            }
                        };
                        NetUtil.RequestNetvoid(ProductItemAct01.this,getProductItemListB40ReqR01,
                                NetURL.URLB40getproductitemList,productleftItemListener,productleftItemErrorListener);
                    }

                    Log.e("TAG","leftlist :" + leftlist.toString());
                    // Runs whether or not the first right-pane request has been answered; leftlist
                    // is the same object the left adapter also reads by name.
                    leftAdapter.setmDataList(leftlist);
                    leftAdapter.notifyDataSetChanged();

                }
                else if (getProductItemListB40Res!=null){
                    Log.e("TAG", "getProductItemListB40Res.resCode:" + getProductItemListB40Res.respCode);
                    Toast.makeText(ProductItemAct01.this, getProductItemListB40Res.respMsg, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ProductItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // A failed first request shows the error toast, and both panes stay empty.
        Response.ErrorListener productitemErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG",error.getMessage(), error);
                Toast.makeText(ProductItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        // Sends the request to the shared product-list URL, with the listeners above handling the
        // reply.
        NetUtil.RequestNetvoid(ProductItemAct01.this,getProductItemListB40Req,
                NetURL.URLB40getproductitemList,productItemListener,productitemErrorListener);
    }

    /**
     * Lists must exist before the first response is parsed, since the callback appends to
     * leftlist.
     */
    private void initData() {
        leftlist = new ArrayList<>();
        rightlist = new ArrayList<>();
    }

    private void findVB() {
        leftRv = (RecyclerView) findViewById(R.id.rv_left_pi);
        rightRv = (RecyclerView) findViewById(R.id.rv_right_pi);
        rv_normal_item = (RecyclerView) findViewById(R.id.rv_normal_item);
    }

    /**
     * Creates both adapters before initNet sends anything, because the response callbacks call
     * setmDataList on them.
     */
    private void initView() {
        intent = new Intent();
        // The target class is set but never used for navigation; this intent only carries data
        // back through setResult.
        intent.setClass(this,ProductLaunchAct01.class);
        leftAdapter = new LeftAdapter();
        rightAdapter = new RightAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (this, LinearLayoutManager.VERTICAL, false);
        leftRv.setLayoutManager(linearLayoutManager);
        leftRv.setAdapter(leftAdapter);
//        右边的列表显示为三列
        rightRv.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        rightRv.setAdapter(rightAdapter);
//        底部常用物品显示为6列
        rv_normal_item.setLayoutManager(new GridLayoutManager
                (this,6,LinearLayoutManager.VERTICAL,false));
        MyAdapter myAdapter = new MyAdapter();
        rv_normal_item.setAdapter(myAdapter);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_product_item_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }


    //     底部常用物品的适配器
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder>{
        @Override
        public int getItemCount() {
            // Treats a null array as zero cells instead of failing.
            return normalItemData == null?0:normalItemData.length;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder
                    (View.inflate(ProductItemAct01.this, R.layout.item_productitem, null));
            return holder;
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.tv.setText(normalItemData[position]);
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(ProductItemAct01.this,
                            "item被点击" + position, Toast.LENGTH_SHORT).show();
                    // A common item is returned under "normalItem" with result code 211, which
                    // lets the caller tell it from a grid pick, sent with 212.
                    intent.putExtra("normalItem",normalItemData[position]);
                    setResult(211,intent);
                    finish();
                }
            });
        }
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv ;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_item_productitem);
            tv.setTag(this);
        }
    }

    //  终极大boss的右边的适配器
    private class RightAdapter extends RecyclerView.Adapter{
        private LayoutInflater mInflate;
        private List<GetProductItemListB40Res_single> mDataList;

        public RightAdapter(){
            mInflate = LayoutInflater.from(ProductItemAct01.this);
        }

        /**
         * Stores the reference only; callers must call notifyDataSetChanged afterwards for the
         * change to show.
         */
        public void setmDataList(List<GetProductItemListB40Res_single> mDataList) {
            this.mDataList = mDataList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = mInflate.inflate(R.layout.item_right_pi, parent, false);
            RightViewHolder viewHolder = new RightViewHolder(rootView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
//            绑定数据
            ((RightViewHolder) holder).tv.setText(mDataList.get(position).name);
            ((RightViewHolder) holder).tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    intent.putExtra("rightid",mDataList.get(position).id);
                    Log.e("TAG",mDataList.get(position).id);
                    intent.putExtra("rightItem",mDataList.get(position).name);
                    Log.e("TAG",mDataList.get(position).name);
                    // Result code 212 marks a pick from the right grid, with "rightid" and
                    // "rightItem" in the intent.
                    setResult(212,intent);
                    finish();

                }
            });
        }

        @Override
        public int getItemCount() {
            // Before the first successful "2" response mDataList is null, so the grid has no cells
            // and binding is never called.
            return mDataList == null ? 0 : mDataList.size();
        }
    }

    static class RightViewHolder extends RecyclerView.ViewHolder{
        TextView tv;

        public RightViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_right_item);
        }
    }

    //   终极大boss的左边的适配器
    private class LeftAdapter extends RecyclerView.Adapter{

        private LayoutInflater mInflate;
        private List<String> mDataList;
        /**
         * lastTextView and lastView hold the views of the row clicked last, so the next click can
         * un-highlight it at once without a rebind.
         */
        private TextView lastTextView;
        private View lastView;
        /**
         * -1 means nothing is selected; rows re-bound while scrolling use this to restore or clear
         * the highlight.
         */
        private int selectedPosition = -1;

        public LeftAdapter(){
            mInflate = LayoutInflater.from(ProductItemAct01.this);
        }

        public void setmDataList(List<String> mDataList) {
            this.mDataList = mDataList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = mInflate.inflate(R.layout.item_left_pi_02, parent, false);
            LeftViewHolder viewHolder = new LeftViewHolder(rootView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
//            绑定数据
            ((LeftViewHolder) holder).tv.setText(leftlist.get(position));
            final TextView textView = ((LeftViewHolder) holder).tv;
            final View view = ((LeftViewHolder) holder).ll_left_line;
            // Only the selected row gets a white background and a visible marker; all others get
            // the theme background and a hidden marker, so recycled views carry no stale
            // highlight.
            textView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#ffffff") : getResources().getColor(R.color.rhc_colorBackground));
            view.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
            ((LeftViewHolder) holder).tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same position in leftitem as in leftlist, so the tapped name and the
                    // requested id belong to the same category.
                    GetProductItemListB40Res_single leftsingle = leftitem.get(position);
                    // Raising the counter here makes any earlier right-pane request, including the
                    // first automatic one, stale.
                    final int seq = ++rightRequestSeq;
                    GetProductItemListB40Req getProductItemListB40Req =
                            new GetProductItemListB40Req(NetURL.authCode,companyId,leftsingle.id,"2",NetURL.terminalId,NetURL.ver);
                    Response.Listener<JSONObject> productleftItemListener = new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Drops the reply if another left tap was made after this one, e.g.
                            // taps at seq 3 then 4 leave only the seq 4 reply applied.
                            if (seq != rightRequestSeq) return;
                            String resJson = response.toString();
                            Log.e("TAG","resJson productitem:" + resJson);
                            Gson gson = GsonFactory.getGson();

                            GetProductItemListB40Res getProductItemListB40Res01= gson.fromJson(resJson, GetProductItemListB40Res.class);
                            Log.e("TAG","getProductItemListB40Res01:" + getProductItemListB40Res01.toString());
                            if (getProductItemListB40Res01!= null && getProductItemListB40Res01.respCode.equals("200")) {

                                List<GetProductItemListB40Res_single> rightitem = getProductItemListB40Res01.category;
                                rightAdapter.setmDataList(rightitem);
                                rightAdapter.notifyDataSetChanged();

                            }
                            else if (getProductItemListB40Res01!=null){
                                Log.e("TAG", "getProductItemListB40Res01.resCode:" + getProductItemListB40Res01.respCode);
                                Toast.makeText(ProductItemAct01.this, getProductItemListB40Res01.respMsg, Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(ProductItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    // Errors are logged only, so the right grid keeps the previous category's
                    // children.
                    Response.ErrorListener productleftItemErrorListener = new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG",error.getMessage(), error);
                        }
                    };
                    NetUtil.RequestNetvoid(ProductItemAct01.this,getProductItemListB40Req,
                            NetURL.URLB40getproductitemList,productleftItemListener,productleftItemErrorListener);
                    // Clears the previous row's highlight before drawing the new one; on the first
                    // tap both are null and nothing is cleared.
                    if (lastTextView != null) {
                        lastTextView.setBackgroundColor(getResources().getColor(R.color.rhc_colorBackground));
                    }
                    if (lastView != null) {
                        lastView.setVisibility(View.INVISIBLE);
                    }
                    textView.setBackgroundColor(Color.parseColor("#ffffff"));
                    view.setVisibility(View.VISIBLE);
                    lastTextView = textView;
                    lastView  = view;
                    // Recorded after the views change so later rebinds of this position keep the
                    // highlight, e.g. tapping row 2 after row 0 leaves only row 2 white.
                    selectedPosition = position;

                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }
    }

    /**
     * Holds the category label and the selection marker line that the left adapter toggles.
     */
    static class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView tv ;
         View ll_left_line;

        public LeftViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_left_item);
            ll_left_line = itemView.findViewById(R.id.ll_left_line);
        }
    }


}
