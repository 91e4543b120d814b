/*
 * Lets the user choose tags for one medical case and save them. The full tag list is fetched from
 * the server, and each tag gets a checkable view in the all-tags area plus a deletable chip in the
 * selected area. A new name can be typed and confirmed with the keyboard's done action.
 * selectedTags is the model that checks, deletes and typed tags all edit. Saving sends the names
 * joined by commas with the case ID. On success the selected list goes back to the caller under
 * "taglist"; on a failure it is rolled back to the snapshot taken at submit.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTagsParam;
import com.zaltator.medicalcloud.widget.FlowLayout;
import com.zaltator.medicalcloud.widget.TagView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.MenuUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.google.gson.reflect.TypeToken;

public class RelativeTagAndCase extends BaseActivity {

	/**
	 * 已选标签 容器
	 */

	@Bind(R.id.selected_tag_area)
	public FlowLayout flSelectedTagArea;

	/**
	 * 全部标签（包括已选 自动加上标记） 容器
	 */
	@Bind(R.id.all_tag_area)
	public FlowLayout flAllTagArea;

	/**
	 * Input for a new tag name; its text is also read at submit, so text left unconfirmed is still
	 * saved as a tag.
	 */
	@Bind(R.id.addtag)
	public EditText etAddTag;

	/**
	 * Null until the tag-list response is parsed; outside buildAllTagViews each use checks for
	 * null.
	 */
	public ArrayList<MedicalCaseTag> allTags;
	/**
	 * Edited by checks, chip deletes, typed tags and joinTagNames, and restored from
	 * savedSelectedTags when a save fails.
	 */
	public ArrayList<MedicalCaseTag> selectedTags;
	/**
	 * Read from the "caseID" extra, or -1 when the extra is absent.
	 */
	public int caseId; // 传过来的。
	public final int defaultValue = 0;
	/**
	 * Copy of selectedTags taken by joinTagNames just before a save request, used to roll back on
	 * failure.
	 */
	public ArrayList<MedicalCaseTag> savedSelectedTags;

	@Override
	public int getLayoutId() {
		return R.layout.activity_relative_tag_and_case;

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initData() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView() {
		Intent i = getIntent();
		// Preselected tags arrive under "taglist", the same key the result is returned with.
		if (i.getSerializableExtra("taglist") != null) {

			selectedTags = (ArrayList<MedicalCaseTag>) i.getSerializableExtra("taglist");
		}
		else {
			selectedTags = new ArrayList<>();
		}
		caseId = i.getIntExtra("caseID", -1);

		etAddTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// 监听输入法动作
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				/* 输入法的完成键：添加新标签 */
				if (actionId == EditorInfo.IME_ACTION_DONE && isNewTagValid(RelativeTagAndCase.this)) {
					// Reached only for the done action with a non-blank name not already in
					// allTags; otherwise isNewTagValid shows a toast and false is returned below.
					final MedicalCaseTag tag = new MedicalCaseTag();
					tag.setTagName(etAddTag.getText().toString());
					// The case ID goes into the tag's user-ID field and the count starts at 1, the
					// same as tags built in joinTagNames.
					tag.setUserID(caseId);
					tag.setTagCaseSum(1);
					selectedTags.add(tag);
					// Built with kind 2, as every chip in the selected area is, and given a delete
					// listener instead of a checkable twin.
					final TagView selectedView = TagView.tag2TagView(RelativeTagAndCase.this, tag, 2);
					selectedView.setOnDeleteTagListener(new TagView.onDeleteTagListener() {

						@Override
						public void onDelete() {
							// A typed tag has no view in the all-tags area, so deleting it only
							// drops the chip and removes the tag from both lists, letting the name
							// be typed again.
							flSelectedTagArea.removeView(selectedView);
							if (allTags != null) {
								allTags.remove(tag);
							}
							selectedTags.remove(tag);
						}
					});
					addTagViewToSelected(RelativeTagAndCase.this, selectedView);
					if (allTags != null) {
						// Appending makes the duplicate check reject the same name typed again; no
						// view is added to the all-tags area for it.
						allTags.add(tag);
					}
					// Clearing keeps joinTagNames from adding this name a second time at submit.
					clearTagInputField(RelativeTagAndCase.this);
					return true;
				}
				return false;
			}
		});

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(R.string.add_tag_to_case);
		// Created here so joinTagNames and the failure callbacks always have a list to fill and
		// restore from.
		savedSelectedTags = new ArrayList<>();
		// The request is asynchronous, so the tag areas stay empty and allTags stays null until
		// onResponse runs.
		ApiClient.getAllTags(new ApiCallbackAdapter() {
			@Override
			public void onResponse(String responseBody) {
				try {
					// The body must be a JSON object whose "Rows" string holds the tag array; only
					// JSONException is caught, which leaves allTags null and the areas unfilled.
					JSONObject responseObj = (JSONObject) new JSONTokener(responseBody).nextValue();
					String resultString = responseObj.getString("Rows");
					allTags = (ArrayList<MedicalCaseTag>) JsonParser.fromJson(resultString,
							new TypeToken<ArrayList<MedicalCaseTag>>() {
							}.getType());
					if (allTags != null) {
						// All-tag views must exist first so that building the selected chips can
						// find and check their matching views.
						populateAllTagViews(RelativeTagAndCase.this);
						populateSelectedTagViews(RelativeTagAndCase.this);
					}
				}
				catch (JSONException e) {
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ID 0 is how onOptionsItemSelected recognises this save item.
		MenuItem submit = menu.add(0, 0, 0, BaseApplication.getResString(R.string.save));
		submit.setActionView(R.layout.menu_tick).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuUtil.applyMenuStyle(menu, this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		int id = item.getItemId();

		if (id == 0) {
			submitTags();
		}

		return true;
	}

	public void submitTags() {
		// If the unconfirmed input exactly equals a known tag name, the save stops with a toast
		// before any list changes.
		if (allTags != null) {
			for (MedicalCaseTag tag : allTags) {
				if (tag.getTagName().equals(etAddTag.getText().toString())) {
					BaseApplication.showToast(R.string.had_same_medicalcasetag_name);
					return;
				}
			}
		}

		MedicalCaseTagsParam param = new MedicalCaseTagsParam();
		param.setMedicalCaseID(caseId);
		// joinTagNames snapshots selectedTags before it appends the typed tag, so the failure
		// handlers below undo that append too.
		param.setTags(joinTagNames());
		ApiClient.saveCaseTags(param, new ApiCallbackAdapter() {
			@Override
			public void onNetworkError(String url) {
				super.onNetworkError(url);
				/* 恢复成上次的selectedTags */
				selectedTags.clear();
				selectedTags.addAll(savedSelectedTags);
			}

			@Override
			public void onFailure(String stringBody, String code) {
				super.onFailure(stringBody, code);
				/* 恢复成上次的selectedTags */
				selectedTags.clear();
				selectedTags.addAll(savedSelectedTags);
			}

			@Override
			public void onSuccess(Object object) {
				// The success payload is cast to String and checked again by ResponseHelper, since
				// the request succeeding does not mean the save did.
				String notifyData = (String) object;
				handleSaveResult(notifyData);
			}

			/**
			 * 接口返回成功后的处理。
			 */
			public void handleSaveResult(String notifyData) {
				if (!ResponseHelper.isError(notifyData)) {
					// The result carries selectedTags, including any tag appended by joinTagNames,
					// and finishing ends the activity.
					Intent intent = new Intent();
					intent.putExtra("taglist", selectedTags);
					setResult(RESULT_OK, intent);
					finish();
				}
				else {
					/* 恢复成上次的selectedTags */
					selectedTags.clear();
					// A save the server reports as an error is rolled back like a network failure,
					// so the activity stays open with the earlier tags.
					selectedTags.addAll(savedSelectedTags);
				}
			}
		});

	}

	/**
	 * Static wrappers that only forward to the instance methods on the given activity.
	 */
	public static void populateAllTagViews(final RelativeTagAndCase rtac) {
		rtac.buildAllTagViews();
	}

	public static void populateSelectedTagViews(RelativeTagAndCase rtac) {
		rtac.buildSelectedTagViews();
	}

	private String joinTagNames() {
		// The snapshot is taken before the typed tag is added; for selected "a","b" and input "c",
		// the snapshot holds a,b and the method returns "a,b,c".
		savedSelectedTags.clear();
		savedSelectedTags.addAll(selectedTags);
		// Empty or whitespace-only input adds nothing; other text is stored untrimmed as the tag
		// name.
		if (!(TextUtils.isEmpty(this.etAddTag.getText().toString()) || TextUtils.isEmpty(this.etAddTag.getText()
				.toString().trim()))) {
			MedicalCaseTag tag = new MedicalCaseTag();
			tag.setTagName(etAddTag.getText().toString());
			tag.setUserID(caseId);
			tag.setTagCaseSum(1);
			selectedTags.add(tag);
		}
		StringBuilder sb = new StringBuilder();
		for (MedicalCaseTag tag : selectedTags) {
			sb.append(tag.getTagName()).append(",");
		}
		// Drops the trailing comma; with no tags the builder stays empty and "" is sent.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Each preselected tag's matching view in the all-tags area is looked up and checked. A tag
	 * with no such view (not in the tag list) gets only its chip.
	 */
	private void buildSelectedTagViews() {
		// Runs after buildAllTagViews, so each matching view in the all-tags area already exists.
		for (final MedicalCaseTag tag : selectedTags) {
			// A tag typed before the list arrived already has its chip and no view among all tags.
			if (TagView.findTagviewByTag(flSelectedTagArea, tag) != null) {
				continue;
			}
			final TagView view = TagView.tag2TagView(RelativeTagAndCase.this, tag, 2);
			view.setOnDeleteTagListener(new TagView.onDeleteTagListener() {
				@Override
				public void onDelete() {
					flSelectedTagArea.removeView(view);
					TagView allTagView = TagView.findTagviewByTag(flAllTagArea, tag);
					if (allTagView != null) {
						allTagView.setCheck(false);
					}
					selectedTags.remove(tag);
				}
			});
			addSelectedTagView(view);
			// Checking the all-tags view shows that the tag is selected; a tag not in the list
			// gets only its chip.
			TagView allTagView = TagView.findTagviewByTag(flAllTagArea, tag);
			if (allTagView != null) {
				allTagView.setCheck(true);
			}
		}
	}

	private void clearTagInput() {
		etAddTag.setText("");
	}

	private boolean checkNewTagName() {
		// Rejects empty and whitespace-only input; the duplicate check compares the untrimmed text
		// exactly, so "a " and "a" count as different names.
		if ("".equals(etAddTag.getText().toString()) || "".equals(etAddTag.getText().toString().trim())) {
			BaseApplication.showToast(R.string.msg_can_not_input_empty_tag_name);
			return false;
		}
		else {
			// Before the tag list loads only the emptiness check applies.
			if (allTags != null) {
				for (MedicalCaseTag tag : allTags) {
					if (tag.getTagName().equals(etAddTag.getText().toString())) {
						BaseApplication.showToast(R.string.had_same_medicalcasetag_name);
						return false;
					}
				}
			}
			return true;
		}
	}

	/**
	 * Requires allTags to be non-null; it is called only after the parse result is checked.
	 */
	private void buildAllTagViews() {
		for (final MedicalCaseTag tag : allTags) {
			final TagView view = TagView.tag2TagView(RelativeTagAndCase.this, tag, 3);
			// Each tag's chip is built once here and reused every time its view is checked again.
			final TagView selectedView = TagView.tag2TagView(RelativeTagAndCase.this, tag, 2);
			view.setOnCheckChangedListener(new TagView.onCheckChangedListener() {
				@Override
				public void onCheckChanged(boolean check) {
					if (check) {
						selectedTags.add(tag);
						addTagViewToSelected(RelativeTagAndCase.this, selectedView);
					}
					else {
						selectedTags.remove(tag);
						// The chip is looked up by tag rather than using selectedView, because it
						// may be one built by buildSelectedTagViews.
						flSelectedTagArea.removeView(TagView.findTagviewByTag(flSelectedTagArea, tag));
					}
				}
			});
			selectedView.setOnDeleteTagListener(new TagView.onDeleteTagListener() {
				@Override
				public void onDelete() {
					flSelectedTagArea.removeView(selectedView);
					// Deleting the chip unchecks the tag's view in the all-tags area so the two
					// areas stay in step.
					TagView.findTagviewByTag(flAllTagArea, tag).setCheck(false);
					selectedTags.remove(tag);
				}
			});
			flAllTagArea.addView(view);
		}
	}

	private void addSelectedTagView(View view) {
		// Inserts before the last child so that child stays last; on an empty layout the index is
		// -1, which ViewGroup treats as append.
		flSelectedTagArea.addView(view, flSelectedTagArea.getChildCount() - 1);
	}

	/**
	 * 工具静态方法。
	 */
	public static boolean isNewTagValid(RelativeTagAndCase rtac) {
		return rtac.checkNewTagName();
	}

	public static void clearTagInputField(RelativeTagAndCase rtac) {
		rtac.clearTagInput();
		return;
	}

	public static void addTagViewToSelected(RelativeTagAndCase rtac, View view) {
		rtac.addSelectedTagView(view);
		return;
	}

	@Override
	public boolean hasActionBar() {
		return true;
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

}
