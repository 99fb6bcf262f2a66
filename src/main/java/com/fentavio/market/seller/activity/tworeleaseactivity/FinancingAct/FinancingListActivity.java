/*
 * Shows a swipeable pager of cards, one per entry of a list fetched from the server, or a fallback
 * panel (ll_advertisement) when NetURL.isInLogTwo is 0 or the list is empty. The order of calls
 * matters: onCreate finds views, wires clicks, then initFinancingList builds the pager in
 * initFinancingView before initNet requests the data, because initNet uses the pager, the adapter
 * and ll_board_financingAct03, which are only set up there. When a card reports a check,
 * startCardDisappearAnimation shrinks and fades it toward mBottomText, and startCardPushAnimation
 * slides its neighbours into the gap. A Handler message posted after a short delay then calls
 * updateCard and setViewPager, which remove the entry and rebuild every card. The fields order,
 * mCardData, mCardList, mCurrentPage, removePosition and mNewPosition are shared by all of these
 * steps.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.FinancingAct.CardView;
import com.fentavio.market.seller.activity.FinancingAct.RiseNumberTextView;
import com.fentavio.market.seller.activity.FinancingAct.adapter.MyPagerAdapter;
import com.fentavio.market.seller.activity.net.request.bean.FinancingList32Req;
import com.fentavio.market.seller.activity.net.response.bean.FinancingList32Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.FinancingListOrderSingle32Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 融资列表界面，包含卡片
 */
public class FinancingListActivity extends RHCActivity implements ViewPager.OnPageChangeListener, CardView.OnCheckListener, View.OnClickListener {

    /**
     * 卡片消失动画时间
     */
    private static final int CARD_DISAPPEAR_TIME = 500;
    /**
     * 卡片位移动画时间
     */
    private static final int CARD_TRANSLATE_TIME = 300;
    /**
     * 添加页面间卡片数据时间
     */
    private static final int CARD_DELAYED_UPDATE_TIME = 100;


    /**
     * 添加页面间卡片数据消息
     */
    private static final int HANDLER_MESSAGE_UPDATE_CARD = 1;
    /**
     * 列表的条目数
     */
    private static final int PAGE_SIZE = 20;


    /**
     * One view per entry of order, built in the same sequence so that a pager position is also an
     * index into order; it is rebuilt in full after every removal and handed to the adapter again.
     */
    private List<View> mCardList;
    /**
     * Holds the indices 0..n-1 of order; mainly its size is read, to detect the single-card case
     * and to bound the card-building loops.
     */
    private List<Integer> mCardData;

    //当前页
    private int mCurrentPage;
    //新显示的卡片位置
    private int mNewPosition;
    private ViewPager mPager;
    private MyPagerAdapter mPagerAdapter;
    private View mBottomText;

    private RotateAnimation rotateAnimation;//点击进图旋转动画

    private ImageView iv_back;
    private ImageView iv_add;//添加融资申请信息
    private Button bt_financing_fragment;//发布融资单

    private View rl_fanacing_list;
    private View ll_advertisement;
    private View ll_board_financingAct03;

    /**
     * Position last reported by the inner page listener in initFinancingView; setViewPager removes
     * the order entry at this index.
     */
    private int removePosition;//当前移除的View

    /**
     * Server-supplied entries behind the cards; they feed card construction and the amount
     * counter, and the list shrinks by one entry per removal.
     */
    private List<FinancingListOrderSingle32Res> order;




    /**
     * The three calls below run in this order because the click wiring and the visibility
     * switching read the views that findVB looks up.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_list2);
        findVB();
        setOnClickLintener();
        initFinancingList();
    }
    private void findVB(){
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_add=(ImageView)findViewById(R.id.iv_add);
        bt_financing_fragment=(Button)findViewById(R.id.bt_financing_fragment);
        ll_advertisement=findViewById(R.id.ll_advertisement);
        rl_fanacing_list=findViewById(R.id.rl_fanacing_list);
    }
    private void setOnClickLintener(){
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        bt_financing_fragment.setOnClickListener(this);
    }

    /**
     * When NetURL.isInLogTwo is 0, only the fallback panel is shown and nothing is requested;
     * otherwise the list panel is shown, the pager is created and then the request is sent.
     */
    private void initFinancingList() {
        //login判断
        if(NetURL.isInLogTwo==0){
            ll_advertisement.setVisibility(View.VISIBLE);
            rl_fanacing_list.setVisibility(View.GONE);
        }else {
            ll_advertisement.setVisibility(View.GONE);
            rl_fanacing_list.setVisibility(View.VISIBLE);
            initFinancingView();
            initNet();
        }
    }

