/*
 * Shows one cooperation receiver as a FlowLayout that inflates its own child layout on
 * construction and fills the status text from CooperationUsersCases data.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUsersCases;

public class CooperationReceiverItem extends FlowLayout {
	
	public TextView mTVName;
	public TextView mTVStatus;
	public Context mContext;
	public final int[] mTVStatusText = new int[] {
			R.string.item_not_check,
			R.string.item_accept_cooperation,
			R.string.refuse_cooperation,
			R.string.item_cooperation_finished,
	};

	public CooperationReceiverItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CooperationReceiverItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CooperationReceiverItem(Context context) {
		super(context);
		initView(context);
	}
	
	public void initView(Context context) {
		mContext = context;
		// Inflating with this as parent attaches the layout's views directly to the item; every
		// constructor runs it, so mTVStatus is set before setData can use it.
		View root = LayoutInflater.from(mContext).inflate(R.layout.cooperation_receiver_item, this);
		mTVName = (TextView) root.findViewById(R.id.name);
		mTVStatus = (TextView) root.findViewById(R.id.status);
	}
	
	public void setData(CooperationUsersCases data) {
		// Only the status is written; the name view keeps what the layout gave it.
		mTVStatus.setText(data.getOperateStatusDescription());
	}
	

}
