/*
 * Loads the user's cases page by page from ApiClient.getCaseList, highest case ID first, filtered
 * by the chosen tags. One cases list is shown through either a plain adapter or a date-sorted
 * adapter, switched by the sort button. Each load takes a new loadSeq number, and a reply whose
 * number is no longer current is dropped, so only the newest request changes cases, page, total
 * and loading. pickMode, fixed in onCreate, decides whether a tap opens, toggles or returns a case
 * and which buttons show. The broadcast, the tag picker and the case page all lead to
 * loadCases(true).
 */
package com.zaltator.medicalcloud.ui.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.BasicCaseDateSortAdapter;
import com.zaltator.medicalcloud.adapter.BasicCaseInfoAdapter;
import com.zaltator.medicalcloud.adapter.SimpleListAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfoGrid;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.CaseSearchActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.activity.TagActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.ui.fragment.CaseAddFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历夹: the user's cases, newest first, filtered by the tags picked in TagActivity and reloaded
 * on the broadcast CaseOnRefresh. It is the cases tab of MainActivity and, opened for a result
 * (SimpleBackPage.CASE_SELECT), the case picker: "case_select_mode" 1 picks several cases and
 * confirms, "case_select_mode_headerview" picks one; either way the cases go back as an
 * ArrayList&lt;BasicCaseInfo&gt; under "Case_Medical_BASIC".
 */
public class CaseSelectFragment extends BaseFragment2 {

    /**
     * Any broadcast of this action makes an open instance reload from page 1.
     */
    public static final String ACTION_CASE_REFRESH = "com.zaltator.medicalcloud.action.CaseOnRefresh";
    /**
     * Extra read by callers of the picker. Its value is an ArrayList of BasicCaseInfo.
     */
    public static final String RESULT_CASES = "Case_Medical_BASIC";
    /**
     * Request codes that onActivityResult uses to tell the tag picker's answer from the case
     * page's.
     */
    public static final int REQUEST_TAGS = 0x0c1;
    public static final int REQUEST_CASE = 0x0c2;

    public ListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EmptyLayout emptyLayout;
    public TextView tvTags;
    public TextView tvSort;

