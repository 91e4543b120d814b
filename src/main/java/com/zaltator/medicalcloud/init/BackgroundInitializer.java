package com.zaltator.medicalcloud.init;

import com.zaltator.medicalcloud.bean.CustomMedicalReportDictionary;
import com.zaltator.medicalcloud.dictionary.ReportDictionaryStore;

import java.util.List;

/**
 * Data the app prepares for its pages: the report templates (the stored report dictionary) that
 * the check description and conclusion inputs complete from.
 */
public class BackgroundInitializer {

    /** The stored report templates; an empty list before the dictionary was downloaded. */
    public static List<CustomMedicalReportDictionary> getTemplates() {
        return ReportDictionaryStore.load();
    }
}
