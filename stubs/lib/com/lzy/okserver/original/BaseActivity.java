// Stand-in for the base activity of the OkGo/OkServer demo module (com.lzy.okserver.original): binds
// the ButterKnife fields when the layout is set, sets up the page's toolbar (title, back arrow) and
// shows short toasts.
package com.lzy.okserver.original;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /** Shows the title on the toolbar and, with isShowBack, a back arrow that closes the page. */
    protected void setupToolbar(Toolbar toolbar, boolean isShowBack, String title) {
        toolbar.setTitle(title);
        if (isShowBack) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
