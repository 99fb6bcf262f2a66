/*
 * Shows two paged message lists in a ViewPager, switched by two IndicatorSimpleTab headers.
 * initView loads the person, merchant and company ids from the "config" preferences into static
 * fields, styles and wires the tabs, and installs the anonymous pager adapter. Tab clicks move the
 * pager, and the page-change listener restyles the headers. When the adapter builds a page it
 * creates a MarketMessage or MyMessage list, attaches pull-to-refresh and load-more handlers, and
 * sends an initial request for page 1 of 10 items. Each list keeps its next page number in a
 * counter on the adapter, and a response counts as success only when its respCode is "200".
 */
package com.fentavio.market.seller.activity.HomepageAct.MainPage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.InfoPage.MarketMessage;
import com.fentavio.market.seller.activity.InfoPage.MyMessage;
import com.fentavio.market.seller.activity.net.request.bean.MarketMsgListB15Req;
import com.fentavio.market.seller.activity.net.request.bean.MymsgListB16Req;
import com.fentavio.market.seller.activity.net.response.bean.MarketMsgListB15Res;
import com.fentavio.market.seller.activity.net.response.bean.MymsgListB16Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.MarketMsgList_single;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.view.IndicatorSimpleTab;
import com.fentavio.market.view.MenuItemView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class FragmentInfo extends FragmentBase {
    private IndicatorSimpleTab ist_marketMessage;
    private IndicatorSimpleTab ist_mineMessage;
    private ViewPager vp_frafmentinfo;
    private View ChildContentView;
    private View marketTagView;
    private TextView marketTextView;
    private View mineTagView;
    private TextView mineTextView;
    private List<View> cache = new ArrayList<View>(1);
    /**
     * The adapter's page count comes from the length of this array, so it has exactly two pages.
     * Being static, it is shared by every instance of the fragment.
     */
    private static String[] pageNames = new String[]{"市场消息", "我的消息"};
    private TabPageIndicator tpi_pragmentinfo;
    private MenuItemView miv_mymessage_fragmentinfo;
    /**
     * These ids are static, so every instance of the fragment shares them. initView fills them in,
     * and each request reads them at the moment it is built, so a later initView changes what all
     * lists send.
     */
    private static String personId;
    private static String merchantId;
    private static String companyId;


    @Override
    protected int getContentLayoutRes() {

        // The inflated layout must contain ist_marketMessage, ist_mineMessage and vp_frafmentinfo,
        // because initView looks these ids up and casts them without a null check.
        return R.layout.fragment_info;
    }

    @Override
    protected void initView(View mChildContentView) {
        ChildContentView = mChildContentView;
        // Any key missing from the "config" preferences gives an empty string, and that empty
        // value is then sent as-is in every request.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        personId = sharedPreferences.getString("personId", "");
        merchantId = sharedPreferences.getString("merchantId", "");
        companyId = sharedPreferences.getString("companyId", "");
        // test01 is read only to be written to the log. Nothing else in this class uses it.
        String test01 = sharedPreferences.getString("test01", "");
        Log.e("Tag", "test01:" + test01);



        ist_marketMessage = (IndicatorSimpleTab) mChildContentView.findViewById(R.id.ist_marketMessage);
        ist_mineMessage = (IndicatorSimpleTab) mChildContentView.findViewById(R.id.ist_mineMessage);

        // The text and tag views of each tab are kept in fields so that the page-change listener
        // can restyle them without looking them up again.
        marketTextView = ist_marketMessage.getTextView();
        marketTagView = ist_marketMessage.getTagView();
        mineTextView = ist_mineMessage.getTextView();
        mineTagView = ist_mineMessage.getTagView();


        // The adapter is installed only after the ids have been loaded. Building a page sends a
        // request that uses companyId and personId.
        vp_frafmentinfo = (ViewPager) mChildContentView.findViewById(R.id.vp_frafmentinfo);
        vp_frafmentinfo.setAdapter(pageAdapter);

        // The pager opens on item 0 and no page-change callback fires for that first item. The
        // selected styling is therefore applied here by hand.
        marketTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.rhc_colorPrimary));
        marketTagView.setVisibility(View.VISIBLE);
        ist_mineMessage.setMessageCount("0");
        // The dimension is read already converted to pixels, so the size is set in COMPLEX_UNIT_PX
        // to keep it from being scaled a second time.
        marketTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.paddingSize_middle));
        mineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.paddingSize_middle));
        // This click clears the other tab, zeroes this tab's count and moves to item 0. The
        // primary colour and the tag line are applied by onPageSelected, and only when the item
        // actually changes.
        ist_marketMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换回到 市场消息页
                ist_mineMessage.reset();
                ist_marketMessage.setMessageCount("0");
                ist_mineMessage.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.paddingSize_middle));
                ist_marketMessage.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.paddingSize_middle));
                vp_frafmentinfo.setCurrentItem(0);
            }
        });
        // This is the mirror of the first click handler and moves to item 1. If item 1 is already
        // showing, only the reset and sizing here take effect.
        ist_mineMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换回到 我的消息页
                ist_marketMessage.reset();
                ist_mineMessage.setMessageCount("0");
                ist_mineMessage.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.paddingSize_middle));
                ist_marketMessage.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.paddingSize_middle));
                vp_frafmentinfo.setCurrentItem(1);
            }
        });
        vp_frafmentinfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The listener branches on the pager's current item rather than on the position
                // argument. Only items 0 and 1 exist, so one of the two branches always runs.
                if (vp_frafmentinfo.getCurrentItem() == 0) {
                    marketTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.rhc_colorPrimary));
                    marketTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.paddingSize_middle));
                    marketTagView.setVisibility(View.VISIBLE);
                    ist_marketMessage.setMessageCount("0");
                    // Resetting the tab that is not selected keeps only one header highlighted at
                    // a time.
                    ist_mineMessage.reset();
                } else if (vp_frafmentinfo.getCurrentItem() == 1) {
                    mineTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.rhc_colorPrimary));
                    mineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.paddingSize_middle));
                    mineTagView.setVisibility(View.VISIBLE);
                    ist_mineMessage.setMessageCount("0");
                    ist_marketMessage.reset();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The adapter's page views are the keys it returns itself. Each call to instantiateItem builds
     * a fresh list page and sends a fresh initial request.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {
        // Next page number to request for each list, starting at 1. These counters live on the
        // adapter, not on the page, so they keep their value across destroyItem and
        // instantiateItem. A page that is instantiated again still starts from page 1 in
        // its initial load, which first resets that counter to 1.
        private int marketinfopage = 1;
        private int myinfopage = 1;

        @Override
        public int getCount() {
            // With pageNames as defined this always returns 2. The null check only matters if the
            // static array is replaced by null.
            return pageNames == null ? 0 : pageNames.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as its key, so comparing identities is
            // enough to match a view to its page.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // messageview stays null for any position other than 0 or 1. With a count of 2 the
            // adapter never asks for such a position.
            View messageview = null;
            // Position 1 builds the MarketMessage page and uses the marketinfopage counter.
            if (position == 1) {
                final MarketMessage marketMessage = new MarketMessage(container.getContext(), null);
                marketMessage.lv_merketmsg.setXListViewListener(new XListView.IXListViewListener() {

                    @Override
                    public void onRefresh() {
                        // A refresh starts over. The request asks for page 1 with 10 items, and
                        // the post-increment leaves the counter at 2 for the next load-more.
                        marketinfopage = 1;
                        MarketMsgListB15Req marketMsgListB15Req = new MarketMsgListB15Req(NetURL.authCode, companyId, marketinfopage++, 10, personId, "1", NetURL.terminalId);
                        Response.Listener<JSONObject> marketmsgListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson :" + resJson);
                                Gson gson = GsonFactory.getGson();
                                MarketMsgListB15Res marketMsgListB15Res = gson.fromJson(resJson, MarketMsgListB15Res.class);
                                Log.e("TAG", "marketMsgListB15Res.toString :" + marketMsgListB15Res.toString());
                                // On success the whole list is replaced with the returned notices,
                                // so pages added earlier by load-more are dropped. Load-more is
                                // switched back on here.
                                if (marketMsgListB15Res != null && marketMsgListB15Res.respCode.equals("200")) {
                                    marketMessage.dataList = marketMsgListB15Res.notice;
                                    marketMessage.myAdapterNotifyDataSetChanged();
                                    marketMessage.lv_merketmsg.setPullLoadEnable(true);
                                } else if (marketMsgListB15Res != null) {
                                    Log.e("TAG", "marketMsgListB15Res.resCode:"+marketMsgListB15Res.respCode);
                                    Toast.makeText(getContext(), marketMsgListB15Res.respMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                                // stopRefresh runs after every parsed response, so the pull header
                                // closes whatever the result was.
                                marketMessage.lv_merketmsg.stopRefresh();
                            }
                        };
                        // A Volley error shows a network message and leaves the list as it was.
                        Response.ErrorListener marketmsgErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The error path closes the refresh header as well. Load-more
                                // stays off until a later refresh or initial load succeeds.
                                Log.e("TAG", error.getMessage(), error);
                                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                marketMessage.lv_merketmsg.stopRefresh();
                            }
                        };
                        // The request is sent with NetUtil.RequestNetvoid to the address held in
                        // NetURL.URLB16mymsglist. The response arrives later through the two
                        // listeners above.
                        NetUtil.RequestNetvoid(getContext(), marketMsgListB15Req, NetURL.URLB16mymsglist, marketmsgListener, marketmsgErrorListener);
                        // Load-more stays off until this request succeeds, so the list's footer
                        // cannot trigger onLoadMore while this request is still in flight.
                        marketMessage.lv_merketmsg.setPullLoadEnable(false);

                    }
                    @Override
                    public void onLoadMore() {
                        // Load-more does not reset the counter. For example, after a refresh the
                        // counter is 2, so this request sends page 2 and leaves 3.
                        MarketMsgListB15Req marketMsgListB15Req = new MarketMsgListB15Req(NetURL.authCode, companyId, marketinfopage++, 10, personId, "1", NetURL.terminalId);
                        Response.Listener<JSONObject> marketmsgListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson :" + resJson);
                                Gson gson = GsonFactory.getGson();
                                MarketMsgListB15Res marketMsgListB15Res = gson.fromJson(resJson, MarketMsgListB15Res.class);
                                Log.e("TAG", "marketMsgListB15Res.toString :" + marketMsgListB15Res.toString());
                                if (marketMsgListB15Res != null && marketMsgListB15Res.respCode.equals("200")) {
                                    // The new page is appended to the dataList that an earlier
                                    // successful refresh or initial load assigned.
                                    List<MarketMsgList_single> newList = marketMsgListB15Res.notice;
                                    marketMessage.dataList.addAll(newList);
                                    marketMessage.myAdapterNotifyDataSetChanged();
                                } else if (marketMsgListB15Res != null) {
                                    // The counter is rolled back so that the next load-more asks
                                    // for the same page again. For example, page 3 was sent and
                                    // the counter left at 4, so it goes back to 3.
                                    marketinfopage--;
                                    Log.e("TAG", "marketMsgListB15Res.resCode:"+marketMsgListB15Res.respCode);
                                    Toast.makeText(getContext(), marketMsgListB15Res.respMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                                marketMessage.lv_merketmsg.stopLoadMore();
                            }
                        };
                        Response.ErrorListener marketmsgErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network failure rolls the counter back in the same way, so no
                                // page is skipped after the error.
                                marketinfopage--;
                                Log.e("TAG", error.getMessage(), error);
                                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                marketMessage.lv_merketmsg.stopLoadMore();
                            }
                        };
                        NetUtil.RequestNetvoid(getContext(), marketMsgListB15Req, NetURL.URLB16mymsglist, marketmsgListener, marketmsgErrorListener);
                        // Unlike refresh, load-more turns itself back on right after sending. A
                        // second load-more can therefore start before this one answers, and each
                        // takes the next page number.
                        marketMessage.lv_merketmsg.setPullLoadEnable(true);
                    }
                });
                    // Initial load for a freshly built page. It starts the shared counter over,
                    // so it sends page 1 and leaves 2. Load-more stays off until it succeeds.
                    marketinfopage = 1;
                    marketMessage.lv_merketmsg.setPullLoadEnable(false);
                    MarketMsgListB15Req marketMsgListB15Req = new MarketMsgListB15Req(NetURL.authCode, companyId, marketinfopage++, 10, personId, "1", NetURL.terminalId);
                    // The initial load has no pull gesture under way, so none of its outcomes
                    // calls stopRefresh or stopLoadMore.
                    Response.Listener<JSONObject> marketmsgListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String resJson = response.toString();
                            Log.e("TAG", "resJson :" + resJson);
                            Gson gson = GsonFactory.getGson();
                            MarketMsgListB15Res marketMsgListB15Res = gson.fromJson(resJson, MarketMsgListB15Res.class);
                            Log.e("TAG", "marketMsgListB15Res.toString :" + marketMsgListB15Res.toString());
                            // Success stores the first page and is the only path that turns on
                            // load-more for a freshly built page.
                            if (marketMsgListB15Res != null && marketMsgListB15Res.respCode.equals("200")) {
                                marketMessage.dataList = marketMsgListB15Res.notice;
                                marketMessage.myAdapterNotifyDataSetChanged();
                                marketMessage.lv_merketmsg.setPullLoadEnable(true);
                            } else if (marketMsgListB15Res != null) {
                                Log.e("TAG", "marketMsgListB15Res.resCode:"+marketMsgListB15Res.respCode);
                                Toast.makeText(getContext(), marketMsgListB15Res.respMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    // On failure the list stays empty and load-more stays off. Only a
                    // pull-to-refresh can load the page after that.
                    Response.ErrorListener marketmsgErrorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG", error.getMessage(), error);
                            Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                        }
                    };
                    NetUtil.RequestNetvoid(getContext(), marketMsgListB15Req, NetURL.URLB16mymsglist, marketmsgListener, marketmsgErrorListener);

                // The page view is added to the pager's container and also returned as the key for
                // this page.
                messageview = marketMessage.getView();
                container.addView(messageview);
            } else if (position == 0) {
                // Position 0 builds the MyMessage page. It follows the same refresh, load-more and
                // initial-load pattern, but with its own counter, myinfopage.
                final MyMessage myMessage = new MyMessage(container.getContext());
                myMessage.lv_mymsg1.setXListViewListener(new XListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh sends page 1 of 10 items and leaves myinfopage at 2.
                        myinfopage = 1;
                        MymsgListB16Req mymsgListB16Req = new MymsgListB16Req(NetURL.authCode, companyId, myinfopage++,10, personId, "1", NetURL.terminalId);
                        Response.Listener<JSONObject> marketmsgListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson mymsg:" + resJson);
                                Gson gson = GsonFactory.getGson();
                                MymsgListB16Res mymsgListB16Res = gson.fromJson(resJson, MymsgListB16Res.class);
                                Log.e("TAG", "mymsgListB16Res.toString :" + mymsgListB16Res.toString());
                                // On success the returned notices replace the whole list and
                                // load-more is turned back on.
                                if (mymsgListB16Res != null && mymsgListB16Res.respCode.equals("200")) {
                                    myMessage.dataList = mymsgListB16Res.notice;
                                    myMessage.myAdapterNotifyDataSetChanged();
                                    myMessage.lv_mymsg1.setPullLoadEnable(true);
                                } else if (mymsgListB16Res != null) {
                                    Log.e("TAG", "mymsgListB16Res.resCode:"+mymsgListB16Res.respCode);
                                    Toast.makeText(getContext(), mymsgListB16Res.respMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                                // The refresh header closes after every parsed response, whatever
                                // its code.
                                myMessage.lv_mymsg1.stopRefresh();
                            }
                        };
                        Response.ErrorListener marketmsgErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                myMessage.lv_mymsg1.stopRefresh();
                            }
                        };
                        // This list's requests go to the address held in
                        // NetURL.URLB15marketmsglist.
                        NetUtil.RequestNetvoid(getContext(), mymsgListB16Req, NetURL.URLB15marketmsglist, marketmsgListener, marketmsgErrorListener);
                        myMessage.lv_mymsg1.setPullLoadEnable(false);
                    }

                    @Override
                    public void onLoadMore() {
                        // The request sends the current page number and advances myinfopage. For
                        // example, 2 is sent and 3 is left.
                        MymsgListB16Req mymsgListB16Req = new MymsgListB16Req(NetURL.authCode, companyId, myinfopage++, 10, personId, "1", NetURL.terminalId);
                        Response.Listener<JSONObject> marketmsgListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson mymsg:" + resJson);
                                Gson gson = GsonFactory.getGson();
                                MymsgListB16Res mymsgListB16Res = gson.fromJson(resJson, MymsgListB16Res.class);
                                Log.e("TAG", "mymsgListB16Res.toString :" + mymsgListB16Res.toString());
                                if (mymsgListB16Res != null && mymsgListB16Res.respCode.equals("200")) {
                                    // The notice items in this response have the same
                                    // MarketMsgList_single type, so they can be appended straight
                                    // onto myMessage.dataList.
                                    List<MarketMsgList_single> newList = mymsgListB16Res.notice;
                                    myMessage.dataList.addAll(newList);
                                    myMessage.myAdapterNotifyDataSetChanged();
                                } else if (mymsgListB16Res != null) {
                                    // myinfopage is stepped back so that a retry asks for the same
                                    // page.
                                    myinfopage--;
                                    Log.e("TAG", "mymsgListB16Res.resCode:"+mymsgListB16Res.respCode);
                                    Toast.makeText(getContext(), mymsgListB16Res.respMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                                myMessage.lv_mymsg1.stopLoadMore();
                            }
                        };
                        Response.ErrorListener marketmsgErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network failure myinfopage is rolled back in the same way
                                // and the footer is closed.
                                myinfopage--;
                                Log.e("TAG", error.getMessage(), error);
                                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                myMessage.lv_mymsg1.stopLoadMore();
                            }
                        };
                        NetUtil.RequestNetvoid(getContext(), mymsgListB16Req, NetURL.URLB15marketmsglist, marketmsgListener, marketmsgErrorListener);
                        // Load-more is turned back on as soon as the request has been sent, not
                        // when its response arrives.
                        myMessage.lv_mymsg1.setPullLoadEnable(true);

                    }
                });
                // Initial load for this page. It starts myinfopage over from 1 and advances
                // it.
                myinfopage = 1;
                // Load-more is off until this first request succeeds. This keeps the footer from
                // asking for page 2 before page 1 has loaded.
                myMessage.lv_mymsg1.setPullLoadEnable(false);
                MymsgListB16Req mymsgListB16Req = new MymsgListB16Req(NetURL.authCode, companyId, myinfopage++,10, personId, "1", NetURL.terminalId);
                Response.Listener<JSONObject> marketmsgListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson mymsg:" + resJson);
                        Gson gson = GsonFactory.getGson();
                        MymsgListB16Res mymsgListB16Res = gson.fromJson(resJson, MymsgListB16Res.class);
                        Log.e("TAG", "mymsgListB16Res.toString :" + mymsgListB16Res.toString());
                        // Success stores page 1 as the list's data and enables load-more.
                        if (mymsgListB16Res != null && mymsgListB16Res.respCode.equals("200")) {
                            myMessage.dataList = mymsgListB16Res.notice;
                            myMessage.myAdapterNotifyDataSetChanged();
                            myMessage.lv_mymsg1.setPullLoadEnable(true);
                        } else if (mymsgListB16Res != null) {
                            Log.e("TAG", "mymsgListB16Res.resCode:"+mymsgListB16Res.respCode);
                            Toast.makeText(getContext(), mymsgListB16Res.respMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // An error shows the network message only. The list stays empty and load-more
                // stays off until a refresh succeeds.
                Response.ErrorListener marketmsgErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                };
                NetUtil.RequestNetvoid(getContext(), mymsgListB16Req, NetURL.URLB15marketmsglist, marketmsgListener, marketmsgErrorListener);
                messageview = myMessage.getView();
                container.addView(messageview);
            }
            // The returned view is the key that isViewFromObject compares and that destroyItem
            // later removes.
            return messageview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed. If the page is needed again, instantiateItem builds a new
            // list object and sends a new initial request.
            container.removeView((View) object);
        }
    };
}
