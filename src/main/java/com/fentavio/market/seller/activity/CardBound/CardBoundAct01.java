/*
 * Shows the merchant's bound cards in a list. onCreate binds the views, attaches an adapter, then
 * sends one card-list request built from the person and merchant ids kept in the "config"
 * preferences. The response listener replaces the activity's cardData with the reply's cards and
 * tells the adapter to redraw. A non-200 code shows the server's message, and a Volley failure
 * shows a network-error toast. The adapter reads cardData directly, so the list stays empty until
 * a successful reply arrives.
 */
package com.fentavio.market.seller.activity.CardBound;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.CardList15Req;
import com.fentavio.market.seller.activity.net.response.bean.CardList15Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.CardList_card;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.view.Toolbar;

import java.util.List;

import org.json.JSONObject;

public class CardBoundAct01 extends RHCActivity {
    private ListView lv_cardbound_cb01;
    private CardBoundAct01.MyAdapter myAdapter;
    /**
     * Null until the first successful reply, and replaced as a whole rather than merged on each
     * reply.
     */
    private List<CardList_card> cardData;
    private Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bound_act01);
        // Order matters: findVB fills the view fields that initView uses, and initView creates
        // myAdapter, which the response listener later calls.
        findVB();
        initView();
        initNet();
    }

    private void initNet() {
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        // Missing keys read as empty strings and are sent in the request as they are.
        String personId = sp.getString("personId", "");
        String merchantId = sp.getString("merchantId", "");
        String test01 = sp.getString("test01", "");
        Log.e("Tag", "test01:" + test01);

        CardList15Req cardList15Req = new CardList15Req(NetURL.authCode, NetURL.terminalId, merchantId, personId);
        Response.Listener<JSONObject> cardboundListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);

                Gson gson = GsonFactory.getGson();
                CardList15Res cardList15Res = gson.fromJson(resJson, CardList15Res.class);
                Log.e("TAG", "cardList15Res.toString :" + cardList15Res.toString());

                // Only respCode "200" counts as success; any other code shows the server's respMsg
                // as a toast.
                if (cardList15Res != null && cardList15Res.respCode.equals("200")) {
                    // Swapping the reference is enough, because the adapter reads cardData on
                    // every call instead of keeping its own list.
                    cardData = cardList15Res.card;
                    Log.e("TAG", "cardData.toString :" + cardData.toString());
                    myAdapter.notifyDataSetChanged();
                } else if(cardList15Res != null) {
                    Log.e("TAG", "cardList15Res.resCode:"+cardList15Res.respCode);
                    Toast.makeText(CardBoundAct01.this, cardList15Res.respMsg, Toast.LENGTH_SHORT).show();
                } else{
                    Toast.makeText(CardBoundAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }

            }
        };

        Response.ErrorListener cardboundErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(CardBoundAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();

            }
        };

        // NetUtil sends the request to the card-list URL, and the two listeners above receive the
        // JSON reply or the Volley error.
        NetUtil.RequestNetvoid(
                CardBoundAct01.this,
                cardList15Req,
                NetURL.URL15cardList, cardboundListener, cardboundErrorListener
        );
    }

    private void findVB() {
        lv_cardbound_cb01 = ((ListView) findViewById(R.id.lv_cardbound_cb01));

        toolbar = ((Toolbar) findViewById(R.id.toolbar));

    }

    private void initView() {

        myAdapter = new CardBoundAct01.MyAdapter();
        lv_cardbound_cb01.setAdapter(myAdapter);

        toolbar.setTitle("结算卡管理");

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_card_bound_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    //----------- 适配器---------------------------------------------------
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            // Null-safe, so the list renders empty before the reply arrives.
            return cardData == null ? 0 : cardData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycled rows reuse the ViewHolder stored as the view tag, so findViewById runs only
         * when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(CardBoundAct01.this, R.layout.item_cardbound, null);
                ViewHolder holder = new ViewHolder();
                holder.tv_cardname = ((TextView) convertView.findViewById(R.id.tv_item_cardname_cardbound));
                holder.tv_cardnum = ((TextView) convertView.findViewById(R.id.tv_item_cardnumber_cardbound));
                convertView.setTag(holder);
            }
            ViewHolder holder = ((CardBoundAct01.ViewHolder) convertView.getTag());
            StringBuffer cardNo = new StringBuffer(cardData.get(position).cardNo);
            // Only the last four characters of the card number are shown, e.g. "6222020000001234"
            // becomes "1234"; numbers of four characters or fewer are shown whole.
            if(cardNo.length()>4){
                String subcardNo = cardNo.substring(cardNo.length()-4);
                holder.tv_cardnum.setText(subcardNo);
            }else{
                String subcardNo = cardNo.toString();
                holder.tv_cardnum.setText(subcardNo);
            }

            // The card's type text fills the name slot.
            holder.tv_cardname.setText(cardData.get(position).type);
            return convertView;
        }
    }

    private static class ViewHolder {
            TextView tv_cardname;
            TextView tv_cardnum;

    }
}
