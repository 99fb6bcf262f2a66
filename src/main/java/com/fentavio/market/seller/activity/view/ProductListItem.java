/*
 * Product row view that inflates its layout into itself and wires its buttons. Share and delete
 * forward clicks to listeners the owner sets later, the call button dials the number shown in
 * text_phoneNum, and the more button slides a button panel in or out. The setters for minimum
 * price, menu layout and recommended flag store the flag and show or hide the matching child view.
 * Every constructor except the one-argument one calls initAttrs, which does nothing, before
 * initViews.
 */
package com.fentavio.market.seller.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.fentavio.market.core.RHCViewParent;
import com.fentavio.market.seller.R;
import com.fentavio.market.util.IntentUtils;

public class ProductListItem extends LinearLayout implements RHCViewParent {

    private  LinearLayout moreBtnLayout;
    private  TextView bt_more;
    private ImageView bt_callPhone;
    private  TextView text_phoneNum;
    private ImageView icon;

    private  OnClickListener onClickShareButtonListener;
    private  OnClickListener onClickDeleteButtonListener;
    /**
     * Length of the more panel's slide animation, in milliseconds.
     */
    private static final int duration = 300;
    private boolean isMinimumPrice = false;
    private boolean isMenuLayoutShown=false;
    private boolean isRecomendProduct=false;
    /**
     * Starts true, but initViews never applies it, so bt_more keeps the layout's visibility until
     * setMoreButtonShown is called.
     */
    private boolean isMoreButtonShown=true;

    /**
     * Skips initAttrs; initViews still runs, so every child view is found and wired.
     */
    public ProductListItem(Context context) {
        super(context);
        initViews();
    }

    public ProductListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initViews();
    }

    public ProductListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
        initViews();
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }
    public void setRecomendProduct(boolean recomendProduct) {
        isRecomendProduct = recomendProduct;
        // Looked up by id on every call, so this works only after initViews, which each
        // constructor runs first.
        findViewById(R.id.iconRecommend).setVisibility(isRecomendProduct?VISIBLE:GONE);
    }

    public void setMoreButtonShown(boolean moreButtonShown) {
        isMoreButtonShown = moreButtonShown;
        bt_more.setVisibility(isMoreButtonShown?VISIBLE:GONE);
    }

    public boolean isRecomendProduct() {
        return isRecomendProduct;
    }

    public void setMenuLayoutShown(boolean menuLayoutShown) {
        isMenuLayoutShown = menuLayoutShown;
        findViewById(R.id.menuLayout).setVisibility(isMenuLayoutShown?VISIBLE:GONE);
    }

    public boolean isMinimumPrice() {
        return isMinimumPrice;
    }

    public boolean isMenuLayoutShown() {
        return isMenuLayoutShown;
    }

    public void setMinimumPrice(boolean minimumPrice) {
        isMinimumPrice = minimumPrice;
        findViewById(R.id.tv_MinimumPrice).setVisibility(isMinimumPrice?VISIBLE:GONE);;
    }

    public void setOnClickShareButtonListener(OnClickListener onClickShareButtonListener) {
        this.onClickShareButtonListener = onClickShareButtonListener;
    }

    public void setOnClickDeleteButtonListener(OnClickListener onClickDeleteButtonListener) {
        this.onClickDeleteButtonListener = onClickDeleteButtonListener;
    }

    @Override
    public void initViews() {
        // Inflated with attachToRoot true, so the layout becomes a child of this LinearLayout and
        // the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_product_list_item_1,this,true);
        moreBtnLayout= (LinearLayout) findViewById(R.id.moreBtnLayout);
        bt_more= (TextView) findViewById(R.id.bt_more);
        bt_callPhone= (ImageView) findViewById(R.id.bt_callPhone);
        text_phoneNum= (TextView) findViewById(R.id.text_phoneNum);
        icon = (ImageView) findViewById(R.id.icon);
        // The wrapper reads the listener field at click time, so listeners can be set or replaced
        // after construction; while none is set, the click is ignored.
        findViewById(R.id.bt_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickShareButtonListener!=null)onClickShareButtonListener.onClick(v);
            }
        });
        findViewById(R.id.bt_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDeleteButtonListener!=null)onClickDeleteButtonListener.onClick(v);
            }
        });
        bt_callPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the text view at tap time, so it follows later changes
                // to that text.
                IntentUtils.callPhone(getContext(),text_phoneNum.getText().toString());
            }
        });
        bt_more.setOnClickListener(new OnClickListener() {
            // The open state lives in this listener, not in moreBtnLayout's visibility, so the
            // first tap always opens the panel whatever the layout declared.
            private boolean isOpen=false;
            @Override
            public void onClick(View v) {
                isOpen=!isOpen;
                if (isOpen){
                    // Made visible before the slide-in so the animation can be seen.
                    moreBtnLayout.setVisibility(VISIBLE);
                    YoYo.with(Techniques.SlideInRight).duration(duration).playOn(moreBtnLayout);
                }else{
                    YoYo.with(Techniques.SlideOutRight).duration(duration).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Hidden only when the slide-out finishes; hiding it earlier would cut
                            // the animation off.
                            moreBtnLayout.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).playOn(moreBtnLayout);
                }
            }
        });
        // Forces all three parts hidden and their flags false, whatever the layout declares.
        setMinimumPrice(false);
        setMenuLayoutShown(false);
        setRecomendProduct(false);
    }

    /**
     * Gives the owner access to the row's icon view.
     */
    public ImageView getIcon() {
        return icon;
    }
}
