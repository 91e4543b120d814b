/*
 * Daily sign-in screen: loads the user's sign-in state, shows the total count, marks signed days
 * on a calendar and lets the user sign in. onViewCreated creates the loading dialog in initView
 * before loadSignInInfo shows it, and that order must hold. Both the load response and a
 * successful sign-in feed a MyUserSignIn into bindSignInData. bindSignInData animates the count
 * and turns the history bits into date strings for the calendar.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.MyUserSignIn;
import com.zaltator.medicalcloud.widget.CountView;
import com.test.signcalendar.SignCalendar;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.ByteUtils;
import com.zaltator.medicalcloud.util.DialogUtils;

import java.util.ArrayList;

public class SignFragment extends BaseFragment2 {

    @Bind(R.id.count_view)
    public CountView CVSignNum;

    @Bind(R.id.sign_calendar)
    public SignCalendar SCCalendarView;

    @Bind(R.id.btn_signIn)
    public Button btnSignIn;

    /**
     * Created in initView and null before onViewCreated runs.
     */
    public ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_sign, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must come first because loadSignInInfo calls loadingDialog.show().
        initView();
        loadSignInInfo();
    }

    @OnClick(R.id.btn_signIn)
    public void signIn(final View view) {

        // The button is disabled before the request to block repeat taps while it is in flight;
        // onFinish enables it again only if signing failed.
        view.setEnabled(false);
        ApiClient.signInRequest(new ResponseCallback() {

            // Each tap makes a new callback, so isSigned starts false for every request.
            public boolean isSigned = false;

            @Override
            public void onFinish() {
                super.onFinish();
                view.setEnabled(!isSigned);
            }

            @Override
            public void onSuccess(String response) {

                if (!ResponseHelper.isError(response)) {
                    isSigned = true;
                    // The success toast formats sign_success with the score taken from the
                    // response.
                    BaseApplication.showToast(String.format(BaseApplication.getResString(R.string.sign_success), ResponseHelper.getSignScore(response)));
                    btnSignIn.setEnabled(false);
                    btnSignIn.setText(R.string.had_sign);

                    // Only the data section is parsed here; a null parse leaves the count and
                    // calendar as they were.
                    MyUserSignIn myUserSignIn = JsonParser.parse(ResponseHelper.getData(response), MyUserSignIn.class);
                    if (myUserSignIn != null)
                        bindSignInData(myUserSignIn);

                } else {
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(response));
                }
            }
        });
    }

    private void loadSignInInfo() {
        loadingDialog.show();
        ApiClient.getSignInInfo(new ResponseCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                // The whole response is parsed here, unlike signIn, which parses only the data
                // section.
                MyUserSignIn myUserSignIn = JsonParser.parse(response, MyUserSignIn.class);

                if (myUserSignIn != null) {
                    // When isCanSignIn is false the button is disabled and labelled had_sign; when
                    // true it is enabled with its current text.
                    btnSignIn.setEnabled(myUserSignIn.isCanSignIn());
                    if (!myUserSignIn.isCanSignIn())
                        btnSignIn.setText(R.string.had_sign);

                    bindSignInData(myUserSignIn);
                }
            }
        });
    }

    private void initView() {
        loadingDialog = DialogUtils.createProgressDialog(getContext(), BaseApplication.getResString(R.string.sign_info_get_sing_data));
    }

    private void bindSignInData(MyUserSignIn myUserSignIn) {
        ArrayList<String> list = buildSignDates(myUserSignIn);

        CVSignNum.showNumberWithAnimation(myUserSignIn.getSignInCount());

        SCCalendarView.setDayTags(list, 0);
    }

    private ArrayList<String> buildSignDates(MyUserSignIn myUserSignIn) {
        ArrayList<String> userSignList = new ArrayList<>();

        // A null input yields an empty list, so the calendar gets no tags.
        if (myUserSignIn == null) {
            return userSignList;
        }

        int month = myUserSignIn.getMyMonth();
        int year = myUserSignIn.getMyYear();
        int bytesLeng = 4;
        // Each set bit in these bytes marks one signed day of the given month.
        byte[] bytes = ByteUtils.toBytes(myUserSignIn.getSignInHistory());
        // each set bit marks a signed day
        for (int j = bytes.length; j > 0; j--) {
            for (int i = 0; i < 8; i++) {
                if (((bytes[j - 1] >> i) & 1) == 1) {
                    // Bit i of byte j-1 is zero-based day (4-j)*8+i; with four bytes the last byte
                    // holds days 0 to 7 and the first holds days 24 to 31.
                    int day = (bytesLeng - j) * 8 + i;
                    // Month and day are zero-padded below 10; for month 3 and zero-based day 4 the
                    // string ends in "-03-05".
                    userSignList.add(String.format("%s-%s-%s", year, month < 10 ? "0" + month : month, (day + 1 < 10 ? "0" + (day + 1) : day + 1)));
                }
            }

        }
        return userSignList;
    }
}
