/*
 * Binds the cooperation case detail fragment's views and click handlers through ButterKnife. bind
 * first lets the parent binder fill the inherited fields. It then looks up each required view by
 * resource id, casts it to the field's type and stores it on the target. The add-history and
 * submit views also get debounced click listeners that call the target's handler methods. unbind
 * reverses this: the parent clears its fields, then every field set here is nulled, so the
 * fragment holds no views once its layout is gone.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.CommonDetailFragment$$ViewBinder;

public class CooperationCaseDetailFragment$$ViewBinder<T extends CooperationCaseDetailFragment>
        extends CommonDetailFragment$$ViewBinder<T> {
    /**
     * Runs once per inflated layout, with source being the root view that the fragment passes to
     * ButterKnife.bind. The parent binder goes first so the inherited fields are set before any of
     * these.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, so a removed or renamed view stops binding here instead of surfacing later as a
        // null field. castView then converts the view to the field's declared type.
        target.mPictureRv = finder.castView(finder.findRequiredView(source, R.id.picture_recyclerView, "field 'mPictureRv'"), R.id.picture_recyclerView, "field 'mPictureRv'");
        target.piPatientInfo = finder.castView(finder.findRequiredView(source, R.id.pi_patient_info, "field 'piPatientInfo'"), R.id.pi_patient_info, "field 'piPatientInfo'");
        target.piCaseDescription = finder.castView(finder.findRequiredView(source, R.id.pi_description, "field 'piCaseDescription'"), R.id.pi_description, "field 'piCaseDescription'");
        target.plCaseConclusion = finder.castView(finder.findRequiredView(source, R.id.pi_conclusion, "field 'plCaseConclusion'"), R.id.pi_conclusion, "field 'plCaseConclusion'");
        target.llSenderConclusionArea = finder.castView(finder.findRequiredView(source, R.id.layout_conclusion_sender, "field 'llSenderConclusionArea'"), R.id.layout_conclusion_sender, "field 'llSenderConclusionArea'");
        target.tvConclusionEdit = finder.castView(finder.findRequiredView(source, R.id.tv_conclusion_edit, "field 'tvConclusionEdit'"), R.id.tv_conclusion_edit, "field 'tvConclusionEdit'");
        target.mConclusionRvList = finder.castView(finder.findRequiredView(source, R.id.conclusion_list, "field 'mConclusionRvList'"), R.id.conclusion_list, "field 'mConclusionRvList'");
        target.mMedicalHistoryRv = finder.castView(finder.findRequiredView(source, R.id.medical_history_list, "field 'mMedicalHistoryRv'"), R.id.medical_history_list, "field 'mMedicalHistoryRv'");
        target.tvMedicalHistoryEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_content_empty_layout, "field 'tvMedicalHistoryEmpty'"), R.id.tv_content_empty_layout, "field 'tvMedicalHistoryEmpty'");
        target.tvpencil = finder.castView(finder.findRequiredView(source, R.id.icon_pencil, "field 'tvpencil'"), R.id.icon_pencil, "field 'tvpencil'");
        // One lookup serves both the field and its click listener, which is why the description
        // names the field and the method together.
        View view1 = finder.findRequiredView(source, R.id.btn_medical_history_add, "field 'mBtnMedicalHistoryAdd' and method 'MedicalHistoryAddClick'");
        target.mBtnMedicalHistoryAdd = finder.castView(view1, R.id.btn_medical_history_add, "field 'mBtnMedicalHistoryAdd'");
        // The debouncing listener drops a second click that arrives right after the first, so a
        // quick double tap does not open the history editor twice.
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.MedicalHistoryAddClick();
            }
        });
        target.rlConclusionEdit = finder.castView(finder.findRequiredView(source, R.id.rl_conclusion_edit, "field 'rlConclusionEdit'"), R.id.rl_conclusion_edit, "field 'rlConclusionEdit'");
        target.etConclusionInput = finder.castView(finder.findRequiredView(source, R.id.et_conclusion_input, "field 'etConclusionInput'"), R.id.et_conclusion_input, "field 'etConclusionInput'");
        View view = finder.findRequiredView(source, R.id.edit_submit, "field 'mBtnSubmit' and method 'ConclusionEditSubmitClick'");
        target.mBtnSubmit = finder.castView(view, R.id.edit_submit, "field 'mBtnSubmit'");
        // Same debounced wiring for the submit button, so a quick double tap does not send the
        // conclusion twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.ConclusionEditSubmitClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The parent clears its own fields first, and then each field assigned in bind is set back
        // to null.
        super.unbind(target);

        target.mPictureRv = null;
        target.piPatientInfo = null;
        target.piCaseDescription = null;
        target.plCaseConclusion = null;
        target.llSenderConclusionArea = null;
        target.tvConclusionEdit = null;
        target.mConclusionRvList = null;
        target.mMedicalHistoryRv = null;
        target.tvMedicalHistoryEmpty = null;
        target.tvpencil = null;
        target.mBtnMedicalHistoryAdd = null;
        target.rlConclusionEdit = null;
        target.etConclusionInput = null;
        target.mBtnSubmit = null;
    }
}
