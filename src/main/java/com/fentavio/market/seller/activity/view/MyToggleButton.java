/*
 * A bitmap-drawn on/off switch: a background image with a slider image drawn at a horizontal
 * offset, left, that runs from 0 (off) to max (on). Touch moves left with the finger and snaps it
 * to the nearer end on release, while open, close and toggle set it directly. Each of these paths
 * redraws and then derives state from left. The registered listener is notified every time, even
 * when the state did not change.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fentavio.market.seller.R;

public class MyToggleButton extends View  {

	private static final String TAG = "MyToggleButton";
	private Bitmap bg;
	private Bitmap slide;
	private Paint paint;
	private boolean state;//记录toggleButton当点的状态,true 代表当前是打开的(滑块在右边)
	private int left = 0;
	private int width;
	private int height;
	private int max;
	private int startX;//手指一开始按下的那个点的x坐标

	public MyToggleButton(Context context) {
		super(context);
	}

	/**
	 * 由于是一个自定义的控件,所以,这个地方不是随便一个方法都能继承的
	 * 由于这个控件是我们自己写的,会被系统主动创建,根据规则,系统创建控件时只会调这个两个参数的构造方法
	 * @param context 上下文环境
	 * @param attrs 属性的集合
	 */
	public MyToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		//获取背景图片
		bg = BitmapFactory.decodeResource(getResources(), R.drawable.rb_rhc_switch_background);
		//获取手柄图片
		slide = BitmapFactory.decodeResource(getResources(), R.drawable.rb_rhc_slide_button_background);
		//初始化画笔
		paint = new Paint();
		//获取背景图片的一些参数
		width = bg.getWidth();
		height = bg.getHeight();
		//使滑块不能一直滑动，最大值是背景图片的宽度减去滑块图片的宽度
		max = bg.getWidth()-slide.getWidth();
		
		//获取自定义属性state的属性值
		String namespace = "http://schemas.android.com/apk/res/" + context.getPackageName();
		String state = attrs.getAttributeValue(namespace, "state");
		// Reads the custom state attribute from the app's own resource namespace; only the value
		// open starts the switch on, and any other value or a missing attribute starts it off.
		if("open".equals(state)){
			left = max;
			this.state = true;
		}else {
			left = 0;
			this.state = false;
		}
	}

	public MyToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 当自定义控件应用来,父控件会问子控件,你有多大啊
	 * @param widthMeasureSpec 父控件给子控件的一个建议,测量模式 + 参考尺寸
	 * @param heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measured size is then replaced by the background bitmap's size, so the parent's
		// suggested width and height do not change it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);//使用了父类的方法
		
		//将自定义控件的宽和高告诉父容器
		setMeasuredDimension(width, height);
	}

	
	
	// 触摸事件用来驱动子视图改变左边的距离，再用重绘触发ondraw重新画图
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//重写触摸事件，用拖动的方式改变手柄的x坐标
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.i(TAG, "按下");
			startX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE://当前点减去上一次移动的点
			Log.i(TAG, "移动");
			int moveX = (int) event.getX();
			// Moves by the change since the last event: going from x 10 to x 25 adds 15 to left.
			// left is updated even past the ends, but it is only redrawn while it stays within 0
			// to max.
			int disx = moveX - startX;
			left = left + disx;
			if (left >=0 && left <= max) {
				invalidate();//刷新
			}
			startX = moveX;//记录序列，表示上一次移动的点
			break;
		case MotionEvent.ACTION_UP:
			Log.i(TAG, "弹起");
			// Snaps to the nearer end: with max 60, left 31 is above 30 and goes to 60 (on), while
			// 30 goes to 0 (off).
			if (left > max/2) {
				left = max;
			}else {
				left = 0;
			}
			invalidate();
			//更新state来和外面相通, 为了更新实体state 的状态
			updateToggleButtonState();
			break;
		default:
			break;
		}
		return true;//消费事件,执行这个方法的时候,使用了这个事件,不继续往下传
	}

	/**
	 * 更新toggleButton的状态,并通知监听者
	 */
	private void updateToggleButtonState() {
		// Only left 0 means off, so any other offset counts as on.
		if(left == 0){
			state = false;
		}else{
			state = true;
		}
		if (listener!=null) {
			listener.onStateChange(state); 
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bg, 0, 0, paint);
		canvas.drawBitmap(slide, left, 0, paint);
	}
	/**
	 * 让外界修改toggleButton的状态,打开
	 * 也就是让左手柄滑到最右边
	 */
	public void open(){
		//检查左手柄的水平位置是否是在最右边
		if (left != max) {
			left = max;
		}
		//通知绘制方法,更新画面
		invalidate();
		 //更新state来和外面相通
		updateToggleButtonState();
	}
	/**
	 * 让外界修改toggleButton的状态,关闭
	 * 也就是让左手柄滑到最左边
	 */
	public void close(){
		//检查左手柄的水平位置是否是在最左边
		if (left != 0) {
			left = 0;
		}
		//通知绘制方法,更新画面
		invalidate();
		 //更新state来和外面相通
		updateToggleButtonState();
	}
	/**
	 * 让外界修改toggleButton的当前状态
	 */
	public void toggle(){
		if (left == 0) {
			left = max;
		}else {
			left = 0;
		}
		//通知绘制方法,更新画面
		invalidate();
		 //更新state来和外面相通
		updateToggleButtonState();
	}
	
	/**
	 * 状态开关发生改变的时候,可以在外界告诉
	 */
	public interface OnToggleButtonStateChangeListener{
		/**
		 * 状态改变时用到的方法
		 * @param state 改变后的值
		 */
		public void onStateChange(boolean state);
	}
	private OnToggleButtonStateChangeListener listener;
	
	public void setOnToggleButtonStateChangeListener(OnToggleButtonStateChangeListener listener){
		this.listener = listener;  //传过来的实体
	}
	
	/**
	 * 判断当前开关的状态,方便外界对状态的请求
	 */
	public boolean isState(){
		//布尔值自身,代表开还是关
		//开 返回 true
		//关 返回 false
		return state;
	}
}
