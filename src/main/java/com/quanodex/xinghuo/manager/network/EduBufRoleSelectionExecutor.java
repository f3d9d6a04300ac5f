/*
 * Provides the student option list for a role-code selection, from the local buffer when it has
 * not expired or else from the server. subserber() first checks expireBuf(), then tries
 * bufferData() from the parent class, which goes through bufData() and create(). It falls back to
 * callServer() only when that yields null, and passes the chosen stream to bufferData(Observable),
 * which does nothing here.
 */
package com.quanodex.xinghuo.manager.network;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.ForeignCollection;
import calsadex.app.oldapp.data.IBufService;
import com.quanodex.xinghuo.manager.constants.OrmDeptInfoJsonStringList;
import com.quanodex.xinghuo.manager.constants.OrmStudentOptionJsonString;
import com.quanodex.xinghuo.manager.constants.OrmStudentOptionJsonStringList;
import com.quanodex.entity.Options;
import com.quanodex.entity.StudentOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class EduBufRoleSelectionExecutor extends EduBufExecutor<List<StudentOption>> {
    private static final TypeToken<ArrayList<StudentOption>> typeToken = new TypeToken<ArrayList<StudentOption>>() {
    };
    private static final TypeToken<StudentOption> typeOfSrc = new TypeToken<StudentOption>() {
    };

    /**
     * Only objects[0] is read, cast to String in callServer; an empty array or a non-String first
     * element fails there.
     */
    Object[] objects;

    public EduBufRoleSelectionExecutor(Object[] objects, IBufService bufservice,
                                       IBufStyleChangeListener bufStyleChangeListener) {
        super(bufservice, bufStyleChangeListener);
        this.objects = objects;
    }

    @Override
    Observable<List<StudentOption>> callServer() {
        // The server reply is an Options wrapper; map unwraps it to its data list so callers see
        // the same type as the buffered path.
        Observable<List<StudentOption>> listObservable = ManagerApi
                .getIns()
                .getUserByRoldCodesSelectionMobile((String) objects[0])
                .map(new Func1<Options, List<StudentOption>>() {
                    @Override
                    public List<StudentOption> call(Options options) {
                        return options.getData();
                    }
                });
        return listObservable;
    }

    /**
     * A buffered list is used only when the buffer is not expired and a non-empty stored list was
     * found; e.g. expired → server call, even if rows exist.
     */
    Observable<List<StudentOption>> subserber() {
        List<StudentOption> t = null;
        if (!expireBuf()) {
            t = bufferData();
        }
        Observable<List<StudentOption>> listObservable;
        if (t == null) {
            listObservable = callServer();
        } else {
            listObservable = Observable.just(t);
        }
        bufferData(listObservable);
        return listObservable;
    }


    @Override
    protected List<StudentOption> create(Object data) {
        List<StudentOption> t = null;
        try {
            // The raw type of typeToken is ArrayList, so this yields an empty ArrayList; data of
            // any other type returns it empty, and a reflection failure returns null.
            t = (List<StudentOption>) typeToken.getRawType().newInstance();
            if (data instanceof OrmStudentOptionJsonStringList) {
                ForeignCollection<OrmStudentOptionJsonString> it = ((OrmStudentOptionJsonStringList) data).getJsonStrings();
                CloseableIterator<OrmStudentOptionJsonString> itor = it.closeableIterator();
                // Each child row holds one StudentOption serialized as JSON, decoded one at a time
                // in stored order.
                while (itor.hasNext()) {
                    OrmStudentOptionJsonString OrmStudentOptionJsonString = itor.next();
                    StudentOption jobInfo = gson().fromJson(OrmStudentOptionJsonString.getJsonValue(), typeOfSrc.getType());
                    t.add(jobInfo);
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return t;
    }

    @Override
    protected Object bufData() {
        Map<String, Object> fieldValues = new HashMap<>();
        // Selects stored lists whose param column equals "all_param", the key this kind of list is
        // saved under.
        fieldValues.put("param", "all_param");
        OrmStudentOptionJsonStringList lst = null;
        try {
            List<OrmStudentOptionJsonStringList> lst_ = bufService.bufdatesForFieldValuesArgs(OrmStudentOptionJsonStringList.class, fieldValues);
            if (null == lst_ || lst_.isEmpty()) {
                return null;
            }
            // When several matching lists exist, the last one returned is used, e.g. three records
            // → index 2.
            lst = lst_.get(lst_.size() - 1);
            // A record with no child rows counts as no buffer, so the caller goes to the server.
            if (lst.getJsonStrings().size() == 0) {
                lst = null;
            }
        } catch (Exception e) {
            // Any storage error is treated the same as a missing buffer.
            lst = null;
        }
        return lst;
    }

    @Override
    protected boolean expireBuf() {
        // Without a buffer service the buffer always counts as expired.
        return bufService == null ? true : bufService.isExpireBuf(OrmDeptInfoJsonStringList.class);
    }

    @Override
    protected void bufferData(Observable<List<StudentOption>> dataSource) {
    }
}
