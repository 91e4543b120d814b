/*
 * Generic base for pages that pick several tags; subclasses supply the request, the parsing into T
 * and a tag's name. onCreate copies the tags passed under KEY_TAGS into selected. onViewCreated
 * builds a multiple-choice list and then fetches the offered tags. showTags merges selected into
 * tags, fills the adapter and checks the rows. Tags are matched only by name, so each name gets
 * one row. Confirm returns the checked rows as RESULT_OK and finishes the activity.
 */
package com.zaltator.medicalcloud.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks tags: the tags the server offers, checked in a list (no call creates a circle or video tag, so
 * none is typed); the tags given in "video_selected_tags" start checked and the checked ones go back under
 * the same key.
 */
public abstract class TagPickPage<T extends Parcelable> extends BaseFragment2 {

    /**
     * One key serves both for the arguments and for the result intent, so a caller can pass the
     * last result straight back in.
     */
    public static final String KEY_TAGS = "video_selected_tags";

    /**
     * Index i here is row i of the list; the confirm handler and showTags both rely on that order.
     */
    public final List<T> tags = new ArrayList<>();
    /**
     * Filled only in onCreate; later checking and unchecking lives in the list view's checked
     * state, not here.
     */
    public ArrayList<T> selected = new ArrayList<>();
    public ArrayAdapter<String> namesAdapter;
    public ListView listView;

    /** The tags on offer (a JSON array of T). */
    public abstract void requestTags(ChatPageCallback callback);

    public abstract List<T> parseTags(String data);

    public abstract String nameOf(T tag);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no list under the key, nothing starts checked.
        if (getArguments() != null && getArguments().getParcelableArrayList(KEY_TAGS) != null) {
            ArrayList<T> given = getArguments().getParcelableArrayList(KEY_TAGS);
            selected.addAll(given);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_tags_pick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_tags_pick, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        // Multiple-choice mode makes isItemChecked report each row's box on its own.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        namesAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(namesAdapter);
        view.findViewById(R.id.page_tag_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<T> checked = new ArrayList<>();
                // Reads the checked rows back through their index in tags, so the result holds the
                // T objects, not just their names.
                for (int i = 0; i < tags.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        checked.add(tags.get(i));
                    }
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra(KEY_TAGS, checked);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
        requestTags(new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                List<T> offered = parseTags(data);
                if (offered != null) {
                    for (T tag : offered) {
                        // Skips an offered tag whose name is already listed; a reply holding two
                        // tags named "X" yields one row.
                        if (indexOf(tags, nameOf(tag)) < 0) {
                            tags.add(tag);
                        }
                    }
                }
                showTags();
            }

            @Override
            public void onError(String code, String message) {
                BaseApplication.showToast(message);
                // On error the selected tags are still listed and checked, so they can be
                // confirmed again.
                showTags();
            }
        });
    }

    /**
     * Linear search by name using TextUtils.equals, which also treats two null names as equal;
     * returns -1 when the name is absent.
     */
    private int indexOf(List<T> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(nameOf(list.get(i)), name)) {
                return i;
            }
        }
        return -1;
    }

    /** Lists every tag; the selected ones (matched by name) checked. */
    public void showTags() {
        // Does nothing if the reply arrives before initView has set up the list.
        if (listView == null) {
            return;
        }
        // Selected tags the server didn't offer are appended so they stay visible. For example,
        // offered A and B with C selected gives rows A, B, C, with C checked.
        for (T tag : selected) {
            if (indexOf(tags, nameOf(tag)) < 0) {
                tags.add(tag);
            }
        }
        // The adapter is rebuilt from tags in order so that row positions match tag indices.
        namesAdapter.clear();
        for (T tag : tags) {
            namesAdapter.add(nameOf(tag));
        }
        for (int i = 0; i < tags.size(); i++) {
            // A row is checked exactly when its name appears among the selected tags.
            listView.setItemChecked(i, indexOf(selected, nameOf(tags.get(i))) >= 0);
        }
    }
}
