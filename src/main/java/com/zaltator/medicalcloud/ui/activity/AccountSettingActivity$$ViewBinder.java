/*
 * Wires AccountSettingActivity's views after its layout is inflated. bind looks up the phone
 * TextView and the two clickable rows through the Finder, stores the TextView on the target, and
 * routes each row's clicks to the target's handler. unbind clears only the stored TextView
 * reference.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// findRequiredView uses the given description when the id is absent from the layout, so a
		// missing view fails at bind time.
		target.tvBindingPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_binding_phone, "field 'tvBindingPhone'"), R.id.tv_binding_phone, "field 'tvBindingPhone'");
		View view;
		view = (View) finder.findRequiredView(source, R.id.rl_binding_phone, "method 'onClickBindingPhone'");
		// DebouncingOnClickListener drops rapid repeat taps, so a double tap starts the binding
		// page only once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{

			@Override
			public void doClick(View p0)
			{
				target.onClickBindingPhone();
			}

		});
		view = (View) finder.findRequiredView(source, R.id.rl_modify_password, "method 'modifyPassword'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{

			@Override
			public void doClick(View p0)
			{
				target.modifyPassword();
			}

		});

	}

	@Override
	public void unbind(T target)
	{
		target.tvBindingPhone = null;
	}
}
