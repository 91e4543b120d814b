/*
 * Shows a medical case's patient and exam fields as a two-column list and lets the user edit them
 * in place. The case arrives as a serializable extra. It is copied into two key-sorted maps, one
 * of titles and one of display values, and then flattened into parallel lists that the adapter
 * pairs by position. Tapping a row opens a sex or exam-part dialog, a date picker, or a separate
 * edit screen whose result comes back through onActivityResult. Each edit updates the case, then
 * the maps, then the lists, then the adapter, in that order. Pressing back saves the case through
 * ApiClient before finishing.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.widget.DatePickerFragment;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.PageNavigator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TreeMap;

public class PatientInfoActivity extends BaseActivity implements DatePickerFragment.DateSet {
    /**
     * Row keys. Each value is both the key in labels and items and the request code passed to
     * startActivityForResult, so onActivityResult can match a returned result to its field.
     */
    public static final int ITEM_NAME = 0;
    public static final int ITEM_SEX = 1;
    public static final int ITEM_BIRTH_DATE = 2;
    public static final int ITEM_AGE = 3;
    public static final int ITEM_HEIGHT = 4;
    public static final int ITEM_WEIGHT = 5;
    public static final int ITEM_EXAM_PART = 6;
    public static final int ITEM_PHONE = 7;
    public static final int ITEM_ADDRESS = 8;

    /**
     * Row titles keyed by their position in the patient_info_list_first array. The PSA and LMP
     * entries are added or removed by updateExamFields.
     */
    public TreeMap<Integer, String> labels = new TreeMap<>();
    /**
     * Copy of labels flattened in key order; the adapter takes its row count from this list.
     */
    public ArrayList<String> labelList = new ArrayList<>();
    public static final int ITEM_EXAM_TIME = 9;
    public static final int ITEM_EXAM_PHYSICIAN = 10;
    public static final int ITEM_REFERRING_PHYSICIAN = 11;
    public static final int ITEM_PSA = 12;
    public static final int ITEM_LMP = 13;
    public static final int ITEM_EDOC = 14;
    public static final int ITEM_EXAM_OPERATOR = 15;
    public static final int ITEM_EXAM_HOSPITAL = 16;
    public static final int ITEM_HOSPITALIZATION_NUMBER = 17;
    public static final int ITEM_BED_NUMBER = 18;
    public static final int ITEM_DEPARTMENT = 19;

    /**
     * Display values keyed by ITEM_* constant. They are kept with the same keys as labels, so that
     * the sorted values of both maps line up row by row.
     */
    public TreeMap<Integer, InfoItem> items = new TreeMap<>();
    /**
     * Copy of items flattened in key order; refreshLists rebuilds it after every change to items.
     */
    public ArrayList<InfoItem> itemList = new ArrayList<>();

    @Bind(R.id.listView)
    public ListView listView;

    public CaseMedical medicalCase;
    /**
     * Names the date field that the open date picker edits; dateSetResult reads it. The default 0
     * matches no date case, so a callback before any date row is tapped changes nothing.
     */
    public int pendingRequest = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_info;
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.patient_info);
        // The caller must pass the case under casemedical_key. All edits are made on this object,
        // and it is sent back in onBackPressed.
        medicalCase = (CaseMedical) this.getIntent().getExtras().getSerializable("casemedical_key");
        initLabels();
        // loadItems fills every row except PSA and LMP; updateExamFields decides those two
        // afterwards.
        loadItems();
        refreshLists();
        listView.setAdapter(adapter);
        // With the cooperation tag the list is read-only, and no row opens an editor.
        if ("cooperation_2_case_add".equals(this.getIntent().getStringExtra("cooperation_2_case_add_tag"))) {
            listView.setOnItemClickListener(null);
        } else {
            listView.setOnItemClickListener(itemClickListener);
        }
        // Runs after the adapter is set and calls refreshLists itself, so the conditional rows are
        // in the lists the adapter reads.
        updateExamFields();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    private void initLabels() {
        // Keys are the array positions 0 to n-1, so they line up with the ITEM_* constants by
        // index.
        String[] titles = getResources().getStringArray(R.array.patient_info_list_first);
        labelList = new ArrayList<>(Arrays.asList(titles));
        for (int i = 0; i < titles.length; i++) {
            labels.put(i, titles[i]);
        }
    }

    private void loadItems() {
        // Each call rebuilds these entries from medicalCase and overwrites earlier values. PSA and
        // LMP are not touched here, so code that changes them must put their entries directly.
        items.put(ITEM_NAME, new InfoItem(medicalCase.getName(), ITEM_NAME));
        items.put(ITEM_SEX, new InfoItem(AccountUtil.getSexText(medicalCase.getSex()), ITEM_SEX));//获取性别字符串
        items.put(ITEM_BIRTH_DATE, new InfoItem(DateUtils.formatDate(medicalCase.getBirthDate()), ITEM_BIRTH_DATE));
        // Numeric fields are shown as the number, a space and the unit description text.
        items.put(ITEM_AGE, new InfoItem(medicalCase.getAge() + " " + medicalCase.getAgeUnitDescription(), ITEM_AGE));
        items.put(ITEM_HEIGHT, new InfoItem(medicalCase.getHeight() + " " + medicalCase.getHeightUnitDescription(), ITEM_HEIGHT));
        items.put(ITEM_WEIGHT, new InfoItem(medicalCase.getWeight() + " " + medicalCase.getWeightUnitDescription(), ITEM_WEIGHT));

        items.put(ITEM_EXAM_PART, new InfoItem(AccountUtil.getExamPartText(medicalCase.getExamPart()), ITEM_EXAM_PART));//获取检查部位字符串
        items.put(ITEM_PHONE, new InfoItem(medicalCase.getPhone(), ITEM_PHONE));
        items.put(ITEM_ADDRESS, new InfoItem(medicalCase.getAddress(), ITEM_ADDRESS));
        items.put(ITEM_EXAM_TIME, new InfoItem(DateUtils.formatDate(medicalCase.getExamTime()), ITEM_EXAM_TIME));
        items.put(ITEM_EXAM_PHYSICIAN, new InfoItem(medicalCase.getExamPhysician(), ITEM_EXAM_PHYSICIAN));
        items.put(ITEM_REFERRING_PHYSICIAN, new InfoItem(medicalCase.getReferringPhysician(), ITEM_REFERRING_PHYSICIAN));
        items.put(ITEM_EDOC, new InfoItem(medicalCase.getEDOC(), ITEM_EDOC));
        items.put(ITEM_EXAM_OPERATOR, new InfoItem(medicalCase.getExamOperator(), ITEM_EXAM_OPERATOR));
        items.put(ITEM_EXAM_HOSPITAL, new InfoItem(medicalCase.getExamHospital(), ITEM_EXAM_HOSPITAL));
        items.put(ITEM_HOSPITALIZATION_NUMBER, new InfoItem(medicalCase.getHospitalizationNumber(), ITEM_HOSPITALIZATION_NUMBER));
        items.put(ITEM_BED_NUMBER, new InfoItem(medicalCase.getBedNumber(), ITEM_BED_NUMBER));
        items.put(ITEM_DEPARTMENT, new InfoItem(medicalCase.getDepartment(), ITEM_DEPARTMENT));
    }

    private void updateExamFields() {
        // examPart must be non-null, because equals is called on it.
        String examPart = medicalCase.getExamPart();
        int sex = medicalCase.getSex();
        // The PSA row appears only for exam part Urology with sex 0. Any other combination drops
        // both the label and the value, so the two maps keep equal key sets.
        if (examPart.equals("Urology") && sex == 0) {
            labels.put(ITEM_PSA, "PSA");
            items.put(ITEM_PSA, new InfoItem(medicalCase.getPSA(), ITEM_PSA));
        } else {
            labels.remove(ITEM_PSA);
            items.remove(ITEM_PSA);
        }
        // The LMP row appears only for these three exam parts with sex 1; otherwise it is removed
        // from both maps.
        if (
                (examPart.equals("Gynecology") || examPart.equals("Obstetrics(Gen)") || examPart.equals("Mult Gest(OB)"))
                        && sex == 1) {
            labels.put(ITEM_LMP, "LMP");
            items.put(ITEM_LMP, new InfoItem(medicalCase.getLMP(), ITEM_LMP));
        } else {
            labels.remove(ITEM_LMP);
            items.remove(ITEM_LMP);
        }
        // Without this step the adapter would still read the old lists, and rows would shift
        // against their titles.
        refreshLists();
    }

    private void refreshLists() {
        // Both maps are TreeMaps, so their values come out in ascending key order. Index i in both
        // lists refers to the same ITEM_* key as long as the two key sets match.
        labelList = new ArrayList<String>(labels.values());
        itemList = new ArrayList<InfoItem>(items.values());
    }

    private void showSexDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.patient_sex))
                .setItems(R.array.gender, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen index in the gender array is stored as the sex code, so the
                        // array order must match the codes 0 and 1 tested in updateExamFields.
                        medicalCase.setSex(which);
                        items.remove(ITEM_SEX);
                        items.put(ITEM_SEX, new InfoItem(AccountUtil.getSexText(medicalCase.getSex()), ITEM_SEX));
                        // A change of sex can switch the PSA and LMP rows on or off, so the
                        // conditional rows are rechecked before the list is redrawn.
                        updateExamFields();
                        adapter.notifyDataSetChanged();
                    }
                });
        builder.create().show();
    }

    private void showExamPartDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.patientinfo_exampart))
                .setItems(R.array.exam_part_list_src, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog shows exam_part_list_src but stores the entry at the same
                        // index of exam_part_list_map. The two arrays must have the same order and
                        // length. The mapped values, such as Urology, are what updateExamFields
                        // compares against.
                        String[] exampartitems = getResources().getStringArray(R.array.exam_part_list_map);
                        medicalCase.setExamPart(exampartitems[which]);
                        items.remove(ITEM_EXAM_PART);
                        items.put(ITEM_EXAM_PART, new InfoItem(AccountUtil.getExamPartText(medicalCase.getExamPart()), ITEM_EXAM_PART));
                        // A new exam part can add or drop the PSA and LMP rows.
                        updateExamFields();
                        adapter.notifyDataSetChanged();
                    }
                });
        builder.create().show();
    }

    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The row count follows the labels. getView reads itemList at the same position, so
            // itemList must be at least as long.
            return labelList.size();
        }

        @Override
        public Object getItem(int position) {
            return labelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Recycles row views. The holder goes in the plain tag slot, so the keyed tag set
            // below does not replace it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_2_text_align_right, parent, false);
                holder = new ItemViewHolder();
                holder.firstText = (TextView) convertView.findViewById(R.id.first);
                holder.secondText = (TextView) convertView.findViewById(R.id.second);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.firstText.setText(labelList.get(position));
            // Stores the ITEM_* key on the row, so the click listener can find the field even when
            // the PSA or LMP row is missing and positions no longer equal keys.
            convertView.setTag(R.string.patient_info, itemList.get(position).key);

            String label = itemList.get(position).text;
            // A null value, an empty string and the literal text null all show the not-filled
            // string.
            if (label == null || "null".equals(label) || label.isEmpty()) {
                label = BaseApplication.getResString(R.string.not_filled);
            }
            holder.secondText.setText(label);
            return convertView;
        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dispatches on the row's stored ITEM_* key, not on its position. Text fields go to
            // SetPatientInfoActivity with their key as the request code. Date fields open the
            // picker and record pendingRequest. Sex and exam part use dialogs shown in this
            // activity.
            switch ((int) view.getTag(R.string.patient_info)) {
                case ITEM_NAME:
                    openSetPatientInfo(PatientInfoActivity.this, ITEM_NAME, R.string.patient_name, medicalCase.getName());
                    break;
                case ITEM_SEX:
                    showSexDialog();
                    break;
                case ITEM_BIRTH_DATE:
                    // pendingRequest is recorded right after the picker opens; dateSetResult reads
                    // it to know which field the chosen date belongs to.
                    showDatePickerFor(PatientInfoActivity.this, medicalCase.getBirthDate());
                    pendingRequest = ITEM_BIRTH_DATE;
                    break;
                case ITEM_AGE:
                    // Sent as number, space, unit code, for example "25 0". onActivityResult
                    // expects the same two-part form back.
                    openSetPatientInfo(PatientInfoActivity.this, ITEM_AGE, R.string.patient_age,
                            medicalCase.getAge() + " " + medicalCase.getAgeUnit());
                    break;
                case ITEM_HEIGHT:
                    openSetPatientInfo(PatientInfoActivity.this, ITEM_HEIGHT, R.string.patient_height,
                            medicalCase.getHeight() + " " + medicalCase.getHeightUnit());
                    break;
                case ITEM_WEIGHT:
                    openSetPatientInfo(PatientInfoActivity.this, ITEM_WEIGHT, R.string.patient_weight,
                            medicalCase.getWeight() + " " + medicalCase.getWeightUnit());
                    break;
                case ITEM_EXAM_PART:
                    showExamPartDialog();
                    break;
                case ITEM_PHONE:
                    openSetPatientInfo(PatientInfoActivity.this, ITEM_PHONE, R.string.patient_phone, medicalCase.getPhone());
                    break;
                case ITEM_ADDRESS:
                    openSetPatientInfo(PatientInfoActivity.this, ITEM_ADDRESS, R.string.patient_address, medicalCase.getAddress());
                    break;
                case ITEM_EXAM_TIME:
                    showDatePickerFor(PatientInfoActivity.this, medicalCase.getExamTime());
                    pendingRequest = ITEM_EXAM_TIME;
                    break;
                case ITEM_EXAM_PHYSICIAN:
                    openSetPatientInfo(PatientInfoActivity.this,
                            ITEM_EXAM_PHYSICIAN, R.string.patientinfo_examphysician, medicalCase.getExamPhysician());
                    break;
                case ITEM_REFERRING_PHYSICIAN:
                    openSetPatientInfo(PatientInfoActivity.this,
                            ITEM_REFERRING_PHYSICIAN, R.string.patientinfo_referringphysician, medicalCase.getReferringPhysician());
                    break;
                case ITEM_PSA:
                    openSetPatientInfo(PatientInfoActivity.this,
                            ITEM_PSA, R.string.patientinfo_psa, medicalCase.getPSA());
                    break;
                case ITEM_LMP:
                    showDatePickerFor(PatientInfoActivity.this, medicalCase.getLMP());
                    pendingRequest = ITEM_LMP;
                    break;
                case ITEM_EDOC:
                    openSetPatientInfo(PatientInfoActivity.this,
                            ITEM_EDOC, R.string.patientinfo_edoc, medicalCase.getEDOC());
                    break;
                case ITEM_EXAM_OPERATOR:
                    openSetPatientInfo(PatientInfoActivity.this,
                            ITEM_EXAM_OPERATOR, R.string.patientinfo_examoperator, medicalCase.getExamOperator());
                    break;
                case ITEM_EXAM_HOSPITAL:
                    openSetPatientInfo(PatientInfoActivity.this,
                            ITEM_EXAM_HOSPITAL, R.string.patientinfo_examhospital, medicalCase.getExamHospital());
                    break;
                case ITEM_HOSPITALIZATION_NUMBER:
                    openSetPatientInfo(PatientInfoActivity.this,
                            ITEM_HOSPITALIZATION_NUMBER, R.string.patientinfo_hospitalizationnumber, medicalCase.getHospitalizationNumber());
                    break;
                case ITEM_BED_NUMBER:
                    openSetPatientInfo(PatientInfoActivity.this,
                            ITEM_BED_NUMBER, R.string.patientinfo_bednumber, medicalCase.getBedNumber());
                    break;
                case ITEM_DEPARTMENT:
                    openSetPatientInfo(PatientInfoActivity.this,
                            ITEM_DEPARTMENT, R.string.patientinfo_department, medicalCase.getDepartment());
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves the case and the list unchanged.
        if (resultCode == RESULT_OK) {
            // The edit screen must return its text under return_value.
            String value = data.getStringExtra("return_value");
            switch (requestCode) {
                case ITEM_NAME:
                    medicalCase.setName(value);
                    break;
                case ITEM_AGE:
                    // Splits the "number unit" form. For example, "3 1" sets age 3 with unit 1,
                    // and then sets the birth date to today minus three months through
                    // ageToBirthDate.
                    String[] fileds = value.split(" ");
                    medicalCase.setAge(Integer.parseInt(fileds[0]));
                    medicalCase.setAgeUnit(Integer.parseInt(fileds[1]));
                    medicalCase.setBirthDate(ageToBirthDate(value));
                    break;
                case ITEM_HEIGHT:
                    // Height keeps a decimal number, while the unit part is an integer code;
                    // weight below works the same way.
                    fileds = value.split(" ");
                    medicalCase.setHeight(Double.parseDouble(fileds[0]));
                    medicalCase.setHeightUnit(Integer.parseInt(fileds[1]));
                    break;
                case ITEM_WEIGHT:
                    fileds = value.split(" ");
                    medicalCase.setWeight(Double.parseDouble(fileds[0]));
                    medicalCase.setWeightUnit(Integer.parseInt(fileds[1]));
                    break;
                case ITEM_PHONE:
                    medicalCase.setPhone(value);
                    break;
                case ITEM_ADDRESS:
                    medicalCase.setAddress(value);
                    break;
                case ITEM_EXAM_PHYSICIAN:
                    medicalCase.setExamPhysician(value);
                    break;
                case ITEM_REFERRING_PHYSICIAN:
                    medicalCase.setReferringPhysician(value);
                    break;
                case ITEM_PSA:
                    medicalCase.setPSA(value);
                    break;
                case ITEM_EDOC:
                    medicalCase.setEDOC(value);
                    break;
                case ITEM_EXAM_OPERATOR:
                    medicalCase.setExamOperator(value);
                    break;
                case ITEM_EXAM_HOSPITAL:
                    medicalCase.setExamHospital(value);
                    break;
                case ITEM_BED_NUMBER:
                    medicalCase.setBedNumber(value);
                    break;
                case ITEM_DEPARTMENT:
                    medicalCase.setDepartment(value);
                    break;
                case ITEM_HOSPITALIZATION_NUMBER:
                    medicalCase.setHospitalizationNumber(value);
                    break;
            }
            // loadItems does not rebuild the PSA entry, so it is put directly here. Every other
            // result reloads all rows from the case.
            if (requestCode == ITEM_PSA) {
                items.put(ITEM_PSA, new InfoItem((medicalCase.getPSA()), ITEM_PSA));
            } else {
                loadItems();
            }
            // The lists must be rebuilt before the adapter is notified, because the adapter reads
            // the lists, not the maps.
            refreshLists();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once. The case is saved first, and the activity finishes from the
        // callback.
        PageNavigator.showLoading(getSupportFragmentManager(), "SaveCaseMedical");
        ApiClient.saveCaseMedical(medicalCase, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to String, so a successful save must deliver a String.
                finishWithResult((String) result);
            }

            // Returns the edited case under casemedical_key with RESULT_OK, so the caller can take
            // the changes.
            public void finishWithResult(String caseGuid) {
                PageNavigator.dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putSerializable("casemedical_key", medicalCase);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                PatientInfoActivity.this.setResult(RESULT_OK, intent);
                PatientInfoActivity.this.finish();
            }
            @Override
            public void onComplete() {
                super.onComplete();
                // Dismisses the loading indicator shown before the save.
                PageNavigator.dismissLoading();
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                PageNavigator.dismissLoading();
                // On error or failure the activity finishes without setting a result, so the
                // caller does not receive the edited case.
                PatientInfoActivity.this.finish();
            }
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                PageNavigator.dismissLoading();
                PatientInfoActivity.this.finish();
            }
        });
    }

    /**
     * what serves as both the request code and the type extra; value is the current text the edit
     * screen starts with.
     */
    private void launchSetPatientInfo(int what, int titleId, String initValue) {
        Intent intent = new Intent(PatientInfoActivity.this, SetPatientInfoActivity.class);
        intent.putExtra("title", titleId);
        intent.putExtra("type", what);
        intent.putExtra("value", initValue);
        startActivityForResult(intent, what);
    }

    /**
     * Derives age and unit code from a yyyy-MM-dd birth date. Up to 30 days gives days with unit
     * 2. Up to 365 days gives months of 30 days with unit 1. Anything longer gives years of 365
     * days with unit 0. For example, 45 days gives 45/30 = 1 month, and 800 days gives 800/365 = 2
     * years.
     */
    private void updateAgeFromBirthDate(String birthDate) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthDate));
            // Elapsed time in milliseconds, which the next line truncates to whole days.
            long days = Calendar.getInstance().getTimeInMillis() - c.getTimeInMillis();
            days /= 1000 * 60 * 60 * 24;
            if (days <= 30) {
                // Neonatal age(days)
                medicalCase.setAge((int) days);
                medicalCase.setAgeUnit(2);
            } else if (days <= 365) {
                // Child age(months)
                medicalCase.setAge((int) days / 30);
                medicalCase.setAgeUnit(1);
            } else {
                // Adult age(years)
                medicalCase.setAge((int) days / 365);
                medicalCase.setAgeUnit(0);
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reverses the age form. It takes "number unit" and subtracts that many years (unit 0), months
     * (unit 1) or days (unit 2) from today. For example, "25 0" gives today minus 25 years,
     * formatted as yyyy-MM-dd. Any other unit code returns today's date.
     */
    private String ageToBirthDate(String age) {
        String[] fields = age.split(" ");
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String birthdate = "";
        switch (fields[1]) {
            case "0":
                c.add(Calendar.YEAR, Integer.parseInt(fields[0]) * -1);
                break;
            case "1":
                c.add(Calendar.MONTH, Integer.parseInt(fields[0]) * -1);
                break;
            case "2":
                c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(fields[0]) * -1);
                break;
        }
        birthdate = format.format(c.getTime());
        return birthdate;
    }

    /**
     * 显示时间选择对话框
     */
    private void showDatePicker(String initDate) {
        // Opens the picker with the case date reformatted, or with an empty string when there is
        // none. This activity receives the choice through dateSetResult.
        DatePickerFragment newFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putBoolean("PARAM_MAX_TODYA", true);
        if (initDate != null) {
            args.putString("date", DateUtils.formatDate(initDate));
        } else {
            args.putString("date", "");
        }
        newFragment.setDateResultListener(this);
        newFragment.setArguments(args);
        newFragment.setCancelable(true);
        newFragment.show(this.getSupportFragmentManager(), "datePicker");
        this.getFragmentManager().executePendingTransactions();
    }

    /**
     * Applies a picked date to the field named by pendingRequest, but only if it differs from the
     * stored value. A null stored value counts as different.
     */
    public void dateSetResult(String date, boolean isToday) {
        boolean changed = false;
        String oldDate = "";
        switch (pendingRequest) {
            case ITEM_BIRTH_DATE:
                oldDate = medicalCase.getBirthDate();
                if (oldDate == null || !oldDate.equals(date)) {
                    medicalCase.setBirthDate(date);
                    changed = true;
                    // A new birth date also recomputes age and unit, which loadItems then shows.
                    updateAgeFromBirthDate(date);
                }
                break;
            case ITEM_LMP:
                oldDate = medicalCase.getLMP();
                if (oldDate == null || !oldDate.equals(date)) {
                    medicalCase.setLMP(date);
                    // loadItems does not rebuild LMP, so its entry is replaced here.
                    items.put(ITEM_LMP, new InfoItem(medicalCase.getLMP(), ITEM_LMP));
                    changed = true;
                }
                break;
            case ITEM_EXAM_TIME:
                oldDate = medicalCase.getExamTime();
                if (oldDate == null || !oldDate.equals(date)) {
                    medicalCase.setExamTime(date);
                    changed = true;
                }
                break;
        }
        // A pick that changes nothing skips the reload and the redraw.
        if (changed) {
            loadItems();
            refreshLists();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static entry point used by the anonymous click listener; it only forwards to the instance
     * method.
     */
    public static void openSetPatientInfo(PatientInfoActivity instance, int req, int title, String value) {
        instance.launchSetPatientInfo(req, title, value);
    }

    public static void showDatePickerFor(PatientInfoActivity instance, String initDate) {
        instance.showDatePicker(initDate);
    }

    /**
     * Caches the title and value text views of a recycled row, so getView does not look them up
     * again.
     */
    public static class ItemViewHolder {
        public TextView firstText;
        public TextView secondText;
    }

    /**
     * One row value: the text shown and its ITEM_* key, which getView stores on the row view for
     * click dispatch.
     */
    public static class InfoItem {
        public String text;
        public int key;

        public InfoItem(String text, int key) {
            this.text = text;
            this.key = key;
        }
    }
}
