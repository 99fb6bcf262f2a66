/*
 * Shows the user's cards in a list, or a placeholder panel (rl_adv) when NetURL.isInLogTwo is 0 or
 * the server returns no cards. When logged in, initView and each onResume fetch the list through
 * NetUtil, using the auth code, the personId from the "config" preferences and the terminal id.
 * The Gson-parsed result goes into cardBagList and MyAdapter is refreshed. The add icon leads to
 * LoginActivity or AddCardActivity. Tapping a row opens CardBagDetailActivity with that card's
 * number and type.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.GetCardBagList50Req;
import com.fentavio.market.seller.activity.net.response.bean.GetCardBagList50Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.GetCardBagListSingle;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.AddCardActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.CardBagDetailActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import java.util.List;

import org.json.JSONObject;

/**
 *   卡包
 */
public class FragmentCardBag extends FragmentTwoBase implements View.OnClickListener {
    private ListView lv_cardbag;
    private ImageView iv_add_card;
    private View rl_adv;
    /**
     * Stays null until a successful response with at least one card; while it is null, getCount
     * reports zero rows.
     */
    private List<GetCardBagListSingle> cardBagList;
    /**
     * Created only on the logged-in path, in initListView or lazily in onResume.
     */
    private MyAdapter myAdapter;

    /**
     * 子返回当前的布局文件
     *
     * @return
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_cardbag;
    }

    /**
     * 子类初始化有参view的操作
     *
     * @param mChildContentView
     */
    @Override
    protected void initView(View mChildContentView) {
        // findVB must run first because initListView reads rl_adv and lv_cardbag.
        findVB(mChildContentView);
        initListView();
    }

    private void findVB(View mChildContentView) {
        lv_cardbag = (ListView) mChildContentView.findViewById(R.id.lv_cardbag);
        iv_add_card = (ImageView) mChildContentView.findViewById(R.id.iv_add_card);
        rl_adv = mChildContentView.findViewById(R.id.rl_adv);

        iv_add_card.setOnClickListener(this);
    }

    private void initListView() {
        // An isInLogTwo of 0 counts as logged out: the placeholder is shown, the list is hidden,
        // and no request is sent.
        if (NetURL.isInLogTwo == 0) {
            rl_adv.setVisibility(View.VISIBLE);
            lv_cardbag.setVisibility(View.GONE);
        } else {
            rl_adv.setVisibility(View.GONE);
            lv_cardbag.setVisibility(View.VISIBLE);

            myAdapter = new MyAdapter();
            lv_cardbag.setAdapter(myAdapter);

            initNet();
        }
    }


