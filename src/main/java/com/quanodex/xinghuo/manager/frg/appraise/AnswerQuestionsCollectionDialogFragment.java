/*
 * Wraps the question-grid dialog in a DialogFragment and builds the dialog lazily in
 * onCreateDialog from the paper and callback given to the constructor. Answer-state updates that
 * arrive before the dialog exists are held in a map. updateCache replays them into the dialog when
 * it is created, when the fragment is shown, and before each later direct update. A fragment
 * rebuilt through the no-argument constructor has no paper, so it dismisses itself in onCreate.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.StudentPaperWithPaperPartsRoughEntity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import calsadex.app.base.entity.base.EduCommResponse;

public class AnswerQuestionsCollectionDialogFragment extends DialogFragment {

    private AnswerQuestionsCollectionDialog dialog;
    private StudentPaperWithPaperPartsRoughEntity studentPaperWithPaperPartsRoughEntity;
    private AnswerQuestionsCollectionDialog.AnsWerQuestionI callback;

    /**
     * For the system's recreation: no paper and no callback, so it closes in onCreate.
     */
    public AnswerQuestionsCollectionDialogFragment() {
    }

    public AnswerQuestionsCollectionDialogFragment(StudentPaperWithPaperPartsRoughEntity studentPaperWithPaperPartsRoughEntity, AnswerQuestionsCollectionDialog.AnsWerQuestionI callback) {
        this.studentPaperWithPaperPartsRoughEntity = studentPaperWithPaperPartsRoughEntity;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the paper and callback are not restored, so it closes before
        // its dialog, which needs the paper, is built.
        if (studentPaperWithPaperPartsRoughEntity == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built only once and then reused, so states set through update stay in
        // place if onCreateDialog runs again. Pending updates are replayed as soon as the dialog
        // exists.
        if (dialog == null) {
            dialog = new AnswerQuestionsCollectionDialog(getContext(), studentPaperWithPaperPartsRoughEntity, callback);
            updateCache();
        }
        return dialog;
    }

    public void show(FragmentManager fragmentManager) {
        // Shown in the host's manager, as this fragment is not attached before it is shown.
        // Nothing is shown once the host activity is gone.
        if (fragmentManager.isDestroyed()) return;
        show(fragmentManager, "AnswerQuestionsCollectionDialogFragment_");
        VdsAgent.showDialogFragment(this, fragmentManager, "AnswerQuestionsCollectionDialogFragment_");
        // show only schedules the fragment, so the dialog may not exist yet. In that case
        // updateCache returns at once and onCreateDialog does the replay later.
        updateCache();
    }

    public void close() {
        dismiss();
    }

    /**
     * Holds every argument of a deferred update; vpIndex carries the position passed to update.
     */
    public class UpdateBean {
        public EduCommResponse response;
        public String subjectId;
        public String paperPartId;
        public int vpIndex;
        public String state;

        public UpdateBean(EduCommResponse response, String subjectId, String paperPartId, int vpIndex, String state) {
            this.response = response;
            this.subjectId = subjectId;
            this.paperPartId = paperPartId;
            this.vpIndex = vpIndex;
            this.state = state;
        }
    }

    /**
     * Pairs a subject id with a paper part id to key one deferred update in the map.
     */
    public class UpdateBeanKey {
        String subjectId;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getPaperPartId() {
            return paperPartId;
        }

        public void setPaperPartId(String paperPartId) {
            this.paperPartId = paperPartId;
        }

        String paperPartId;

        public UpdateBeanKey(String subjectId, String paperPartId) {
            this.subjectId = subjectId;
            this.paperPartId = paperPartId;
        }
    }

    /**
     * Pending updates, filled by update while no dialog exists. Because this is a HashMap, replay
     * order need not match arrival order.
     */
    private Map<UpdateBeanKey, UpdateBean> cacheSetBeans = new HashMap<>();

    /**
     * Without a dialog, the update is stored for later. With one, older pending updates are
     * flushed first so that this newer update is applied last.
     */
    public void update(EduCommResponse response, String subejctId, String paperPartId, int position, String state) {
        if (dialog == null) {
            cacheSetBeans.put(new UpdateBeanKey(subejctId, paperPartId), new UpdateBean(response, subejctId, paperPartId, position, state));
        } else {
            updateCache();
            dialog.update(response, subejctId, paperPartId, position, state);
        }
    }

    /**
     * Keys of replayed entries, collected so they can be removed after the loop over the map ends.
     */
    private List<UpdateBeanKey> keys = new LinkedList<>();

    private void updateCache() {
        if (dialog == null || cacheSetBeans.size() == 0) return;
        for (Map.Entry<UpdateBeanKey, UpdateBean> entry : cacheSetBeans.entrySet()) {
            UpdateBean entity = entry.getValue();
            dialog.update(entity.response, entity.subjectId, entity.paperPartId, entity.vpIndex, entity.state);
            keys.add(entry.getKey());
        }

        // Removal happens after iteration because removing from the map while looping over its
        // entrySet would throw ConcurrentModificationException.
        for (UpdateBeanKey key : keys) {
            cacheSetBeans.remove(key);
        }
    }
}
