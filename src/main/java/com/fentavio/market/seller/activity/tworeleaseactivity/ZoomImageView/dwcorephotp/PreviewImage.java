package com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.dwcorephotp;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model.ImageBDInfo;
import com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model.ImageInfo;
import com.fentavio.market.view.ZoomImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 大图浏览:从点击的小图放大出来,左右滑动切换,双指缩放,点击关闭
 */
public class PreviewImage extends RHCActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vp_preview;
    private TextView tv_position;
    private TextView tv_content;
    private ArrayList<ImageInfo> data;
    private ImageBDInfo bdInfo;
    private int index;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        data = (ArrayList<ImageInfo>) getIntent().getSerializableExtra("data");
        bdInfo = (ImageBDInfo) getIntent().getSerializableExtra("bdinfo");
        index = getIntent().getIntExtra("index", 0);
        if (data == null) {
            data = new ArrayList<>();
        }
        findVB();
        initView();
    }

    private void findVB() {
        vp_preview = (ViewPager) findViewById(R.id.vp_preview);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    private void initView() {
        vp_preview.setAdapter(pagerAdapter);
        vp_preview.addOnPageChangeListener(this);
        vp_preview.setCurrentItem(index);
        onPageSelected(index);
        //从小图的位置放大,小图宽度未知(MATCH_PARENT等)时不做动画
        if (bdInfo != null && bdInfo.width > 0) {
            float from = bdInfo.width / getResources().getDisplayMetrics().widthPixels;
            ScaleAnimation scaleAnimation = new ScaleAnimation(from, 1, from, 1,
                    bdInfo.x + bdInfo.width / 2, bdInfo.y + bdInfo.height / 2);
            scaleAnimation.setDuration(300);
            vp_preview.startAnimation(scaleAnimation);
        }
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView imageView = new ZoomImageView(PreviewImage.this);
            String url = data.get(position).hdurl != null ? data.get(position).hdurl : data.get(position).url;
            if (url != null && !url.isEmpty()) {
                Picasso.with(getContext()).load(url).placeholder(R.drawable.ic_rhc_null_image_02).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //显示 第几张/共几张 和图片说明
    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        tv_position.setText((position + 1) + "/" + data.size());
        tv_content.setText(data.get(position).content);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
