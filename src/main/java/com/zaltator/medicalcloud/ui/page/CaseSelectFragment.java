package com.zaltator.medicalcloud.ui.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.BasicCaseDateSortAdapter;
import com.zaltator.medicalcloud.adapter.BasicCaseInfoAdapter;
import com.zaltator.medicalcloud.adapter.SimpleListAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.PagedListFragment;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfoGrid;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;
import com.zaltator.medicalcloud.bean.EntityGrid;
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
 * ArrayList&lt;BasicCaseInfo&gt; under "Case_Medical_BASIC". The paging is PagedListFragment's;
 * the taps and the two adapters (as a list, by date) are its own.
 */
public class CaseSelectFragment extends PagedListFragment<BasicCaseInfo> {

    public static final String ACTION_CASE_REFRESH = "com.zaltator.medicalcloud.action.CaseOnRefresh";
    public static final String RESULT_CASES = "Case_Medical_BASIC";
    public static final int REQUEST_TAGS = 0x0c1;
    public static final int REQUEST_CASE = 0x0c2;

    public TextView tvTags;
    public TextView tvSort;

    public BasicCaseInfoAdapter listAdapter = new BasicCaseInfoAdapter();
    public BasicCaseDateSortAdapter dateAdapter = new BasicCaseDateSortAdapter();
    public boolean sortByDate;
    /** 0 = the cases tab, 1 = pick several, 2 = pick one. */
    public int pickMode;
    public ArrayList<MedicalCaseTag> tags = new ArrayList<>();

    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.getBoolean("case_select_mode_headerview", false)) {
                pickMode = 2;
            } else if (args.getInt("case_select_mode", 0) != 0) {
                pickMode = 1;
            }
        }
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
    public SimpleListAdapter<BasicCaseInfo> createAdapter() {
        return listAdapter;
    }

    @Override
    public Class<? extends EntityGrid<BasicCaseInfo>> getGridClass() {
        return BasicCaseInfoGrid.class;
    }

    /** Page pageIndex of the cases with the chosen tags, newest first (the page size is the server's). */
    @Override
    public void requestPage(int pageIndex, int pageSize, String filter, ChatPageCallback callback) {
        ApiClient.getCaseList("CaseMedicalID", "desc", pageIndex, buildWhere(), callback);
    }

    @Override
    public int idOf(BasicCaseInfo item) {
        return item.getCaseMedical().getCaseMedicalID();
    }

    @Override
    public void onRowClick(BasicCaseInfo item) {
        openCase(item);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tvTags = (TextView) view.findViewById(R.id.page_case_tags);
        tvSort = (TextView) view.findViewById(R.id.page_case_sort);
        View confirm = view.findViewById(R.id.page_case_confirm);
        View add = view.findViewById(R.id.page_case_add);
        View search = view.findViewById(R.id.page_case_search);

        listAdapter.setSelectMode(pickMode == 1);
        dateAdapter.setSelectMode(pickMode == 1);
        listView.setAdapter(currentAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onCaseClick(position);
            }
        });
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
            listView.setOnItemLongClickListener(null);
            add.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
            confirm.setVisibility(pickMode == 1 ? View.VISIBLE : View.GONE);
        }
        tvTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TagActivity.class);
                intent.putExtra("taglist", tags);
                startActivityForResult(intent, REQUEST_TAGS);
            }
        });
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByDate = !sortByDate;
                tvSort.setText(sortByDate ? R.string.page_case_sort_list : R.string.page_case_sort_date);
                listView.setAdapter(currentAdapter());
                showRows();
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
        emptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        load(true);
    }

    /** Pulling the list (or tapping the empty layout) loads the first page again. */
    @Override
    public void onRefresh() {
        load(true);
    }

    public SimpleListAdapter<BasicCaseInfo> currentAdapter() {
        return sortByDate ? dateAdapter : listAdapter;
    }

    /** The where of getCaseList: one "tag" condition per chosen tag. */
    public String buildWhere() {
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

    @Override
    public void failed(String message) {
        if (emptyLayout != null) {
            super.failed(message);
        }
    }

    @Override
    public void showRows() {
        if (emptyLayout == null) {
            return;
        }
        listAdapter.setData(rows);
        dateAdapter.setData(rows);
        currentAdapter().notifyDataSetChanged();
        emptyLayout.setErrorType(rows.isEmpty() ? EmptyLayout.TYPE_NO_DATA : EmptyLayout.TYPE_GONE);
    }

    public void onCaseClick(int position) {
        if (position < 0 || position >= rows.size()) {
            return;
        }
        BasicCaseInfo info = (BasicCaseInfo) currentAdapter().getItem(position);
        if (pickMode == 2) {
            ArrayList<BasicCaseInfo> picked = new ArrayList<>();
            picked.add(info);
            returnCases(picked);
        } else if (pickMode == 1) {
            SimpleListAdapter<BasicCaseInfo> adapter = currentAdapter();
            int id = info.getCaseMedical().getCaseMedicalID();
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
        args.putInt("BUNDLE_CASE_ID", -1);
        if (info != null) {
            args.putInt("BUNDLE_CASE_ID", info.getCaseMedical().getCaseMedicalID());
            args.putSerializable("BUNDLE_BASICCASEINFO", info);
        }
        args.putBoolean(CaseAddFragment.BUNDLE_CASE_EDITABLE, true);
        Intent intent = new Intent(getActivity(), SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.NEW_CASE.getValue());
        intent.putExtra(SimpleBackActivity.EXTRA_ARGS, args);
        startActivityForResult(intent, REQUEST_CASE);
    }

    public void deleteCase(final int position) {
        final BasicCaseInfo info = (BasicCaseInfo) currentAdapter().getItem(position);
        ApiClient.deleteCase(info.getCaseMedical().getCaseMedicalID(), new ResponseCallback() {
            @Override
            public void onSuccess(String reply) {
                if (ResponseHelper.isError(reply)) {
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(reply));
                    return;
                }
                rows.remove(info);
                total--;
                BaseApplication.showToast(R.string.page_case_deleted);
                showRows();
            }
        });
    }

    public void returnCases(ArrayList<BasicCaseInfo> picked) {
        Intent data = new Intent();
        data.putExtra(RESULT_CASES, picked);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAGS) {
            // TagActivity answers with its own result code; the chosen tags are what counts.
            if (data != null && data.hasExtra("taglist")) {
                ArrayList<MedicalCaseTag> chosen = (ArrayList<MedicalCaseTag>) data.getSerializableExtra("taglist");
                setTags(chosen);
            }
        } else if (requestCode == REQUEST_CASE) {
            load(true);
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
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(tag.TagName);
            }
            tvTags.setText(names.length() == 0 ? getString(R.string.page_case_all_tags) : names.toString());
        }
        load(true);
    }
}
