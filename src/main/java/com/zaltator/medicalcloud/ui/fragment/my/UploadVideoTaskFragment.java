/*
 * Shows the upload tasks of TaskManager.getInstance() in a RecyclerView and keeps them current
 * from two sources. One is the manager's TaskEvents listener, registered in initView and removed
 * in onDestroyView. The other is the EventBus UploadTaskFinishMessage, which reloads the adapter's
 * tasks on the main thread. initView needs the inflated view, so onViewCreated calls it. The
 * options item removes every task and reloads.
 */
package com.zaltator.medicalcloud.ui.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okserver.UploadVideoAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.upload.task.event.UploadTaskFinishMessage;
import com.zaltator.medicalcloud.upload.task.listener.TaskEvents;
import com.zaltator.medicalcloud.upload.task.manager.TaskManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传任务 (page COLLECT_UPLOAD_VIDEO_TASK, after a video was queued in
 * VideoUploadDetailEditActivity): the video upload tasks with their progress (UploadVideoAdapter
 * over the upload TaskManager), one upload at a time; the menu clears the list.
 */
public class UploadVideoTaskFragment extends BaseFragment2 implements TaskEvents.Listener {

    public RecyclerView recyclerView;
    public UploadVideoAdapter uploadAdapter;
    public TaskManager uploadManager;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by super is not used. This inflated layout is what the fragment
        // returns and what onViewCreated receives.
        return inflater.inflate(R.layout.fragment_base_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ((EmptyLayout) view.findViewById(R.id.error_layout)).setErrorType(EmptyLayout.TYPE_GONE);
        // Pull-to-refresh is switched off, so the list changes only through upload events and the
        // options item.
        view.findViewById(R.id.swiperefreshlayout).setEnabled(false);
        uploadManager = TaskManager.getInstance();
        uploadManager.getConfig().setMaxCount(1);
        uploadAdapter = new UploadVideoAdapter(getContext());
        // Fills the adapter from the manager. The same call with 0 runs again after each finish
        // event and after clearing.
        uploadAdapter.loadTasks(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(uploadAdapter);
        uploadManager.addListener(this);
    }

    @Override
    public void onDestroyView() {
        if (uploadManager != null) {
            // Unregistered here so the manager stops calling back into a fragment whose view is
            // gone.
            uploadManager.removeListener(this);
        }
        if (uploadAdapter != null) {
            uploadAdapter.refreshTags();
        }
        super.onDestroyView();
    }

    /** An upload finished: the tasks again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFinished(UploadTaskFinishMessage message) {
        if (uploadAdapter != null) {
            uploadAdapter.loadTasks(0);
        }
    }

    @Override
    public void onAllUploadTasksFinished() {
        // Called by the manager through TaskEvents.Listener.
        BaseApplication.showToast(R.string.page_upload_all_done);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, R.id.confirm, 0, R.string.page_upload_clear).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            // Clears the whole manager, not only the rows on screen, before reloading and
            // redrawing the list.
            TaskManager.getInstance().removeAll();
            uploadAdapter.loadTasks(0);
            uploadAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
