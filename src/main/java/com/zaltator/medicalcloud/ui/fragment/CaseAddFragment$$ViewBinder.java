/*
 * Wires the case-detail fragment's layout into its view fields and click handlers, on top of
 * whatever the base detail binder wires first. Each view is looked up by resource id through the
 * supplied finder, cast to the field's type, and stored on the target fragment. Four of the views
 * also forward taps to fragment methods that open the tag, photo and medical-history screens.
 * unbind reverses this by clearing every field after the base binder has cleared its own.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.CommonDetailFragment$$ViewBinder;

public class CaseAddFragment$$ViewBinder<T extends CaseAddFragment> extends CommonDetailFragment$$ViewBinder<T> {
  /**
   * The base binder runs first, so the inherited fields are set before any of this fragment's
   * fields. The quoted description strings only label the field or method in the error that
   * findRequiredView raises when an id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pi_patient_info, "field 'piPatientInfo'");
    target.piPatientInfo = finder.castView(view, R.id.pi_patient_info, "field 'piPatientInfo'");
    view = finder.findRequiredView(source, R.id.pi_description, "field 'piCaseDescription'");
    target.piCaseDescription = finder.castView(view, R.id.pi_description, "field 'piCaseDescription'");
    // The field named plCaseConclusion is bound to the pi_conclusion panel. Its description text
    // must match that field name, so that a missing view is reported under the right name.
    view = finder.findRequiredView(source, R.id.pi_conclusion, "field 'plCaseConclusion'");
    target.plCaseConclusion = finder.castView(view, R.id.pi_conclusion, "field 'plCaseConclusion'");
    view = finder.findRequiredView(source, R.id.pi_measure_result, "field 'piMeasureResult'");
    target.piMeasureResult = finder.castView(view, R.id.pi_measure_result, "field 'piMeasureResult'");
    // This view is both stored and clickable, so its description names the field and the handler
    // together. The same handler is also attached to each tag chip that the fragment adds inside
    // this area.
    view = finder.findRequiredView(source, R.id.tag_area, "field 'flTagArea' and method 'toAddTag2CaseActivity'");
    target.flTagArea = finder.castView(view, R.id.tag_area, "field 'flTagArea'");
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled. This keeps a double tap from starting the target activity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toAddTag2CaseActivity(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.popPhoto, "field 'ivPopPhoto' and method 'goToPhotoEdit'");
    target.ivPopPhoto = finder.castView(view, R.id.popPhoto, "field 'ivPopPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToPhotoEdit(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.textView_edit_history_description, "field 'mEtCaseHistoryDescription'");
    target.mEtCaseHistoryDescription = finder.castView(view, R.id.textView_edit_history_description, "field 'mEtCaseHistoryDescription'");
    view = finder.findRequiredView(source, R.id.historypopphoto, "field 'ivHistorypopphoto' and method 'historyPopPhoto'");
    target.ivHistorypopphoto = finder.castView(view, R.id.historypopphoto, "field 'ivHistorypopphoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.historyPopPhoto(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.history_images_gridView, "field 'mHistoryGridView'");
    target.mHistoryGridView = finder.castView(view, R.id.history_images_gridView, "field 'mHistoryGridView'");
    view = finder.findRequiredView(source, R.id.tag_area_wrap, "field 'llTagAreaWrap'");
    target.llTagAreaWrap = finder.castView(view, R.id.tag_area_wrap, "field 'llTagAreaWrap'");
    view = finder.findRequiredView(source, R.id.patient_image_gridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.patient_image_gridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.medical_history_list, "field 'mMedicalHistoryRv'");
    target.mMedicalHistoryRv = finder.castView(view, R.id.medical_history_list, "field 'mMedicalHistoryRv'");
    view = finder.findRequiredView(source, R.id.tv_content_empty_layout, "field 'tvMedicalHistoryEmpty'");
    target.tvMedicalHistoryEmpty = finder.castView(view, R.id.tv_content_empty_layout, "field 'tvMedicalHistoryEmpty'");
    view = finder.findRequiredView(source, R.id.btn_medical_history_add, "field 'mBtnMedicalHistoryAdd' and method 'MedicalHistoryAddClick'");
    target.mBtnMedicalHistoryAdd = finder.castView(view, R.id.btn_medical_history_add, "field 'mBtnMedicalHistoryAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.MedicalHistoryAddClick(
          );
        }
      });
  }

  /**
   * The fields are cleared after the base unbind so the fragment holds no views once its layout is
   * gone. Any later use of these fields before the next bind will meet null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.piPatientInfo = null;
    target.piCaseDescription = null;
    target.plCaseConclusion = null;
    target.piMeasureResult = null;
    target.flTagArea = null;
    target.ivPopPhoto = null;
    target.mEtCaseHistoryDescription = null;
    target.ivHistorypopphoto = null;
    target.mHistoryGridView = null;
    target.llTagAreaWrap = null;
    target.mGridView = null;
    target.mMedicalHistoryRv = null;
    target.tvMedicalHistoryEmpty = null;
    target.mBtnMedicalHistoryAdd = null;
  }
}
