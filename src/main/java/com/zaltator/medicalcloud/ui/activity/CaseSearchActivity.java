/*
 * Drives the case search screen, which combines a free-text query against a chosen customer type
 * with checkable exact-search options in a right-side drawer. Option views built in initData
 * report check changes into selectedOptions, and the customer type picked through
 * CustomerTypeClickListener lands in selectedOption. search turns both into a JSON array of
 * field/value/op conditions, skips a repeat of the last string, and hands new ones to the
 * CaseSearchResult fragment before refreshing it. Closing the drawer also runs search, so
 * confirmExactSearch only has to close it.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.CaseSearchOption.Customer;
import com.zaltator.medicalcloud.bean.CaseSearchOption.ExamPart;
import com.zaltator.medicalcloud.bean.CaseSearchOption.ExamTimeSpace;
import com.zaltator.medicalcloud.bean.CaseSearchOption.PatientAge;
import com.zaltator.medicalcloud.bean.CaseSearchOption.PatientGender;
import com.zaltator.medicalcloud.bean.CaseSearchOption.SearchOption;
import com.zaltator.medicalcloud.bean.CaseSearchOption.SearchOptionItem;
import com.zaltator.medicalcloud.ui.fragment.CaseSearchResult;
import com.zaltator.medicalcloud.widget.CaseSearchOptionItemView;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.log.Logger;

import java.util.ArrayList;

/**
 * 搜索的主界面Activity
 * 其中包含搜索的条件（包括文本搜索和精确条件搜索）和搜索列表项目界面。
 */
public class CaseSearchActivity extends BaseActivity {

	private static final String LOG_TAG = "-test";
	@Bind(R.id.select_customer_info)
	public TextView mTVSelectCustomerInfo; // 选择搜索的用户类型
	/**
	 * Set to the first Customer in initViews and replaced by CustomerTypeSelectListener; its field
	 * and op frame the free-text condition.
	 */
	public SearchOption selectedOption; // 所选择的用户类型
	@Bind(R.id.search_content)
	public EditText mETSearchContent;// 所搜索的内容

	@Bind(R.id.activity_case_search_activty)
	public DrawerLayout mDLRootView;

	@Bind(R.id.right_menu)
	public RelativeLayout mRLRightMenu;
	@Bind(R.id.case_option_content)
	public LinearLayout mLLCaseOptionContent;

	public CaseSearchResult resultFragment;
	/**
	 * Starts empty, so the first search always differs from it, even when there are no conditions
	 * and the clause is "[]".
	 */
	public String lastSearchWhere = ""; // 记录上次的查询条件
	/**
	 * Grown and shrunk by optionListener as option checkboxes change, and emptied by
	 * resetExactSearch.
	 */
	public ArrayList<SearchOption> selectedOptions;
	/**
	 * One condition object: field, value, op. Typed search text is escaped before insertion.
	 */
	public String conditionFormat = "{\"field\":\"%s\",\"value\":\"%s\",\"op\":\"%s\"}";

	@Override
	public void onClick(View v) {

	}

	public ArrayList<SearchOptionItem> optionItems;