    /**
     * Both adapters receive the same cases list in showCases but keep their own selection maps,
     * which onCaseClick keeps in step.
     */
    public BasicCaseInfoAdapter listAdapter = new BasicCaseInfoAdapter();
    public BasicCaseDateSortAdapter dateAdapter = new BasicCaseDateSortAdapter();
    /**
     * false shows listAdapter and true shows dateAdapter. It is toggled by tvSort.
     */
    public boolean sortByDate;
    /** 0 = the cases tab, 1 = pick several, 2 = pick one. */
    public int pickMode;
    /**
     * Chosen tag filter, handed to TagActivity and turned into the where string. Empty means no
     * filter.
     */
    public ArrayList<MedicalCaseTag> tags = new ArrayList<>();
    public List<BasicCaseInfo> cases = new ArrayList<>();
    /**
     * Next page to ask for. A refresh resets it to 1, and only a reply with rows advances it.
     */
    public int page = 1;
    /**
     * Server total from the last reply. The scroll listener stops paging once cases.size() reaches
     * it.
     */
    public int total;
    /**
     * True from the start of a request until the current request's onFinish. It blocks scroll
     * paging while a page is on its way.
     */
    public boolean loading;
    /**
     * Number of the newest request. Each callback compares its own captured number with it.
     */
    private int loadSeq;

    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCases(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The single-pick flag wins when both arguments are present. Without either, the mode
            // stays 0, the cases tab.
            if (args.getBoolean("case_select_mode_headerview", false)) {
                pickMode = 2;
            } else if (args.getInt("case_select_mode", 0) != 0) {
                pickMode = 1;
            }
        }
        // Registered on the activity here and unregistered in onDestroy, so the pair spans the
        // fragment's whole life, not just its view.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(ACTION_CASE_REFRESH));
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_case_select;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_case_select, container, false);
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
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        tvTags = (TextView) view.findViewById(R.id.page_case_tags);
        tvSort = (TextView) view.findViewById(R.id.page_case_sort);
        View confirm = view.findViewById(R.id.page_case_confirm);
        View add = view.findViewById(R.id.page_case_add);
        View search = view.findViewById(R.id.page_case_search);

        // Checkbox selection is on only when picking several. Single pick returns on the first
        // tap.
        listAdapter.setSelectMode(pickMode == 1);
        dateAdapter.setSelectMode(pickMode == 1);
        listView.setAdapter(currentAdapter());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCases(true);
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCases(true);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onCaseClick(position);
            }
        });
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView v, int state) {
            }

            @Override
            public void onScroll(android.widget.AbsListView v, int first, int visible, int count) {
                // Asks for the next page when the last row is in view, no request is running and
                // fewer cases are held than the total. For example, 20 of 35 after the first reply
                // asks for page 2.
                if (count > 0 && first + visible >= count && !loading && cases.size() < total) {
                    loadCases(false);
                }
            }
        });
        // Only the cases tab can delete. A long tap flips delete mode on both adapters together,
        // so the state survives a sort switch.
        if (pickMode == 0) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                    listAdapter.setDeleteMode(!listAdapter.deleteMode);
                    dateAdapter.setDeleteMode(listAdapter.deleteMode);
                    currentAdapter().notifyDataSetChanged();
                    return true;
                }
            });
            listAdapter.setDeleteListener(new BasicCaseInfoAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    deleteCase(position);
                }
            });
            dateAdapter.setDeleteListener(new BasicCaseDateSortAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    deleteCase(position);
                }
            });
        } else {
            // The pick modes hide add and search. Confirm shows only when picking several, since
            // single pick returns on tap.
            add.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
            confirm.setVisibility(pickMode == 1 ? View.VISIBLE : View.GONE);
        }
        tvTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TagActivity.class);
                // The current tags go to TagActivity so it starts from them. Its answer comes back
                // under the same key.
                intent.putExtra("taglist", tags);
                startActivityForResult(intent, REQUEST_TAGS);
            }
        });
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByDate = !sortByDate;
                tvSort.setText(sortByDate ? R.string.page_case_sort_list : R.string.page_case_sort_date);
                // Points the ListView at the other adapter. Both already hold the same cases, so
                // nothing is reloaded.
                listView.setAdapter(currentAdapter());
                showCases();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CaseSearchActivity.class));
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCase(null);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BasicCaseInfo> picked = new ArrayList<>();
                SimpleListAdapter<BasicCaseInfo> adapter = currentAdapter();
                // Reads the shown adapter's selection. onCaseClick mirrors it into the other
                // adapter, so either sort yields the same picks.
                for (int i = 0; i < adapter.selected.size(); i++) {
                    picked.add(adapter.selected.valueAt(i));
                }
                if (picked.isEmpty()) {
                    BaseApplication.showToast(R.string.page_case_select_none);
                    return;
                }
                returnCases(picked);
            }
        });
    }

    @Override
    public void initData() {
        // Only this first load shows the loading layout. Later loads keep the current rows or
        // layout until their reply.
        emptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        loadCases(true);
    }

    public SimpleListAdapter<BasicCaseInfo> currentAdapter() {
        return sortByDate ? dateAdapter : listAdapter;
    }

    /** The where of getCaseList: one "tag" condition per chosen tag. */
    public String buildWhere() {
        // With tags whose IDs are 3 and 7, this gives two objects with field MedicalCaseTagID,
        // value "3" or "7" as strings, and op tag. With no tags it gives an empty JSON array.
        JsonArray where = new JsonArray();
        for (MedicalCaseTag tag : tags) {
            JsonObject cond = new JsonObject();
            cond.addProperty("field", "MedicalCaseTagID");
            cond.addProperty("value", String.valueOf(tag.MedicalCaseTagID));
            cond.addProperty("op", "tag");
            where.add(cond);
        }
        return where.toString();
    }

    public void loadCases(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        loading = true;
        // The new number makes the callbacks of every earlier request return early, so a slow
        // older page cannot mix into a refreshed list.
        final int seq = ++loadSeq;
        // Sorted by CaseMedicalID descending. page and the tag where string decide which rows come
        // back.
        ApiClient.getCaseList("CaseMedicalID", "desc", page, buildWhere(), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (seq != loadSeq) {
                    return;
                }
                BasicCaseInfoGrid grid = JsonParser.fromJson(data, BasicCaseInfoGrid.class);
                // A refresh replaces the list only when its reply arrives, so the old rows stay on
                // screen meanwhile.
                if (refresh) {
                    cases.clear();
                }
                // A reply without a grid or rows leaves page and total unchanged, so the next load
                // asks for the same page again.
                if (grid != null && grid.getRows() != null) {
                    cases.addAll(grid.getRows());
                    total = grid.getTotal();
                    page++;
                }
                showCases();
            }

            @Override
            public void onFailure(int code, String message) {
                if (seq != loadSeq) {
                    return;
                }
                showError(message);
            }

            @Override
            public void onError(String message) {
                if (seq != loadSeq) {
                    return;
                }
                showError(message);
            }

            @Override
            public void onFinish() {
                if (seq != loadSeq) {
                    return;
                }
                // Cleared only by the current request. A superseded request leaves loading to the
                // request that replaced it.
                loading = false;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void showError(String message) {
        if (emptyLayout == null) {
            return;
        }
        // The error layout covers the list only when no case is held. Otherwise the rows stay and
        // only the toast appears.
        if (cases.isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
        }
        if (!TextUtils.isEmpty(message)) {
            BaseApplication.showToast(message);
        }
    }

    public void showCases() {
        // emptyLayout is set in initView. A reply that comes before the view exists keeps its rows
        // in cases but draws nothing.
        if (emptyLayout == null) {
            return;
        }
        // Both adapters are refreshed, so a later sort switch shows current rows without another
        // load.
        listAdapter.setData(cases);
        dateAdapter.setData(cases);
        currentAdapter().notifyDataSetChanged();
        emptyLayout.setErrorType(cases.isEmpty() ? EmptyLayout.TYPE_NO_DATA : EmptyLayout.TYPE_GONE);
    }

    public void onCaseClick(int position) {
        // The bound is cases.size(), since both adapters show that same list.
        if (position < 0 || position >= cases.size()) {
            return;
        }
        BasicCaseInfo info = currentAdapter().getItem(position);
        if (pickMode == 2) {
            ArrayList<BasicCaseInfo> picked = new ArrayList<>();
            picked.add(info);
            returnCases(picked);
        } else if (pickMode == 1) {
            SimpleListAdapter<BasicCaseInfo> adapter = currentAdapter();
            int id = info.getCaseMedical().getCaseMedicalID();
            // Toggles by case ID: a chosen case is set to null and any other to itself.
            adapter.setSelected(id, adapter.getSelectedItem(id) == null ? info : null);
            (adapter == listAdapter ? dateAdapter : listAdapter).setSelected(id, adapter.getSelectedItem(id));
            adapter.notifyDataSetChanged();
        } else {
            openCase(info);
        }
    }

    /** Opens a case in the case page (NEW_CASE); a null info starts a new case. */
    public void openCase(BasicCaseInfo info) {
        Bundle args = new Bundle();
        // The ID passed when info is null, meaning a new case. It is overwritten below for an
        // existing case.
        args.putInt("BUNDLE_CASE_ID", -1);
        if (info != null) {
            args.putInt("BUNDLE_CASE_ID", info.getCaseMedical().getCaseMedicalID());
            args.putSerializable("BUNDLE_BASICCASEINFO", info);
        }
        args.putBoolean(CaseAddFragment.BUNDLE_CASE_EDITABLE, true);
        Intent intent = new Intent(getActivity(), SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.NEW_CASE.getValue());
        intent.putExtra(SimpleBackActivity.EXTRA_ARGS, args);
        // Opened for a result so that onActivityResult reloads the list whatever the case page
        // did.
        startActivityForResult(intent, REQUEST_CASE);
    }

    public void deleteCase(final int position) {
        // The position comes from the shown adapter, so the case is looked up there.
        final BasicCaseInfo info = currentAdapter().getItem(position);
        ApiClient.deleteCase(info.getCaseMedical().getCaseMedicalID(), new ResponseCallback() {
            @Override
            public void onSuccess(String reply) {
                // The call can arrive as a success yet carry an error reply. Then only the message
                // is shown and the list is left as it is.
                if (ResponseHelper.isError(reply)) {
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(reply));
                    return;
                }
                // Removed and redrawn at once, then reloaded from page 1 so paging matches the
                // server again.
                cases.remove(info);
                total--;
                BaseApplication.showToast(R.string.page_case_deleted);
                showCases();
                loadCases(true);
            }
        });
    }

    public void returnCases(ArrayList<BasicCaseInfo> picked) {
        Intent data = new Intent();
        data.putExtra(RESULT_CASES, picked);
        // The result is set on the hosting activity, which then finishes. The caller reads
        // RESULT_CASES.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAGS) {
            // TagActivity answers with its own result code; the chosen tags are what counts.
            if (data != null && data.hasExtra("taglist")) {
                // The result code is not checked, only the extra. An empty list clears the filter
                // through setTags.
                ArrayList<MedicalCaseTag> chosen = (ArrayList<MedicalCaseTag>) data.getSerializableExtra("taglist");
                setTags(chosen);
            }
        } else if (requestCode == REQUEST_CASE) {
            // The case page may have added, changed or deleted a case, so the list reloads
            // whatever the result.
            loadCases(true);
        }
    }

    /** Filters the list by these tags (none: all cases) and reloads it. */
    public void setTags(List<MedicalCaseTag> chosen) {
        tags.clear();
        if (chosen != null) {
            tags.addAll(chosen);
        }
        if (tvTags != null) {
            StringBuilder names = new StringBuilder();
            for (MedicalCaseTag tag : tags) {
                // Names are joined with the enumeration comma. With no tags, the all-tags text is
                // shown instead.
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(tag.TagName);
            }
            tvTags.setText(names.length() == 0 ? getString(R.string.page_case_all_tags) : names.toString());
        }
        // Each tag change reloads from page 1, since the pages already held belong to the old
        // filter.
        loadCases(true);
    }
}