    /**
     * Repeats the NetURL.isInLogTwo check, then builds the request from NetURL.authCode,
     * NetURL.terminalId, and the merchantId and personId stored in the "config" preferences, which
     * default to an empty string when absent, plus two zero arguments.
     */
    private void initNet() {
        //判断login状态
        if(NetURL.isInLogTwo==0){
            ll_advertisement.setVisibility(View.VISIBLE);
            rl_fanacing_list.setVisibility(View.GONE);
        }else {
            ll_advertisement.setVisibility(View.GONE);
            rl_fanacing_list.setVisibility(View.VISIBLE);
            ll_board_financingAct03.setVisibility(View.GONE);
            Log.e("TAG","FinancingAct05");
            //1、初始化网络异步需要参数
            String personId = getActivity().
                    getSharedPreferences("config", getActivity().MODE_PRIVATE).
                    getString("personId", "");
            String merchantId = getActivity().
                    getSharedPreferences("config", getActivity().MODE_PRIVATE).
                    getString("merchantId", "");
            // test01 is only read and logged; it is not part of the request.
            String test01 = getActivity().
                    getSharedPreferences("config", getActivity().MODE_PRIVATE).
                    getString("test01", "");
            Log.e("TAG", "test01 :" + test01);
            //2、网络请求bean (入参)
            FinancingList32Req financingList32ReqBean = new FinancingList32Req(NetURL.authCode,NetURL.terminalId,merchantId,personId,0,0);
            //3、网络请求
            Log.e("Tag","financingList32Req:"+financingList32ReqBean.toString());
            // Runs when the request succeeds: the JSONObject is turned back into a string and
            // parsed with Gson into FinancingList32Res.
            Response.Listener<JSONObject> financingListListener = new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    //解析输出
                    String resJson = (response).toString();
                    Log.e("TAG","resJson financingList32Res:"+resJson);
                    Gson gson = GsonFactory.getGson();
                    FinancingList32Res financingList32Res = gson.fromJson(resJson, FinancingList32Res.class);
                    Log.e("TAG","financingList32Res.toString:"+financingList32Res.toString());

                    // Four outcomes: respCode "200" with a null or empty order list shows the
                    // fallback panel; respCode "200" with entries builds the cards; any other
                    // respCode toasts respMsg; a null parse result toasts a network error.
                    if(financingList32Res!=null&&financingList32Res.respCode.equals("200")){
                        if( financingList32Res.order==null|| financingList32Res.order.size()==0){
                            ll_board_financingAct03.setVisibility(View.GONE);
                            ll_advertisement.setVisibility(View.VISIBLE);
                            rl_fanacing_list.setVisibility(View.GONE);
                            Log.e("tag"," ll_advertisement.setVisibility(View.VISIBLE);\n                        rl_fanacing_list.setVisibility(View.GONE);");
                        }else {
                            //进入正常的融资列表
                            ll_board_financingAct03.setVisibility(View.GONE);
                            ll_advertisement.setVisibility(View.GONE);
                            rl_fanacing_list.setVisibility(View.VISIBLE);

                            //获取数据，放到list中，获取cardView刷新数据
                            order = financingList32Res.order;
                            // The indices match order one to one, for example three entries give
                            // [0, 1, 2].
                            mCardData=new ArrayList<>();
                            for (int counter = 0; counter <order.size() ; counter++) {
                                mCardData.add(counter);
                            }

                            // Emptying the list before refilling keeps cards from an earlier
                            // response, for example one triggered from onResume, from piling up.
                            if(mCardList!=null){
                                mCardList.clear();
                            }else {
                                mCardList = new ArrayList<View>();
                            }
                            // A card is only built while getContext() is non-null, so in that case
                            // mCardList can end up shorter than order.
                            for (int i = 0,j=mCardData.size(); i < j; i++) {
                                if(getContext()!=null){
                                    // Each card receives its entry's fields, its own index, the
                                    // three panels whose visibility it may switch, and the total
                                    // card count.
                                    CardView view = new CardView(getContext()
                                            , order.get(i).amount
                                            , order.get(i).corpName
                                            , order.get(i).createTime
                                            , order.get(i).id
                                            , order.get(i).remark
                                            , order.get(i).status
                                            , order.get(i).updateTime,i
                                            ,ll_board_financingAct03
                                            ,rl_fanacing_list
                                            ,ll_advertisement
                                            , mCardData.size());
                                    view.setCardInfo(order.get(i).amount);
                                    // Cards from this first build get this inner listener; cards
                                    // rebuilt in setViewPager use the activity's own checkDetail
                                    // instead.
                                    view.setOnCheckListener(new CardView.OnCheckListener() {

                                        //真正执行的检查数据方法
                                        @Override
                                        public void checkDetail() {
                                            Log.e("tag","mCardData.size();"+mCardData.size());
                                            // With one card left, the list is hidden and the
                                            // fallback panel shown right away while the card
                                            // animates out; with more cards, only the board panel
                                            // is shown before the animation starts.
                                            if(mCardData.size()==1){
                                                startCardDisappearAnimation();
                                                ll_board_financingAct03.setVisibility(View.GONE);
                                                Log.e("tag","mCardData.size()==1    ll_board_financingAct03.setVisibility(View.GONE);");
                                                rl_fanacing_list.setVisibility(View.GONE);
                                                ll_advertisement.setVisibility(View.VISIBLE);
                                            }else {
                                                ll_board_financingAct03.setVisibility(View.VISIBLE);
                                                Log.e("tag","else   ll_board_financingAct03.setVisibility(View.VISIBLE)   mCardData.size():"+mCardData.size());
                                                startCardDisappearAnimation();
                                            }
                                        }
                                    });
                                    mCardList.add(view);
                                }
                            }
                            // The adapter gets the new views, is told the data changed, and the
                            // pager is moved back to mCurrentPage, which is 0 on the first load.
                            mPagerAdapter.setViews(mCardList);
                            mPagerAdapter.notifyDataSetChanged();
                            mPager.setCurrentItem(mCurrentPage);
                        }
                    }else if(financingList32Res!=null){
                        Log.e("TAG", "financingList32Res.resCode:" + financingList32Res.respCode);
                        ToastUtils.showShort(getContext(), financingList32Res.respMsg);
                    }else {//没网络
                        ToastUtils.showShort(getContext(), "网络异常！");
                    }
                }
            };
            // Runs when the request fails: the error is logged and a network-error toast is shown.
            Response.ErrorListener financingListErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", error.getMessage(), error);
                    ToastUtils.showShort(getContext(), "网络异常！");
                }
            };
            NetUtil.RequestNetvoid(getContext(),financingList32ReqBean, NetURL.URL32financingList, financingListListener, financingListErrorListener);
        }

    }


    /**
     * 初始化融资列表view 包括 cardViewPager
     */
    private void initFinancingView() {
        //加载界面动画
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行时间
        rotateAnimation.setDuration(2000);
        //设置动画执行次数  INFINITE表示无限次
        rotateAnimation.setRepeatCount(0);
        // One full 2000 ms turn around the view's centre, played once and held at its end; this
        // single instance is reused for every selected card.
        rotateAnimation.setFillAfter(true);

        //1、初始化Pager
        mPager = (ViewPager) findViewById(R.id.viewpager);
        //2、初始化adapter
        mCardList = new ArrayList<View>();
        // The adapter starts with an empty list; the real cards arrive later from the initNet
        // response or from setViewPager.
        mPagerAdapter = new MyPagerAdapter(mCardList);
        mPager.setAdapter(mPagerAdapter);
        // Keeps up to two pages attached on each side, the same neighbours that
        // startCardPushAnimation reads screen positions from.
        mPager.setOffscreenPageLimit(2);
        // A 15 dp gap between pages, converted to pixels by dip2px.
        mPager.setPageMargin(dip2px(getActivity(), 15));
        // The activity is set through the single-listener setter, which clearOnPageChangeListeners
        // below does not clear, so both this listener and the added inner listener receive page
        // selections.
        mPager.setOnPageChangeListener(this);
        //3、初始化底部
        mBottomText = findViewById(R.id.bottom_text);
        // This panel is looked up here rather than in findVB, so any code that toggles it needs
        // initFinancingView to have run first.
        ll_board_financingAct03=findViewById(R.id.ll_board_financingAct03);
        //滑动卡片时变化数字
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // On each selection, records the position for removal, spins the card's circle icon
            // and counts its amount up over 2000 ms; order must already hold an entry at this
            // position.
            @Override
            public void onPageSelected(int position) {
                removePosition=position;
                Log.e("tag","removePosition :"+removePosition);
                //选中的卡片圆圈旋转2s
                final View view = mCardList.get(position);
                final ImageView iv_circle = (ImageView)view.findViewById(R.id.iv_circle_item_financing03);
                final RiseNumberTextView  card_text=(RiseNumberTextView)view.findViewById(R.id.card_text);

                //数字滚动在每一个页面到达时开始执行
                Log.e("tag","order.get(position).amount :"+order.get(position).amount);
                card_text.withNumber(order.get(position).amount);
                card_text.setDuration(2000);
                card_text.setOnEndListener(new RiseNumberTextView.EndListener() {
                    @Override
                    public void onEndFinish() {
                    }
                });
                iv_circle.startAnimation(rotateAnimation);
                card_text.start();
            }
        });
    }

    /**
     * 初始化假数据
     */
    private void initData() {
        //初始化mcardData的数据
        mCardData = new ArrayList<Integer>();
        for (int i = 8000; i < 8000 + PAGE_SIZE; i++) {
            mCardData.add(i);
        }
    }

    /**
     * Converts dp to pixels with the display density and rounds up, for example 15 dp at density
     * 2.75 gives 41.25, which becomes 42.
     */
    private int dip2px(Activity activity, float dipValue) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) Math.ceil(dipValue * displayMetrics.density);
    }

    /**
     * 更新mCardList，mCardData 和adapter的CardList
     */
    private void setViewPager(){
        //1、清空CardList和mCardData中的数据
        mCardList.clear();
        // Both lists are emptied, then the entry at removePosition is dropped from order, so order
        // alone decides how many cards are rebuilt.
        mCardData.clear();
        //2、移除当前卡片对应的数据
        order.remove(removePosition);
        Log.e("tag","setViewPager() 01");

        Log.e("tag","setViewPager() 02  order.size():"+order.size());
        // Once the last entry has been removed, the list and board panels are hidden and the
        // fallback panel is shown.
        if(order.size()==0){
            ll_board_financingAct03.setVisibility(View.GONE);
            rl_fanacing_list.setVisibility(View.GONE);
            ll_advertisement.setVisibility(View.VISIBLE);
            Log.e("tag","setViewPager() 02   if( order.size()==0){:");
        }else {
            //3、得到mCardData的数据
            for (int i = 0,j=order.size(); i < j; i++) {
                // Reindexes from zero, so an entry that was at index 2 before a removal at index 1
                // now sits at index 1.
                mCardData.add(i);
            }
            Log.e("tag","setViewPager 02  mCardData.size():"+mCardData.size());
            Log.e("tag","setViewPager 02  mCardList.size():"+mCardList.size());
            //4、重新加载CardList
            for (int i = 0,j=mCardData.size(); i < j; i++) {
                CardView view = new CardView(getContext()
                        , order.get(i).amount
                        , order.get(i).corpName
                        , order.get(i).createTime
                        , order.get(i).id
                        , order.get(i).remark
                        , order.get(i).status
                        , order.get(i).updateTime,i
                        ,ll_board_financingAct03,FinancingListActivity.this.rl_fanacing_list,ll_advertisement, mCardData.size());
                view.setCardInfo(order.get(i).amount);
                // Rebuilt cards report to the activity's checkDetail.
                view.setOnCheckListener(this);
                mCardList.add(view);
            }
            Log.e("tag","setViewPager 03");
            //设置新的mCardList
            mPagerAdapter.setViews(mCardList);
            mPagerAdapter.notifyDataSetChanged();
            // updateCard has already set mCurrentPage to mNewPosition, so the pager lands on the
            // card that filled the gap.
            mPager.setCurrentItem(mCurrentPage);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // This page index drives which card is animated out and which index updateCard removes.
        mCurrentPage = arg0;
    }

    /**
     * 真正执行的检查数据方法
     */
    @Override
    public void checkDetail() {
        // Shows the board panel and starts the removal animation for the current card; the panel
        // is hidden again by the push-animation and Handler steps.
        ll_board_financingAct03.setVisibility(View.VISIBLE);
        startCardDisappearAnimation();
    }

    /**
     * 卡片消失动画
     */
    private void startCardDisappearAnimation() {
        // Half the bottom view's height is added to the Y offset so the card ends near the middle
        // of mBottomText.
        int dispearAnimYPos = mBottomText.getHeight() / 2;
        //收缩
        AnimationSet animationSet = new AnimationSet(true);
        // Fade, shrink to 1% around the card's centre, and move all share CARD_DISAPPEAR_TIME and
        // play together in this set.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(CARD_DISAPPEAR_TIME);
        animationSet.addAnimation(alphaAnimation);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.01f, 1, 0.01f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(CARD_DISAPPEAR_TIME);
        animationSet.addAnimation(scaleAnimation);

        // The card at mCurrentPage is animated, so mCurrentPage must be a valid index into
        // mCardList.
        View view = mCardList.get(mCurrentPage);
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        int sendY = pos[1];

        mBottomText.getLocationOnScreen(pos);
        int destY = pos[1];

        // X moves the card left by its own width, then back right by half the bottom view's width.
        // Y is the screen distance to the bottom view plus the half height, for example sendY 300,
        // destY 1500 and height 100 give 1500 - 300 + 50 = 1250.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -view.getWidth() + mBottomText.getWidth() / 2, 0, destY - sendY + dispearAnimYPos);
        translateAnimation.setDuration(CARD_DISAPPEAR_TIME);
        animationSet.addAnimation(translateAnimation);

        //重要的->for AnimationSet
        animationSet.setFillEnabled(true);
        // Holding the end state keeps the card invisible and shrunk until the views are rebuilt.
        animationSet.setFillAfter(true);

        animationSet.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animationSet);

        // The listener is attached after startAnimation, but the end callback still reaches it
        // because the animation runs on later frames; at the end the neighbours start sliding.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //开启卡片位移动画
                startCardPushAnimation();
            }
        });
    }

    /**
     * 卡片位移动画
     */
    private void startCardPushAnimation() {
        // The branch is chosen by where the removed card sits: at least two cards on its right,
        // exactly one on its right, last with at least two on its left, or last at index 1.
        View view = mCardList.get(mCurrentPage);
        mNewPosition = mCurrentPage;
        int length = mCardList.size();

        int pos[] = new int[2];
        view.getLocationOnScreen(pos);
        int endX = pos[0];

        // Example with length 5 and current 1: card 2 slides left onto card 1's x position, and
        // when it finishes card 3 slides onto card 2's old x position.
        if (mNewPosition < length - 2) {
            View secondView = mCardList.get(mNewPosition + 1);
            secondView.getLocationOnScreen(pos);
            int toRightEndX = pos[0];
            // The offsets are measured screen distances, and fill-after holds each shifted card in
            // place until the rebuild replaces it.
            final Animation secondToOriginalAnim = getTranslateAnimation(0, endX - toRightEndX, 0f, 0, true);

            final View temp = mCardList.get(mNewPosition + 2);
            temp.getLocationOnScreen(pos);
            final Animation originalToNextAnim = getTranslateAnimation(0, toRightEndX - pos[0], 0f, 0, true);
            secondView.startAnimation(secondToOriginalAnim);
            secondToOriginalAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    temp.startAnimation(originalToNextAnim);
                }
            });

            originalToNextAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 延时更新数据，为了刷新返回的卡片和动画同步
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD, CARD_DELAYED_UPDATE_TIME);
                    ll_board_financingAct03.setVisibility(View.GONE);
                }
            });
        } else if (mNewPosition == length - 2) {
            View secondView = mCardList.get(mNewPosition + 1);
            secondView.getLocationOnScreen(pos);
            int toRightEndX = pos[0];

            final Animation secondToOriginalAnim = getTranslateAnimation(0, endX - toRightEndX, 0f, 0, true);
            secondView.startAnimation(secondToOriginalAnim);

            secondToOriginalAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 延时更新数据，为了刷新返回的卡片和动画同步
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD, CARD_DELAYED_UPDATE_TIME);
                }
            });
        } else if (mNewPosition == length - 1 && mNewPosition > 1) {
            View secondView = mCardList.get(mNewPosition - 1);
            secondView.getLocationOnScreen(pos);
            int toLeftEndX = pos[0];

            final Animation secondToOriginalAnim = getTranslateAnimation(0, endX - toLeftEndX, 0f, 0, true);

            final View temp = mCardList.get(mNewPosition - 2);
            temp.getLocationOnScreen(pos);
            final Animation originalToNextAnim = getTranslateAnimation(0, toLeftEndX - pos[0], 0f, 0, true);

            secondView.startAnimation(secondToOriginalAnim);

            secondToOriginalAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    temp.startAnimation(originalToNextAnim);
                }
            });

            originalToNextAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 延时更新数据，为了刷新返回的卡片和动画同步
                    mNewPosition--;
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD, CARD_DELAYED_UPDATE_TIME);
                    ll_board_financingAct03.setVisibility(View.GONE);
                }
            });
        } else if (mNewPosition == length - 1 && mNewPosition == 1) {//最后一个卡片的时候
            View secondView = mCardList.get(mNewPosition - 1);
            secondView.getLocationOnScreen(pos);
            int toLeftEndX = pos[0];

            final Animation secondToOriginalAnim = getTranslateAnimation(0, endX - toLeftEndX, 0f, 0, true);

            secondView.startAnimation(secondToOriginalAnim);

            secondToOriginalAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 延时更新数据，为了刷新返回的卡片和动画同步
                    mNewPosition--;
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD, CARD_DELAYED_UPDATE_TIME);
                }
            });
        }
    }

    /**
     * Builds a linear CARD_TRANSLATE_TIME slide; every caller in this class passes true for
     * fillAfter.
     */
    private Animation getTranslateAnimation(float startX, float toX, float startY, float toY, boolean fillAfter) {
        Animation translateAnimation = new TranslateAnimation(startX, toX, startY, toY);
        translateAnimation.setDuration(CARD_TRANSLATE_TIME);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(fillAfter);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so messages are
     * handled on that thread's looper, where the views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_UPDATE_CARD:
                    // updateCard runs first, and the board panel is hidden afterwards for every
                    // update.
                    updateCard();
                    ll_board_financingAct03.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 更新Card
     */
    private void updateCard() {
        // remove(int) removes by position, here the page of the card that was animated out.
        mCardData.remove(mCurrentPage);
        Log.e("tag","  mCardData.size() : "+mCardData.size());
        // When no indices remain, the fallback panel is shown; setViewPager still runs afterwards
        // and decides from order.
        if(null==mCardData||mCardData.size()==0){
            ll_advertisement.setVisibility(View.VISIBLE);
            rl_fanacing_list.setVisibility(View.GONE);
            ll_board_financingAct03.setVisibility(View.GONE);
            Log.e("tag","  updateCard() null==mCardData||mCardData.size()==0 ");
        }

        // mNewPosition already accounts for the last-card decrement in startCardPushAnimation, for
        // example 3 cards with index 2 removed leave the pager on index 1.
        mCurrentPage = mNewPosition;

        setViewPager();
    }

    //实现布局抽象方法
    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_financing_list2;
    }

    @Override
    public void afterInitContentLayout() {

    }

    //点击事件
    @Override
    public void onClick(View v) {
        // The add icon and the publish button lead to the same form.
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                toFinancingform();
                break;
            case R.id.bt_financing_fragment:
                toFinancingform();
                break;
        }
    }
    private void toFinancingform(){
        // This activity finishes after starting FinancingFormActivity, so leaving the form does
        // not return to this list.
        Intent toFinancingFormIntent=new Intent(getContext(), FinancingFormActivity.class);
        startActivity(toFinancingFormIntent);
        finish();
    }

    @Override
    public void onResume() {
        // Because onResume also runs after onCreate, on the first launch initFinancingList runs
        // twice, recreating the pager and adapter and sending the request again.
        super.onResume();
        Log.e("tag"," super.onResume();");
        if(NetURL.isInLogTwo==0){
            Log.e("tag"," NetURL.isInLogTwo == 0");
            ll_advertisement.setVisibility(View.VISIBLE);
            rl_fanacing_list.setVisibility(View.GONE);
        }else {
            Log.e("tag"," }else {");

            ll_advertisement.setVisibility(View.GONE);
            rl_fanacing_list.setVisibility(View.VISIBLE);
            initFinancingList();
        }
    }


}
