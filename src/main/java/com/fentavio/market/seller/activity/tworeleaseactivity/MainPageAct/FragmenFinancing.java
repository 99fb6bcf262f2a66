/*
 * Shows a financing screen that displays either an advertisement panel or a swipeable pager of
 * order cards, chosen by the static flag NetURL.isInLogTwo. When the flag is non-zero,
 * initFinancingList builds the pager, and initNet sends a Volley request whose listener parses the
 * JSON with Gson and builds one CardView per returned order. Checking a card starts a chain:
 * startCardDisappearAnimation fades the current card out, startCardPushAnimation slides its
 * neighbours into the gap, a delayed Handler message runs updateCard, and setViewPager drops the
 * removed order and rebuilds every card. These steps share and mutate mCurrentPage, mNewPosition,
 * removePosition, order, mCardData and mCardList, so the order of the calls matters.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.FinancingAct.CardView;
import com.fentavio.market.seller.activity.FinancingAct.RiseNumberTextView;
import com.fentavio.market.seller.activity.FinancingAct.adapter.MyPagerAdapter;
import com.fentavio.market.seller.activity.net.request.bean.FinancingList32Req;
import com.fentavio.market.seller.activity.net.response.bean.FinancingList32Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.FinancingListOrderSingle32Res;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingFormActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The page listener set in initFinancingView through setOnPageChangeListener(this) is kept in a
 * separate slot from the list that clearOnPageChangeListeners empties, so this class's
 * onPageSelected keeps tracking mCurrentPage alongside the anonymous listener.
 */
public class FragmenFinancing extends FragmentTwoBase implements ViewPager.OnPageChangeListener, CardView.OnCheckListener, View.OnClickListener {
    private Button bt_financing_fragment;
    private View ll_advertisement;

    private MyPagerAdapter mPagerAdapter;
    private ViewPager mPager;
    private List<View> mCardList;
    private View mBottomText;


    private View rl_fanacing_list;

    private View mChildContentView;

    /**
     * Read only by initData, which fills 20 placeholder values.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Holds one Integer index per order, 0 to n-1; its size picks the single-card branch in the
     * per-card check listener and shrinks in updateCard.
     */
    private List<Integer> mCardData;

    /**
     * Message code the handler maps to updateCard once the push animation finishes.
     */
    private static final int HANDLER_MESSAGE_UPDATE_CARD = 1;

    /**
     * Delay in milliseconds between the end of the last push animation and updateCard.
     */
    private static final int CARD_DELAYED_UPDATE_TIME = 100;

    /**
     * Duration in milliseconds of the fade, scale and move set for a checked card; the next
     * constant is the duration of each neighbour slide.
     */
    private static final int CARD_DISAPPEAR_TIME = 500;
    private static final int CARD_TRANSLATE_TIME = 300;

    /**
     * Set by onPageSelected of this class; it picks the card to animate away, the entry removed
     * from mCardData and the page reselected after the rebuild.
     */
    private int mCurrentPage;
    /**
     * Starts equal to mCurrentPage in startCardPushAnimation and is decremented when the last card
     * is removed, so updateCard can move the pager to the new last page.
     */
    private int mNewPosition;

    /**
     * Set by the anonymous page listener; setViewPager removes this index from order.
     */
    private int removePosition;

    private ImageView iv_add_financing;

    private View ll_board_financingAct03;

    /**
     * Order list from the last successful response; setViewPager removes entries from it in place.
     */
    private List<FinancingListOrderSingle32Res> order;

