/*
 * Notification settings screen with two switches. Turning a switch on registers the same push
 * notification builder with JPush, the first switch under builder id 1 and the second under id 2.
 * Turning a switch off calls nothing, and neither switch state is saved or restored here.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.util.BasicPushNotificationBuilderFactory;

public class MessageInformAct01 extends RHCActivity implements View.OnClickListener{

	private SwitchCompat sc_ring_msginfoact01;
	private SwitchCompat sc_shake_msginfoact01;
	/**
	 * Obtained once from BasicPushNotificationBuilderFactory in initView and shared by both switch
	 * listeners.
	 */
	private BasicPushNotificationBuilder builder;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_inform_act01);
		findVB();
		initView();
	}

	private void findVB() {
		sc_ring_msginfoact01 = (SwitchCompat) findViewById(R.id.sc_ring_msginfoact01);
		sc_shake_msginfoact01 = (SwitchCompat) findViewById(R.id.sc_shake_msginfoact01);
	}

	private void initView() {
		// Must be created before the listeners are attached, since both of them pass it to JPush.
		builder = BasicPushNotificationBuilderFactory.getBasicPushNotificationBuilder(this);
		sc_ring_msginfoact01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
				JPushInterface.setPushNotificationBuilder(1,builder);
				}
			}
		});
		sc_shake_msginfoact01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					JPushInterface.setPushNotificationBuilder(2,builder);
				}
			}
		});
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_message_inform_act01;
	}

	@Override
	public void afterInitContentLayout() {

	}

	@Override
	public void onClick(View v) {
		// No view in this class registers this listener, so only the default branch exists.
		switch (v.getId()) {
		default:
			break;
		}
	}
}