    private void initNet() {
        // personId falls back to an empty string when nothing is stored, and the request is still
        // sent with it.
        String personId = getContext().getSharedPreferences("config", Context.MODE_PRIVATE).getString("personId", "");
        //进行网络加载
        GetCardBagList50Req getCardBagList50Req = new GetCardBagList50Req(NetURL.authCode, personId, NetURL.terminalId);
        Log.e("TAG", " getCardBagList50Req:" + getCardBagList50Req.toString());

        Response.Listener<JSONObject> getCardBagListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson getCardBagListListener:" + resJson);
                //gson解析
                Gson gson = GsonFactory.getGson();
                GetCardBagList50Res getCardBagList50Res = gson.fromJson(resJson, GetCardBagList50Res.class);

                // Only respCode "200" counts as success. Any other code shows respMsg in a toast,
                // and a null parse result shows a generic network-error toast.
                if (getCardBagList50Res != null && getCardBagList50Res.respCode.equals("200")) {
                    Log.e("TAG", "getCardBagList50Res.toString :" + getCardBagList50Res.toString());
                    // A missing or empty card list gets the same placeholder as the logged-out
                    // state.
                    if (getCardBagList50Res.card == null || getCardBagList50Res.card.size() == 0) {
                        rl_adv.setVisibility(View.VISIBLE);
                        lv_cardbag.setVisibility(View.GONE);
                        Log.e("TAG", "  if (getCardBagList50Res.card == null)");
                    } else {
                        rl_adv.setVisibility(View.GONE);
                        lv_cardbag.setVisibility(View.VISIBLE);
                        // The old list reference is replaced, not merged, and notifyDataSetChanged
                        // makes the ListView query getCount and getView again.
                        cardBagList = getCardBagList50Res.card;
                        myAdapter.notifyDataSetChanged();
                        Log.e("TAG", "   } else {");
                    }
                } else {
                    if (getCardBagList50Res != null) {
                        Log.e("TAG", "getCardBagList50Res.resCode:" + getCardBagList50Res.respCode);
                        Toast.makeText(getContext(), getCardBagList50Res.respMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        };
        // Transport errors are only logged, so the views keep whatever state they had.
        Response.ErrorListener getCardBagListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        };
        NetUtil.RequestNetvoid(getContext(), getCardBagList50Req, NetURL.URL50cardList, getCardBagListListener, getCardBagListErrorListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_card:
                // When logged out, the add icon goes to LoginActivity with the extra "form" set to
                // "cardBag" instead of opening the add screen.
                if (NetURL.isInLogTwo == 0) {
                    Intent toLoginintent = new Intent(getContext(), LoginActivity.class);
                    toLoginintent.putExtra("form", "cardBag");
                    startActivity(toLoginintent);
                } else {
                    startActivity(new Intent(getContext(), AddCardActivity.class));
                }
                break;

        }
    }

    /**
     * The list is fetched again on every resume, so returning from LoginActivity or
     * AddCardActivity reloads the cards.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetURL.isInLogTwo == 0) {
            rl_adv.setVisibility(View.VISIBLE);
            lv_cardbag.setVisibility(View.GONE);
        } else {
            rl_adv.setVisibility(View.GONE);
            lv_cardbag.setVisibility(View.VISIBLE);

            // The adapter may still be null if initView ran while logged out, because initListView
            // skips creating it then.
            if (myAdapter == null) {
                myAdapter = new MyAdapter();
                lv_cardbag.setAdapter(myAdapter);
            }

            initNet();
        }
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cardBagList == null ? 0 : cardBagList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Child views are looked up once per newly inflated row and cached in a ViewHolder
            // tag; recycled rows reuse them.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_cardbag, null);

                ViewHolder holder = new ViewHolder();
                holder.iv_logo_color = (ImageView) convertView.findViewById(R.id.iv_logo_color);
                holder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
                holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
                holder.ll_item_toCardDetail = convertView.findViewById(R.id.ll_item_toCardDetail);
                holder.ll_setBackground = convertView.findViewById(R.id.ll_setBackground);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // cardType "6001" is a main card (blue 01), "6002" is a secondary card (blue 02), and
            // any other value is shown as a subsidy card in red.
            if (cardBagList.get(position).cardType.equals("6001")) {
                holder.ll_setBackground.setBackgroundResource(R.drawable.ic_rhc_cardbag_background_blue_01);
                holder.iv_logo_color.setImageResource(R.drawable.ic_rhc_logo_blue_01);
                holder.tv_card_type.setText("主卡");
            } else if (cardBagList.get(position).cardType.equals("6002")) {
                holder.ll_setBackground.setBackgroundResource(R.drawable.ic_rhc_cardbag_background_blue_02);
                holder.iv_logo_color.setImageResource(R.drawable.ic_rhc_logo_blue_02);
                holder.tv_card_type.setText("副卡");
            } else {
                holder.ll_setBackground.setBackgroundResource(R.drawable.ic_rhc_cardbag_background_red);
                holder.iv_logo_color.setImageResource(R.drawable.ic_rhc_logo_red);
                holder.tv_card_type.setText("补贴卡");
            }
            // The raw cardNo is passed through CommonUtil.getCardNo before display; the detail
            // screen receives the unformatted value.
            holder.tv_card_num.setText(CommonUtil.getCardNo(cardBagList.get(position).cardNo));

            // The listener is set again on every bind, so a recycled row opens the card at its
            // current position, not the one it showed before.
            holder.ll_item_toCardDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toDetailintent = new Intent(getContext(), CardBagDetailActivity.class);
                    toDetailintent.putExtra("cardNo", cardBagList.get(position).cardNo);
                    toDetailintent.putExtra("cardType", cardBagList.get(position).cardType);
                    startActivity(toDetailintent);
                }
            });
            return convertView;
        }

    }

    /**
     * Holds one row's child views so that getView can rebind them without calling findViewById
     * again.
     */
    class ViewHolder {
        ImageView iv_logo_color;
        TextView tv_card_type;
        TextView tv_card_num;
        View ll_item_toCardDetail;
        View ll_setBackground;
    }
}