    /**
     * One instance is reused on every page selection, so starting it on a new circle view restarts
     * the same rotation.
     */
    private RotateAnimation rotateAnimation;


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * updateCard runs on that thread after the delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_UPDATE_CARD: {
                    updateCard();
                    // Hides the board panel after the rebuild, whichever push branch sent the
                    // message.
                    ll_board_financingAct03.setVisibility(View.GONE);
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentLayoutRes() {

        return R.layout.fragment_financing;
    }

    @Override
    protected void initView(View mChildContentView) {
        this.mChildContentView=mChildContentView;

        findVB(mChildContentView);
        setOnClickLintener();
        initFinancingList(mChildContentView);


    }

    private void setOnClickLintener() {
        bt_financing_fragment.setOnClickListener(this);
        iv_add_financing.setOnClickListener(this);
    }

    /**
     * The pager, bottom text and board panel are not looked up here; initFinancingView finds them,
     * and only on the non-zero flag path.
     */
    private void findVB(View mChildContentView) {
        bt_financing_fragment = (Button)mChildContentView.findViewById(R.id.bt_financing_fragment);
        ll_advertisement = mChildContentView.findViewById(R.id.ll_advertisement);
        rl_fanacing_list = mChildContentView.findViewById(R.id.rl_fanacing_list);
        iv_add_financing = (ImageView)mChildContentView.findViewById(R.id.iv_add_financing);
    }

    /**
     * With the flag at zero only the panels are switched, so the pager, adapter and board panel
     * are not set until a later call takes the non-zero path.
     */
    private void initFinancingList(View mChildContentView) {
        if (NetURL.isInLogTwo == 0) {
            ll_advertisement.setVisibility(View.VISIBLE);
            rl_fanacing_list.setVisibility(View.GONE);
        } else {
            ll_advertisement.setVisibility(View.GONE);
            rl_fanacing_list.setVisibility(View.VISIBLE);
            initFinancingView(mChildContentView);
            initNet();

        }
    }

    private void initNet() {

        if (NetURL.isInLogTwo == 0) {
            ll_advertisement.setVisibility(View.VISIBLE);
            rl_fanacing_list.setVisibility(View.GONE);
        } else {
            ll_advertisement.setVisibility(View.GONE);
            rl_fanacing_list.setVisibility(View.VISIBLE);
            ll_board_financingAct03.setVisibility(View.GONE);


            //这里是调取融资列表
            Log.e("TAG","FinancingAct05");
            // Both ids fall back to an empty string when absent from the "config" preferences;
            // test01 is only logged.
            SharedPreferences config = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
            String personId = config.getString("personId", "");
            String merchantId = config.getString("merchantId", "");
            String test01=config.getString("test01","");
            Log.e("TAG","test01 :"+test01);

            // Built from the static auth code and terminal id plus the stored merchant and person
            // ids.
            FinancingList32Req financingList32Req = new FinancingList32Req(NetURL.authCode,NetURL.terminalId, merchantId, personId, 0, 0);
            Log.e("Tag", "financingList32Req:" + financingList32Req.toString());
            Response.Listener<JSONObject> financingListListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String resJson = response.toString();
                    Log.e("TAG", "resJson financingList32Res:" + resJson);
                    Gson gson = GsonFactory.getGson();
                    FinancingList32Res financingList32Res = gson.fromJson(resJson, FinancingList32Res.class);
                    Log.e("TAG", "financingList32Res.toString:" + financingList32Res.toString());
                    // Only respCode "200" counts as success; any other parsed code shows the
                    // server's respMsg as a toast.
                    if (financingList32Res != null && financingList32Res.respCode.equals("200")) {
                        // A null or empty order list shows the advertisement panel and returns
                        // before mCardList is touched, so cards from an earlier response stay in
                        // the adapter.
                        if (financingList32Res .order==null||financingList32Res .order.size()==0){

                            ll_board_financingAct03.setVisibility(View.GONE);
                            ll_advertisement.setVisibility(View.VISIBLE);
                            rl_fanacing_list.setVisibility(View.GONE);

                            Log.e("tag"," ll_advertisement.setVisibility(View.VISIBLE);\n" +
                                    "                        rl_fanacing_list.setVisibility(View.GONE);");


                            return;
                        }
                        ll_board_financingAct03.setVisibility(View.GONE);
                        ll_advertisement.setVisibility(View.GONE);
                        rl_fanacing_list.setVisibility(View.VISIBLE);


                        order = financingList32Res.order;
                        // One index per order; for example, three orders give [0, 1, 2].
                        mCardData = new ArrayList<>();
                        for (int counter = 0; counter < order.size(); counter++) {//数据集合重新赋值
                            mCardData.add(Integer.valueOf(counter));
                        }
                        // Clearing or creating the list here keeps a repeated response from
                        // stacking new cards on top of the old ones.
                        if (mCardList!=null) {
                            mCardList.clear();
                        }else {
                            mCardList= new ArrayList<>();
                        }


                        for (int counter = 0, size = mCardData.size(); counter < size; counter++) {
                            // getContext is null once the fragment is detached; no card is built
                            // for that order, so mCardList can end up shorter than order.
                            if (getContext()!=null) {
                                CardView cardView = new CardView(getContext(),
                                        order.get(counter).amount,//money
                                        order.get(counter).corpName,//company
                                        order.get(counter).createTime,
                                        order.get(counter).id,
                                        order.get(counter).remark,
                                        order.get(counter).status,
                                        order.get(counter).updateTime,
                                        counter,

                                        ll_board_financingAct03,
                                        rl_fanacing_list,
                                        ll_advertisement,
                                        mCardData.size()

                                );
                                cardView.setCardInfo(order.get(counter).amount);
                                // Cards built from a response get this listener, while cards
                                // rebuilt in setViewPager use the class's own checkDetail.
                                cardView.setOnCheckListener(new CardView.OnCheckListener() {
                                    @Override
                                    public void checkDetail() {
                                        Log.e("tag","mCardData.size();"+mCardData.size());

                                        // With one card left, the advertisement panel is shown
                                        // right after the disappear animation starts, without
                                        // waiting for it.
                                        if (mCardData.size()==1){
                                            startCardDisappearAnimation();
                                            ll_board_financingAct03.setVisibility(View.GONE);
                                            Log.e("tag","mCardData.size()==1" +
                                                    "    ll_board_financingAct03.setVisibility(View.GONE);");

                                            rl_fanacing_list.setVisibility(View.GONE);
                                            ll_advertisement.setVisibility(View.VISIBLE);
                                        }else {
                                            ll_board_financingAct03.setVisibility(View.VISIBLE);
                                            Log.e("tag","else" +
                                                    "   ll_board_financingAct03.setVisibility(View.VISIBLE)" +
                                                    "   mCardData.size():"+mCardData.size());

                                            startCardDisappearAnimation();

                                        }
                                    }
                                });
                                mCardList.add(cardView);
                            }
                        }

                        // The adapter gets the rebuilt list and is notified, then the pager
                        // returns to the last recorded page; ViewPager clamps an out-of-range
                        // index.
                        mPagerAdapter.setViews(mCardList);
                        mPagerAdapter.notifyDataSetChanged();
                        mPager.setCurrentItem(mCurrentPage);

                    }else if (financingList32Res!=null){

                        Log.e("TAG","financingList32Res.resCode:"+financingList32Res.respCode);
                        // Shows the respMsg field as the toast text for any non-200 code.
                        ToastUtils.showShort(FragmenFinancing.this.getContext(), financingList32Res.respMsg);

                    } else {
                        // Reached when Gson returns null for the body; a fixed toast is shown and
                        // the panels stay as they were.
                        ToastUtils.showShort(getContext(), "网络异常！");

                    }
                }
            };

            // On a transport or HTTP failure the error is logged and a fixed toast shown; panel
            // visibility is left unchanged.
            Response.ErrorListener financingListErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", error.getMessage(), error);
                    ToastUtils.showShort(getContext(), "网络异常！");
                }
            };

            // NetUtil sends the request to the list endpoint and routes the result to the two
            // listeners above.
            NetUtil.RequestNetvoid(getContext(), financingList32Req, NetURL.URL32financingList, financingListListener, financingListErrorListener);
        }

    }

    //文字滚动动画效果
    private void initFinancingView(View mChildContentView) {
        //设置旋转动画
        rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(2000);  //动画持续时间单位为毫秒
        rotateAnimation.setRepeatCount(0);  //动画执行次数



        // Keeping the end state leaves the circle at 360 degrees, which looks the same as the
        // start.
        rotateAnimation.setFillAfter(true);
        // Each call replaces the adapter with a new one over an empty card list.
        mPager = (ViewPager) mChildContentView.findViewById(R.id.viewpager);
        mCardList = new ArrayList<>();
        mPagerAdapter = new MyPagerAdapter(mCardList);
        mPager.setAdapter(mPagerAdapter);
        // Keeping two pages built on each side keeps the neighbours up to two away in layout,
        // which startCardPushAnimation measures and moves.
        mPager.setOffscreenPageLimit(2);
        // 15dp page gap converted to pixels; at density 2.0 this gives 30px.
        mPager.setPageMargin(dip2px(getActivity(), 15));
        mPager.setOnPageChangeListener(this);
        mBottomText = mChildContentView.findViewById(R.id.bottom_text);
        ll_board_financingAct03= mChildContentView.findViewById(R.id.ll_board_financingAct03);

        mPager.clearOnPageChangeListeners();
        // position indexes mCardList and order together, which holds because both are built in the
        // same order from the response.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float percentageX, int pixelX) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded so setViewPager later removes the order the user last swiped to.
                removePosition=position;
                Log.e("tag","removePosition :"+removePosition);
                View view=mCardList.get(position);

                ImageView iv_circle=(ImageView)view.findViewById(R.id.iv_circle_item_financing03);
                RiseNumberTextView number = (RiseNumberTextView)view.findViewById(R.id.card_text);
                Log.e("tag","order.get(position).amount :"+ order.get(position).amount);
                // The card's RiseNumberTextView counts up to the order amount over 2000 ms.
                number.withNumber(order.get(position).amount);
                number.setDuration(2000);
                number.setOnEndListener(new RiseNumberTextView.EndListener() {
                    @Override
                    public void onEndFinish() {
                    }
                });
                // The shared rotation restarts on the circle in the newly selected card.
                iv_circle.startAnimation(rotateAnimation);

                number.start();



            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

   /**
    * Fills 20 placeholder values, 8000 through 8019.
    */
   private void initData() {
        mCardData = new ArrayList<>();
        for (int counter = 8000; counter < 8000 + PAGE_SIZE; counter++) {//数据集合重新赋值
            mCardData.add(Integer.valueOf(counter));
        }
    }


    /**
     * Rounds up density times dp; at density 1.5, 15dp gives 22.5, which becomes 23.
     */
    private int dip2px(Activity activity, float dipValue) {
       DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int)Math.ceil((metrics.density * dipValue));
    }

    /**
     * Rebuilds the cards after a removal: the order at removePosition is dropped, mCardData is
     * reindexed, and a fresh CardView is built for each remaining order.
     */
    private void setViewPager() {
        mCardList.clear();

        mCardData.clear();
        order.remove(removePosition);
         Log.e("tag","setViewPager() 01");
        Log.e("tag","setViewPager() 02  order.size():"+order.size());
        // When the last order is gone the advertisement panel is shown, and the emptied card list
        // is left without an adapter refresh.
        if ( order.size()==0){
            ll_board_financingAct03.setVisibility(View.GONE);
            rl_fanacing_list.setVisibility(View.GONE);
            ll_advertisement.setVisibility(View.VISIBLE);
            Log.e("tag","setViewPager() 02   if( order.size()==0){:");
        }else {

        // Reindexes from zero; for example, removing one of three orders leaves [0, 1].
        for (int counter = 0; counter < order.size(); counter++) {//数据集合重新赋值
            mCardData.add(Integer.valueOf(counter));
        }
            Log.e("tag","setViewPager 02  mCardData.size():"+mCardData.size());
        Log.e("tag","setViewPager 02  mCardList.size():"+mCardList.size());
            for (int counter = 0, size = mCardData.size(); counter < size; counter++) {
                       CardView cardView = new CardView(getContext(),
                        order.get(counter).amount,//money
                        order.get(counter).corpName,//company
                        order.get(counter).createTime,
                        order.get(counter).id,
                        order.get(counter).remark,
                        order.get(counter).status,
                        order.get(counter).updateTime,
                        counter,

                        ll_board_financingAct03,
                        rl_fanacing_list,
                        ll_advertisement,
                        mCardData.size()
                );
                cardView.setCardInfo(order.get(counter).amount);
                // Rebuilt cards report to checkDetail of this class, which always shows the board
                // panel before animating, unlike the response listener's single-card branch.
                cardView.setOnCheckListener(this);
                mCardList.add(cardView);
            }
            Log.e("tag","setViewPager 03");
            mPagerAdapter.setViews(mCardList);
            mPagerAdapter.notifyDataSetChanged();
            // mCurrentPage already holds mNewPosition here, because updateCard copies it before
            // calling this method.
            mPager.setCurrentItem(mCurrentPage);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float percentageX, int pixelX) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
    }

    @Override
    public void checkDetail() {
        ll_board_financingAct03.setVisibility(View.VISIBLE);
        startCardDisappearAnimation();//只是看不见了
    }

    /**
     * Fades a card from opaque to clear, shrinks it to 1% about its centre and moves it toward the
     * bottom text, all over 500 ms with deceleration, then starts the push step.
     */
    private void startCardDisappearAnimation() {
        // Adding half the bottom text's height aims the card at its vertical middle.
        int dispearAnimYPos = mBottomText.getHeight() / 2;
        AnimationSet alphaAndScaleSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(CARD_DISAPPEAR_TIME);
        alphaAndScaleSet.addAnimation(alpha);
        ScaleAnimation scale = new ScaleAnimation(1, 0.01f, 1, 0.01f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(CARD_DISAPPEAR_TIME);
        alphaAndScaleSet.addAnimation(scale);
        // Uses mCurrentPage, not removePosition, to pick the card that disappears.
        View currentCardView = mCardList.get(mCurrentPage);

        int[] currentCardViewPosition = new int[2];
        currentCardView.getLocationOnScreen(currentCardViewPosition);
        int currentCardViewYPos = currentCardViewPosition[1];
        int fromYDelta = currentCardViewYPos;
        mBottomText.getLocationOnScreen(currentCardViewPosition);
        int toYDelta = currentCardViewPosition[1];
        // Y shift is the bottom text's screen top minus the card's screen top plus half its
        // height; for example, 1200 - 400 + 30 = 830 px, while x moves left by the card width less
        // half the text width.
        TranslateAnimation translate = new TranslateAnimation(0, -currentCardView.getWidth() +
                mBottomText.getWidth() / 2, 0, toYDelta - fromYDelta + dispearAnimYPos);
        translate.setDuration(CARD_DISAPPEAR_TIME);
        alphaAndScaleSet.addAnimation(translate);

        // The filled end state keeps the card invisible until setViewPager replaces it.
        alphaAndScaleSet.setFillEnabled(true);
        alphaAndScaleSet.setFillAfter(true);


        alphaAndScaleSet.setInterpolator(new DecelerateInterpolator());
        currentCardView.startAnimation(alphaAndScaleSet);
        alphaAndScaleSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Only after the card has faded do the neighbours slide into its slot.
                startCardPushAnimation();



            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
        });
    }

    /**
     * Picks the slide from the current position and card count max; with max 5, pages 0 to 2 slide
     * two right neighbours left, page 3 slides one, and page 4 slides two left neighbours right.
     * With one card no branch matches and no update message is sent.
     */
    private void startCardPushAnimation() {
        View currentView = mCardList.get(mCurrentPage);
        mNewPosition = mCurrentPage;
        int max = mCardList.size();
        int[] ps = new int[2];
        currentView.getLocationOnScreen(ps);
        int curPosX = ps[0];
        if (mNewPosition < max - 2) {
            final View rightView = mCardList.get(mNewPosition + 1);
            rightView.getLocationOnScreen(ps);
            int rightPosX = ps[0];
            // The shift is the screen x distance between the two cards, so the right neighbour
            // lands on the current card's spot.
            final Animation pushLeft = getTranslateAnimation(0, curPosX - rightPosX, 0, 0, true);
            final View rightView2 = mCardList.get(mNewPosition + 2);
            rightView2.getLocationOnScreen(ps);
            // The second neighbour moves into the first neighbour's old spot and starts only after
            // the first slide ends, so the moves run one after another.
            final Animation pushLeft2 = getTranslateAnimation(0, rightPosX - ps[0], 0, 0, true);
            rightView.startAnimation(pushLeft);
            pushLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    rightView2.startAnimation(pushLeft2);

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }
            });
            pushLeft2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Schedules updateCard 100 ms after the second slide ends.
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD,
                            CARD_DELAYED_UPDATE_TIME);
                    ll_board_financingAct03.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }
            });
        } else if (mNewPosition==max-2) {
            // Only one neighbour sits to the right, so a single slide is enough before updating.
            final View rightView = mCardList.get(mNewPosition + 1);
            rightView.getLocationOnScreen(ps);
            int rightPosX = ps[0];
            final Animation pushLeft = getTranslateAnimation(0, curPosX - rightPosX, 0, 0, true);
            rightView.startAnimation(pushLeft);
            pushLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD,
                            CARD_DELAYED_UPDATE_TIME);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }
            });
        } else if (mNewPosition==max- 1&&mNewPosition>1) {
            // The removed card was the last; its left neighbours slide right instead, which needs
            // at least three cards.
            final View leftView = mCardList.get(mNewPosition - 1);
            leftView.getLocationOnScreen(ps);
            int leftPosX = ps[0];
            final Animation pushRight = getTranslateAnimation(0, curPosX - leftPosX, 0, 0, true);
            final View leftView2 = mCardList.get(mNewPosition - 2);
            leftView2.getLocationOnScreen(ps);
            final Animation pushRight2 = getTranslateAnimation(0, leftPosX - ps[0], 0, 0, true);
            leftView.startAnimation(pushRight);
            pushRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    leftView2.startAnimation(pushRight2);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }
            });
            pushRight2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The pager moves back one page, which after removal is the new last index;
                    // for example, with max 5, page 4 becomes 3.
                    mNewPosition--;
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD,
                            CARD_DELAYED_UPDATE_TIME);
                    ll_board_financingAct03.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }
            });
        } else if (mNewPosition==max- 1&&mNewPosition==1) {
            // Two cards with the second one removed: only the first slides right, and the pager
            // moves back to page 0.
            final View leftView = mCardList.get(mNewPosition - 1);
            leftView.getLocationOnScreen(ps);
            int leftPosX = ps[0];
            final Animation pushRight = getTranslateAnimation(0, curPosX - leftPosX, 0, 0, true);
            leftView.startAnimation(pushRight);
            pushRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    mNewPosition--;
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD,
                            CARD_DELAYED_UPDATE_TIME);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }
            });


        }
    }

    /**
     * Builds a 300 ms linear move whose end state stays in place, so the moved neighbours stay
     * displaced until the cards are rebuilt.
     */
    private Animation getTranslateAnimation(float fromXDelta, float toXDelta,
                                            float fromYDelta, float toYDelta, boolean fillAfter) {
        Animation translate = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta,
                toYDelta);
        translate.setDuration(CARD_TRANSLATE_TIME);
        translate.setFillEnabled(true);
        translate.setFillAfter(fillAfter);
        translate.setInterpolator(new LinearInterpolator());
        return translate;
    }

    private void updateCard() {
        // Drops the entry of the page that was animated away before the empty check.
        mCardData.remove(mCurrentPage);
        Log.e("tag","  mCardData.size() : "+ mCardData.size());

        if (null==mCardData||mCardData.size()==0){
            ll_advertisement.setVisibility(View.VISIBLE);
            rl_fanacing_list.setVisibility(View.GONE);
            ll_board_financingAct03.setVisibility(View.GONE);
            Log.e("tag","  updateCard() null==mCardData||mCardData.size()==0 ");
        }
        // Must be set before setViewPager, which reselects mCurrentPage after the rebuild.
        mCurrentPage = mNewPosition;
        setViewPager();
    }


    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()){
            case R.id.bt_financing_fragment:

                // With the flag at zero the login screen opens, otherwise the form; both pass a
                // "form" extra and finish the host activity, so Back does not return to it.
                if (NetURL.isInLogTwo == 0) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("form", "formfinancing");
                    startActivity(intent);
                    getActivity().finish();

                }else {

                    intent = new Intent(getContext(), FinancingFormActivity.class);
                    intent.putExtra("form", "formLoginFragmentFinancing");
                    startActivity(intent);
                    getActivity().finish();

                }



                break;

            case R.id.iv_add_financing:
                if (NetURL.isInLogTwo == 0) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("form", "formfinancing");
                    startActivity(intent);
                    getActivity().finish();

                }else {

                    intent = new Intent(getContext(), FinancingFormActivity.class);
                    intent.putExtra("form", "formLoginFragmentFinancing");
                    startActivity(intent);
                    getActivity().finish();

                }
                break;
                }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("tag"," super.onResume();");
        if (NetURL.isInLogTwo == 0) {
            Log.e("tag"," NetURL.isInLogTwo == 0");
            ll_advertisement.setVisibility(View.VISIBLE);
            rl_fanacing_list.setVisibility(View.GONE);

        }else {
            Log.e("tag"," }else {");
            ll_advertisement.setVisibility(View.GONE);
            rl_fanacing_list.setVisibility(View.VISIBLE);
            initFinancingList(mChildContentView);

        }

    }
}