	@Override
	public int getLayoutId() {
		return R.layout.activity_case_search_activty;
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(R.string.title_case_search);


		// Search runs on every drawer close, so exact-search choices take effect when the drawer
		// is dismissed; mDLRootView must already be bound here.
		mDLRootView.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				Logger.debug(LOG_TAG,"searchactivity close right menu");
				search(drawerView);
			}

		});
	}

	@Override
	public void initData() {
		selectedOptions = new ArrayList<>();
		// Built before the option views so that each view created below gets it.
		optionListener = new CaseSearchOptionItemView.onCaseOptionItemSelectListener() {
			@Override
			public void onCaseIptionItemSelected(boolean isChecked, SearchOption option) {
				if (isChecked) {
					selectedOptions.add(option);
				} else {
					selectedOptions.remove(option);
				}

			}
		};// 构建病例选项监听器

		// Must run before the loop, which reads optionItems; the list order is the order in which
		// the groups appear in the drawer.
		initSearchOptionItems(); // 实例化所有的选项对象

		for (SearchOptionItem oItem : optionItems) {
			CaseSearchOptionItemView optionItemView = new CaseSearchOptionItemView(this);
			optionItemView.setCaseOptionDataSouce(oItem);
			optionItemView.setOnCaseOptionItemSelectListener(optionListener);
			mLLCaseOptionContent.addView(optionItemView);
		}
	}

	@Override
	public void initViews() {
		Customer[] customerTypes = Customer.values();
		// Assumes Customer has at least one constant, because an empty values() array would make
		// this index fail.
		selectedOption = customerTypes[0]; // 设置默认值第一个
		mTVSelectCustomerInfo.setText(selectedOption.getName());
		mTVSelectCustomerInfo
				.setOnClickListener(new CustomerTypeClickListener(this, customerTypes));
		// search dereferences resultFragment, so the layout must contain the fragment with id
		// caselist.
		resultFragment = (CaseSearchResult) getSupportFragmentManager().findFragmentById(R.id.caselist);
	}

	public CaseSearchActivity() {
	}

	// -------------------------------------------------------------------------------------------------------------
	// 事件响应：精确搜索查询
	@OnClick(R.id.search)
	public void search(View view) {
		// 点击搜索按钮时，若文本内容和精确查询条件都为空，则提示用户
		if (selectedOptions.size() == 0 && "".equals(mETSearchContent.getText()
				.toString()) && view.getId() == R.id.search) {
			// The hint is tied to the search button's own id, and the search still continues after
			// it is shown.
			BaseApplication.showToast(R.string.msg_do_not_search_case_with_empty_where_statement);
		}

		String where = buildWhereClause(); // 构建查询 where
		Logger.debug(LOG_TAG,"casesearch activity where "+where);
		// The same text and options give the same string, so of two identical presses only the
		// first sets the condition and refreshes the fragment.
		if (lastSearchWhere.equals(where))
			return;
		resultFragment.setSearchCondition(where);
		lastSearchWhere = where;
		resultFragment.onRefresh();
	}

	@OnClick(R.id.exact_search)
	public void showExactSearch() {
		mDLRootView.openDrawer(mRLRightMenu);
	}

	@OnClick(R.id.confirm)
	public void confirmExactSearch() {
		mDLRootView.closeDrawer(mRLRightMenu);
	}

	public CaseSearchOptionItemView.onCaseOptionItemSelectListener optionListener;

	@OnClick(R.id.reset)
	public void resetExactSearch() {
		// Clearing the list and then each view's check state keeps selectedOptions and the
		// checkboxes in step; no search runs until the drawer closes.
		selectedOptions.clear();
		resetOptionViews(mLLCaseOptionContent);

	}

	private void resetOptionViews(ViewGroup container) {
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = container.getChildAt(i);
			if (v instanceof CaseSearchOptionItemView) {
				((CaseSearchOptionItemView) v).resetCheckStatus();
			}
		}
	}

	// --------------------------------------------------------------------------------------------------------------

	private String buildWhereClause() {
		// For text "ab" plus one checked option the result is [textCondition,optionCondition], and
		// with neither it is [].
		StringBuilder sb = LogBuilder.newBuilder("[");
		String searchContentWhere = buildSearchContentWhere();
		if (!"".equals(searchContentWhere)) {
			sb.append(searchContentWhere);
		}
		String selectedOptionsWhere = buildSelectedOptionsWhere();
		if (!"".equals(selectedOptionsWhere)) {
			// The comma goes in only when a text condition comes before the option conditions.
			if (!"".equals(searchContentWhere))
				sb.append(",");
			sb.append(selectedOptionsWhere);
		}
		sb.append("]");
		return sb.toString();
	}

	private String buildSelectedOptionsWhere() {
		// The early return keeps deleteCharAt below from running on an empty builder.
		if (selectedOptions.size() == 0)
			return "";
		StringBuilder sb = new StringBuilder();

		for (SearchOption option : selectedOptions) {
			sb.append(String.format(conditionFormat,
					option.getField(),
					option.getValue(),
					option.getOp()));
			sb.append(",");
		}
		// Drops the comma appended after the last condition.
		sb.deleteCharAt(sb.length() - 1);

		return sb.toString();
	}

	private String buildSearchContentWhere() {
		if ("".equals(mETSearchContent.getText().toString()))
			return "";
		StringBuilder sb = new StringBuilder();
		// Backslashes are doubled before quotes are escaped, because the reverse order would
		// double the backslash just added before each quote; input a"b is inserted as a\"b.
		sb.append(String.format(conditionFormat,
				selectedOption.getField(),
				mETSearchContent.getText().toString().replace("\\", "\\\\").replace("\"", "\\\""),
				selectedOption.getOp()));
		return sb.toString();
	}

	private String[] toOptionNames(SearchOption[] options){
		String[] names = new String[options.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = options[i].getName();
		}
		return names;
	}

	/**
	 * These static accessors let the two customer-type listener classes read option names and the
	 * selected option through the activity.
	 */
	public static String[] getOptionNames(CaseSearchActivity activity, SearchOption[] options) {
		return activity.toOptionNames(options);
	}

	public static SearchOption getSelectedOption(CaseSearchActivity activity) {
		return activity.selectedOption;
	}

	public static SearchOption setSelectedOption(CaseSearchActivity activity, SearchOption option) {
		activity.selectedOption = option;
		return option;
	}

	private void initSearchOptionItems() {
		optionItems = new ArrayList<>();

		// Four option groups, each holding its enum's values, which feed the option views built in
		// initData.
		optionItems.add(new SearchOptionItem(BaseApplication.getResString(R.string.title_examDate),
				ExamTimeSpace.values(), 0));
		optionItems.add(new SearchOptionItem(BaseApplication.getResString(R.string.title_examPart),
				ExamPart.values(), 0));
		optionItems.add(new SearchOptionItem(BaseApplication.getResString(R.string.title_PatientGender),
				PatientGender.values(), 0));
		optionItems.add(new SearchOptionItem(BaseApplication.getResString(R.string.title_PatientAge),
				PatientAge.values(), 0));
	}

}
