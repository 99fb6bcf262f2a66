/*
 * Shows a pager of financing-order cards loaded by a network list request, and lets the user
 * dismiss the current card. The card shrinks toward a bottom label, and its neighbours slide into
 * the gap. onCreate builds the views, sends the request and seeds placeholder data. The Volley
 * response then rebuilds one CardView per order. A card's check callback chains checkDetail, the
 * disappear animation, the push animation and a delayed handler message, which rebuilds the pager
 * through updateCard and setViewPager. mCurrentPage, removePosition and mNewPosition are shared
 * between the two page listeners, the animation callbacks and that rebuild.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class FinancingAct05 extends RHCActivity implements ViewPager.OnPageChangeListener, CardView.OnCheckListener,View.OnClickListener {

    /**
     * Number of placeholder entries that initData puts into mCardData before any response arrives,
     * giving the values 8000 to 8019.
     */
    private static final int PAGE_SIZE = 20;
    private ViewPager mPager;
    private MyPagerAdapter mPagerAdapter;
    private List<View> mCardList;
    /**
     * Holds one Integer per card. After a response or a rebuild it holds 0 to order.size()-1, and
     * its size sets how many cards the build loops create.
     */
    private List<Integer> mCardData;
    private View mBottomText;
    /**
     * Orders behind the cards, indexed the same way as the pages. It stays null until the first
     * "200" response, and setViewPager checks for that null.
     */
    private List<FinancingListOrderSingle32Res> order;
    /**
     * Length in milliseconds of the fade, shrink and slide of the dismissed card.
     */
    private static final int CARD_DISAPPEAR_TIME = 500;
    /**
     * Length in milliseconds of each neighbour's slide in the push step.
     */
    private static final int CARD_TRANSLATE_TIME = 300;
    /**
     * Delay in milliseconds between the last push animation ending and the handler rebuilding the
     * cards.
     */
    private static final int CARD_DELAYED_UPDATE_TIME = 100;
    private static final int HANDLER_MESSAGE_UPDATE_CARD = 1;
    /**
     * Page index recorded by this activity's onPageSelected. It picks the card that is animated
     * away and the page shown again after the rebuild.
     */
    private int mCurrentPage;
    /**
     * Last page index seen by the anonymous page listener. setViewPager removes the order at this
     * index.
     */
    private int removePosition;
    /**
     * Page to show after a removal. It starts equal to mCurrentPage and drops by one only when the
     * removed card was the last one.
     */
    private int mNewPosition;

    private ImageView iv_back_financingAct03;//返回
    private ImageView iv_submit_financingAct03;//提报
    private View ll_board_financingAct03;//弹出的布局
    /**
     * A single shared animation that turns 360 degrees around the view centre in 2 seconds, runs
     * once and keeps its end state. It is replayed on the circle image of each newly selected
     * card.
     */
    private RotateAnimation rotateAnimation;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_act05);
        initView();
        initNet();
        initData();
        setViewPager();
    }

    private void initNet() {
        // Reads the merchant and person ids from the "config" preferences, using an empty string
        // when a key is absent. It sends the list request with status and type both 0.
        Log.e("TAG","FinancingAct05");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config",MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId","");
        String merchantId = sharedPreferences.getString("merchantId","");
        String test01 = sharedPreferences.getString("test01","");
        Log.e("TAG","test01 :" + test01);
        int status=0;
        int type=0;

        FinancingList32Req financingList32Req=new FinancingList32Req(NetURL.authCode,NetURL.terminalId,merchantId,personId,status,type);
        Log.e("Tag","financingList32Req:"+financingList32Req.toString());

        Response.Listener<JSONObject> financingListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String resJson = jsonObject.toString();
                Log.e("TAG", "resJson financingList32Res:" + resJson);
                Gson gson = GsonFactory.getGson();   //获取生共的gson对象
                FinancingList32Res financingList32Res = gson.fromJson(resJson, FinancingList32Res.class);
                Log.e("TAG", "financingList32Res.toString:" + financingList32Res.toString());

                // The null check comes before respCode, so an unparsable body reaches the
                // network-error toast instead of the server-message branch.
                if (financingList32Res!=null&&financingList32Res.respCode.equals("200")){
                    order=financingList32Res.order;
                    // Builds a new list instead of reusing the placeholder one, so its size
                    // matches the order count. For example, three orders give [0, 1, 2].
                    mCardData = new ArrayList<Integer>();//先清空
                    for (int i = 0; i < order.size(); i++) {
                        mCardData.add(i);
                    }

                    // Clears the list in place, because initView handed this same list object to
                    // the adapter.
                    mCardList.clear();
                    for (int i = 0, count = mCardData.size(); i < count; ++i) {

                        // Each card receives its order's fields and its index. The card also gets
                        // this activity as its check listener, so checking it calls checkDetail.
                        CardView cardView = new CardView(FinancingAct05.this,
                                order.get(i).amount,
                                order.get(i).corpName,
                                order.get(i).createTime,
                                order.get(i).id,
                                order.get(i).remark,
                                order.get(i).status,
                                order.get(i).updateTime,i);
                        cardView.setCardInfo(order.get(i).amount);
                        cardView.setOnCheckListener(FinancingAct05.this);
                        mCardList.add(cardView);
                    }

                    // After the adapter is given the views and notified, the pager moves to
                    // mCurrentPage, which is 0 on the first load.
                    mPagerAdapter.setViews(mCardList);
                    mPagerAdapter.notifyDataSetChanged();
                    mPager.setCurrentItem(mCurrentPage);

                }else if(financingList32Res!=null){
                    Log.e("TAG","financingList32Res.resCode:"+financingList32Res.respCode);
                    ToastUtils.showShort(FinancingAct05.this,financingList32Res.respMsg);
                }else{
                    ToastUtils.showShort(FinancingAct05.this,"网络异常！");
                }
            }
        };

        Response.ErrorListener financingListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("TAG", volleyError.getMessage(), volleyError);
                ToastUtils.showShort(FinancingAct05.this,"网络异常！");
            }
        };
        // Volley calls the listeners once the request finishes, so real cards replace the empty
        // pager only after onCreate has returned.
        NetUtil.RequestNetvoid(FinancingAct05.this, financingList32Req, NetURL.URL32financingList, financingListListener, financingListErrorListener);

    }


    /**
     * Receives the delayed update message sent when the push animation ends. It rebuilds the cards
     * and hides the overlay board. Any other message code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_UPDATE_CARD: {
                    updateCard();
                    ll_board_financingAct03.setVisibility(View.GONE);
                    break;
                }

                default:
                    break;
            }
        }
    };

    private void initView() {
        // Full turn about the view's own centre, with pivot 0.5 on both axes.
        rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(0);// 0表示执行一次
        rotateAnimation.setFillAfter(true);// 动画执行完后是否停留在执行完的状态

        mPager = (ViewPager) findViewById(R.id.viewpager);
        mCardList = new ArrayList<View>();
        mPagerAdapter = new MyPagerAdapter(mCardList);
        mPager.setAdapter(mPagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so the neighbours measured
        // in startCardPushAnimation exist as views.
        mPager.setOffscreenPageLimit(2);
        // Puts a 15dp gap between pages, converted to pixels by dip2px.
        mPager.setPageMargin(dip2px(this, 15));
        // This set listener and the one added below both receive page events. This one records
        // mCurrentPage, and the added one animates the card.
        mPager.setOnPageChangeListener(this);
        mBottomText = findViewById(R.id.bottom_text);

        ll_board_financingAct03=findViewById(R.id.ll_board_financingAct03);
        iv_back_financingAct03=(ImageView)findViewById(R.id.iv_back_financingAct03);
        iv_submit_financingAct03=(ImageView)findViewById(R.id.iv_submit_financingAct03);
        iv_back_financingAct03.setOnClickListener(this);
        iv_submit_financingAct03.setOnClickListener(this);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Records the selected page. setViewPager later uses it to decide which order
                // entry to drop.
                removePosition=arg0;
                Log.e("tag","removePosition :"+removePosition);
                View view=mCardList.get(arg0);
                final ImageView iv_circle=(ImageView)view.findViewById(R.id.iv_circle_item_financing03);
                RiseNumberTextView riseTextValue = (RiseNumberTextView) view.findViewById(R.id.card_text);
                // Counts the card's number text up to that order's amount over 2 seconds while the
                // circle spins. order.get(arg0) assumes pages and orders are in the same order.
                riseTextValue.withNumber(order.get(arg0).amount);
                riseTextValue.setDuration(2000);
                riseTextValue.setOnEndListener(new RiseNumberTextView.EndListener() {
                    @Override
                    public void onEndFinish() {

                    }
                });
                iv_circle.startAnimation(rotateAnimation);
                riseTextValue.start();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });

    }

    private void initData() {
        // Placeholder data that the first successful response replaces.
        mCardData = new ArrayList<Integer>();
        for (int i = 8000; i < 8000 + PAGE_SIZE; i++) {
            mCardData.add(i);
        }
    }

    private int dip2px(FinancingAct05 context, float dipValue) {
        // Converts dp to pixels with the display density and rounds up. For example, 15dp at
        // density 2.75 is 41.25, which becomes 42.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final float scale = displayMetrics.density;
        return (int) Math.ceil((dipValue * scale));
    }

    /**
     * 重新设置VP
     *     添加完数据，初始化VP
     */
    private void setViewPager() {
        // 数据尚未从网络返回
        if (order == null) {
            return;
        }
        // Clears both lists, removes the order at removePosition and rebuilds every card from what
        // remains. With four orders and removePosition 2, orders 0, 1 and 3 become cards 0, 1 and
        // 2, and mCardData becomes [0, 1, 2]. In onCreate, order is still null, so the call
        // returns before this point.
        mCardList.clear();
        mCardData.clear();
        order.remove(removePosition);
        Log.e("tag","setViewPager 01");
        for (int i = 0; i < order.size(); i++) {
            mCardData.add(i);
        }
        Log.e("tag","setViewPager 02  mCardData.size():"+mCardData.size());
        Log.e("tag","setViewPager 02  mCardList.size():"+mCardList.size());
        Log.e("tag","setViewPager 02  order.size():"+order.size());
        //初始化VP
        for (int i = 0, count = mCardData.size(); i < count; ++i) {
            CardView cardView = new CardView(FinancingAct05.this,
                    order.get(i).amount,
                    order.get(i).corpName,
                    order.get(i).createTime,
                    order.get(i).id,
                    order.get(i).remark,
                    order.get(i).status,
                    order.get(i).updateTime,i );
            cardView.setCardInfo(order.get(i).amount);
            cardView.setOnCheckListener(FinancingAct05.this);
            mCardList.add(cardView);
        }

        Log.e("tag","setViewPager 03");
        mPagerAdapter.setViews(mCardList);
        mPagerAdapter.notifyDataSetChanged();
        // Shows mCurrentPage, which updateCard has just set to mNewPosition.
        mPager.setCurrentItem(mCurrentPage);
    }




    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the index that startCardDisappearAnimation, startCardPushAnimation and updateCard
        // all read.
        mCurrentPage = arg0;
    }

    @Override
    public void checkDetail() {
        //打开
        ll_board_financingAct03.setVisibility(View.VISIBLE);
        startCardDisappearAnimation();
    }

    private void startCardDisappearAnimation() {
        // Half the bottom text's height. It is added to the vertical move so the card ends level
        // with that text's middle.
        int dispearAnimYPos = mBottomText.getHeight() / 2;
        // Runs the fade, the shrink to 1% around the centre and the slide together. Passing true
        // makes all three share the decelerate interpolator set below.
        AnimationSet animGroup = new AnimationSet(true);
        AlphaAnimation fadeAnimAlpha = new AlphaAnimation(1, 0);
        fadeAnimAlpha.setDuration(CARD_DISAPPEAR_TIME);
        animGroup.addAnimation(fadeAnimAlpha);
        ScaleAnimation fadeAnimScale = new ScaleAnimation(1, 0.01f, 1, 0.01f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fadeAnimScale.setDuration(CARD_DISAPPEAR_TIME);
        animGroup.addAnimation(fadeAnimScale);

        //card position y
        View currentCard = mCardList.get(mCurrentPage);
        int[] location = new int[2];
        currentCard.getLocationOnScreen(location);
        int cardPosY = location[1];

        // Reuses the same array, after cardPosY has been copied out, to read the bottom text's
        // screen position.
        mBottomText.getLocationOnScreen(location);
        int downPosY = location[1];

        // The horizontal move is minus the card width plus half the text width. The vertical move
        // is the text's y minus the card's y plus half the text height. For example, a card at y
        // 300 and text at y 1500 with height 80 give a vertical move of 1240.
        TranslateAnimation fadeAnimTranslate = new TranslateAnimation(0, -currentCard.getWidth() + mBottomText.getWidth() / 2,
                0, downPosY - cardPosY + dispearAnimYPos);
        fadeAnimTranslate.setDuration(CARD_DISAPPEAR_TIME);
        animGroup.addAnimation(fadeAnimTranslate);


        animGroup.setFillEnabled(true);
        // Fill-after keeps the card invisible and shrunk until the rebuild replaces it, so it does
        // not flash back.
        animGroup.setFillAfter(true);
        animGroup.setInterpolator(new DecelerateInterpolator());

        currentCard.startAnimation(animGroup);
        // The listener is attached just after the animation starts. Its end callback starts the
        // neighbour push.
        animGroup.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startCardPushAnimation();
            }
        });
    }

    /**
     * Four cases by position: two or more cards to the right, exactly one to the right, last with
     * two or more to the left, or last with exactly one to the left. A single remaining card
     * is removed without a push animation.
     */
    private void startCardPushAnimation() {
        // The distance moved is one page stride measured on screen, which is the card width plus
        // the page margin. A neighbour's x minus the dismissed card's x gives that distance with
        // the right sign.
        int cardWidth = 0;
        //card position x
        View currentCard = mCardList.get(mCurrentPage);
        // Starts at the dismissed page. Only the two last-card branches lower it by one, so the
        // rebuilt pager lands on the new last card.
        mNewPosition = mCurrentPage;

        int cardSize = mCardList.size();
        int[] location = new int[2];
        int cardX = 0;
        currentCard.getLocationOnScreen(location);
        cardX = location[0];

        // At least two cards lie to the right, for example page 1 of 5, where 1 < 3. cardWidth is
        // negative, so the first right neighbour slides left by one stride. The second right
        // neighbour slides by its gap to the first, which is the same stride.
        if (mNewPosition < cardSize - 2) {
            final View viewRight1 = mCardList.get(mNewPosition + 1);
            viewRight1.getLocationOnScreen(location);
            int rightX = location[0];
            cardWidth = cardX - rightX;
            Animation cardAnim_1 = getTranslateAnimation(0, cardWidth, 0,
                    0, true);

            final View viewRight2 = mCardList.get(mNewPosition + 2);
            viewRight2.getLocationOnScreen(location);
            Animation cardAnim_2 = getTranslateAnimation(0, rightX - location[0], 0,
                    0, true);

            // The second slide starts only when the first one ends. The end of the second slide
            // schedules the rebuild.
            viewRight1.startAnimation(cardAnim_1);

            cardAnim_1.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    viewRight2.startAnimation(cardAnim_2);
                }
            });

            cardAnim_2.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD,
                            CARD_DELAYED_UPDATE_TIME);
                    ll_board_financingAct03.setVisibility(View.GONE);
                }
            });


        } else if (mNewPosition == cardSize - 2) {
            final View viewRight1 = mCardList.get(mNewPosition + 1);
            viewRight1.getLocationOnScreen(location);
            cardWidth = cardX - location[0];
            Animation animation = getTranslateAnimation(0, cardWidth, 0, 0,
                    true);
            viewRight1.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD,
                            CARD_DELAYED_UPDATE_TIME);
                }
            });
        } else if (mNewPosition == cardSize - 1 && mNewPosition > 1) {
            final View viewLeft1 = mCardList.get(mNewPosition - 1);
            viewLeft1.getLocationOnScreen(location);
            int leftX = location[0];
            cardWidth = cardX - leftX;
            Animation cardAnim_1 = getTranslateAnimation(0, cardWidth, 0,
                    0, true);

            final View viewLeft2 = mCardList.get(mNewPosition - 2);
            viewLeft2.getLocationOnScreen(location);
            Animation cardAnim_2 = getTranslateAnimation(0, leftX - location[0], 0,
                    0, true);

            viewLeft1.startAnimation(cardAnim_1);

            cardAnim_1.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    viewLeft2.startAnimation(cardAnim_2);
                }
            });
            cardAnim_2.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    // This is lowered before the delayed message runs, so updateCard selects the
                    // page just left of the removed card. For example, removing page 4 of 5 shows
                    // page 3.
                    mNewPosition = mNewPosition - 1;
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD,
                            CARD_DELAYED_UPDATE_TIME);
                    ll_board_financingAct03.setVisibility(View.GONE);
                }
            });

        } else if (mNewPosition == cardSize - 1 && mNewPosition == 1) {
            final View viewLeft1 = mCardList.get(mNewPosition - 1);
            viewLeft1.getLocationOnScreen(location);
            cardWidth = cardX - location[0];
            Animation animation = getTranslateAnimation(0, cardWidth, 0, 0,
                    true);
            viewLeft1.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    mNewPosition = mNewPosition - 1;
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD,
                            CARD_DELAYED_UPDATE_TIME);
                }
            });
        } else {
            // The rebuild still goes through the handler, so the board is hidden and the pager
            // rebuilt as in the other branches.
            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_UPDATE_CARD,
                    CARD_DELAYED_UPDATE_TIME);
        }
    }

    /**
     * 获取动画
     */
    private Animation getTranslateAnimation(float fromX, float toX,
                                                     float fromY, float toY, boolean isFillEnable) {
        // Builds a 300 ms linear move in pixel deltas. Callers pass only an x delta and fill-after
        // true, so slid cards hold their new place until the rebuild swaps the views.
        Animation translateAnimation = new TranslateAnimation(fromX,
                toX, fromY, toY);
        translateAnimation.setDuration(CARD_TRANSLATE_TIME);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(isFillEnable);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    private void updateCard() {
        // Removes by index, because mCurrentPage is an int. setViewPager then clears mCardData
        // anyway and removes order[removePosition], so the order entry that disappears is the one
        // the anonymous listener last selected.
        mCardData.remove(mCurrentPage);
        mCurrentPage = mNewPosition;
        setViewPager();
    }

    @Override
    protected int getContentLayoutRes() {
        return 0;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back_financingAct03:
                finish();
                break;
            case R.id.iv_submit_financingAct03:
                intent =new Intent(FinancingAct05.this,FinancingFormActivity.class);
                startActivity(intent);
                finish();
                break;

        }

    }







}
