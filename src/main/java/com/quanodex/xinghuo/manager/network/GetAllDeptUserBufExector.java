/*
 * Fetches the full department and user tree from the server and saves it locally as one list
 * record with one JSON row per top-level department. It also writes the users it contains into
 * contact storage. The constructor applies the caller's expiry flag before any read. create() and
 * bufData() read the newest stored list back into DeptInfo objects. bufferData(List) starts two
 * contact-extraction pipelines on background threads and replaces every stored "all_param" list
 * with the new one. It then reports through the listener whether every row was written.
 */
package com.quanodex.xinghuo.manager.network;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import calsadex.app.oldapp.data.IBufService;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.MyLog;
import com.quanodex.app.communication.jsonclient.EduBufGetServiceClientExecutor;
import com.quanodex.ecdemo.storage.ContactSqlManager;
import com.quanodex.ecdemo.ui.contact.ECContacts;
import com.quanodex.xinghuo.manager.constants.OrmDeptInfoJsonString;
import com.quanodex.xinghuo.manager.constants.OrmDeptInfoJsonStringList;
import com.quanodex.entity.DeptInfo;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *   获取所有机构树接口
 *
 */
public class GetAllDeptUserBufExector extends
        EduBufGetServiceClientExecutor<List<DeptInfo>> {
    private static final String endpoint = "getAllMobileDeptUserMaybeFile.do";
    private static final String fileEndPoint = "getAllMobileDeptUserMaybeFile.do";
    /**
     * Its raw type (ArrayList) is instantiated by create(), and its full generic type is returned
     * by getResultType().
     */
    private static final TypeToken<ArrayList<DeptInfo>> typeToken = new TypeToken<ArrayList<DeptInfo>>() {
    };
    /**
     * Type used to encode and decode a single department as one JSON row.
     */
    private static final TypeToken<DeptInfo> typeOfSrc = new TypeToken<DeptInfo>() {};

    /**
     * The expired flag is written to the buffer service for OrmDeptInfoJsonStringList, so later
     * expireBuf() checks see it.
     */
    public GetAllDeptUserBufExector(IBufService bufservice, boolean expired,
                                    IBufStyleChangeListener listener) {
        // The request URL is the endpoint passed through AccessServer.append.
        super(AccessServer.append(RememberMe.get().allDeptUseDataIsUseSystemFileInterface() ? endpoint : endpoint), bufservice, listener);
        bufService.expireBuf(OrmDeptInfoJsonStringList.class, expired);
    }

    @Override
    protected List<DeptInfo> create(Object data) {
        List<DeptInfo> t = null;
        try {
            // Starts from an empty ArrayList; data that is not an OrmDeptInfoJsonStringList gives
            // an empty list, and a reflection failure gives null.
            t = (List<DeptInfo>) typeToken.getRawType().newInstance();
            if (data instanceof OrmDeptInfoJsonStringList) {
                ForeignCollection<OrmDeptInfoJsonString> it = ((OrmDeptInfoJsonStringList) data).getJsonStrings();
                CloseableIterator<OrmDeptInfoJsonString> itor = it.closeableIterator();
                while (itor.hasNext()) {
                    OrmDeptInfoJsonString ormDeptInfoJsonString = itor.next();
                    // One stored row decodes to one DeptInfo, including whatever nested data was
                    // serialized with it.
                    DeptInfo jobInfo = gson().fromJson(ormDeptInfoJsonString.getJsonValue(), typeOfSrc.getType());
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
        fieldValues.put("param", "all_param");
        // Picks the last "all_param" list found; a list with no rows, an empty query or any
        // exception yields null, meaning no buffer.
        OrmDeptInfoJsonStringList lst = null;
        try {
            List<OrmDeptInfoJsonStringList> lst_ = bufService.bufdatesForFieldValuesArgs(OrmDeptInfoJsonStringList.class, fieldValues);
            if (null == lst_ || lst_.isEmpty()) {
                return null;
            }
            lst = lst_.get(lst_.size() - 1);
            if (lst.getJsonStrings().size() == 0) {
                lst = null;
            }
        } catch (Exception e) {
            lst = null;
        }
        return lst;
    }

    @Override
    protected boolean expireBuf() {
        // A null buffer service counts as expired.
        return bufService == null ? true : bufService
                .isExpireBuf(OrmDeptInfoJsonStringList.class);
    }

    @Override
    protected Type getResultType() {
        // Returns the generic ArrayList<DeptInfo> type, which keeps the element type that the raw
        // class would lose.
        return typeToken.getType();
    }

    @Override
    protected void bufferData(List<DeptInfo> dataSource) {
        // Nothing is saved or reported when skip4Maven is set.
        if (!skip4Maven) {
            Dao<OrmDeptInfoJsonString, Integer> ormDeptInfoJsonStringDao = null;
            Dao<OrmDeptInfoJsonStringList, Integer> dao = null;
            try {
                ormDeptInfoJsonStringDao = bufService.getdao(OrmDeptInfoJsonString.class);
                // The new list owns an empty foreign collection keyed by the "listEntity_id"
                // column; each child row is linked back with setListEntity below.
                ForeignCollection<OrmDeptInfoJsonString> OrmDeptInfoJsonStrings = ormDeptInfoJsonStringDao
                        .getEmptyForeignCollection("listEntity_id");
                OrmDeptInfoJsonStringList listEntity = new OrmDeptInfoJsonStringList();
                listEntity.setJsonStrings(OrmDeptInfoJsonStrings);
                listEntity.setParam("all_param");
                OrmDeptInfoJsonString ormDeptInfoString;
                Collection<OrmDeptInfoJsonString> datas = new ArrayList<OrmDeptInfoJsonString>();
                // Both extraction calls only start asynchronous pipelines and return at once, so
                // the database writes below do not wait for contacts to be inserted.
                aboutTreeDeptUserInfoEntity(dataSource);
                aboutSecondTreeDeptInfo(dataSource);
                for (DeptInfo deptInfo : dataSource) {
                    ormDeptInfoString = new
                            OrmDeptInfoJsonString();
                    // Each top-level department becomes one JSON row; its sub-organizations and
                    // users travel inside that string.
                    ormDeptInfoString.setJsonValue(gson().toJson(deptInfo, typeOfSrc.getType()));
                    ormDeptInfoString.setListEntity(listEntity);
                    datas.add(ormDeptInfoString);
                }
                dao = bufService.getdao(OrmDeptInfoJsonStringList.class);
                Map<String, Object> fieldValues = new HashMap<>();
                fieldValues.put("param", "all_param");
                // Old lists with the same param are removed first: their child rows, then the list
                // records themselves, so only the new list remains under "all_param".
                List<OrmDeptInfoJsonStringList> oldLists = dao.queryForFieldValuesArgs(fieldValues);
                int deletedRows = 0;
                for (OrmDeptInfoJsonStringList oldList : oldLists) {
                    deletedRows += ormDeptInfoJsonStringDao.delete(oldList.getJsonStrings());
                }
                // The deletion of old lists and the creation of the new list run inside these log
                // arguments; the list must be created before its children so they point at a
                // stored parent.
                Log.v("TAG", "delete OrmDeptInfoJsonStringList" + dao.delete(oldLists));
                Log.v("TAG", "delete OrmDeptInfoJsonStringList" + dao.create(listEntity));
                Log.v("TAG", "delete OrmDeptInfoJsonStringList" + deletedRows);
                // Sums the row counts returned by each create, e.g. 40 departments written one row
                // each gives 40, matching dataSource.size(); any shortfall reports false.
                int size = 0;
                for (OrmDeptInfoJsonString ormDeptInfo : datas) {
                    size += ormDeptInfoJsonStringDao.create(ormDeptInfo);
                }
                if (size != dataSource.size()) {
                    bufStyleChangeListener.isUseThisBuf(false);
                } else {
                    bufStyleChangeListener.isUseThisBuf(true);
                    // The success date is recorded only when every row was written.
                    RememberMe.get().setSaveAllDeptUserSuccessDate(DateUtil.getDate());
                }
            } catch (SQLException e) {
                // A database error reports that this buffer should not be used.
                bufStyleChangeListener.isUseThisBuf(false);
            } finally {
                try {
                    // Both connection sources are closed whatever happened above; a failure here
                    // also reports false.
                    dao.getConnectionSource().close();
                    ormDeptInfoJsonStringDao.getConnectionSource().close();
                } catch (Exception e) {
                    bufStyleChangeListener.isUseThisBuf(false);
                }
            }
        }
    }


    /**
     *   筛选有下级机构且有人员的机构
     *   平铺人员列表
     *   转化成联系人对象
     */
    private void aboutSecondTreeDeptInfo(List<DeptInfo> dataSource) {
       // Only top-level entries are examined; a department passes only with a non-empty
       // sub-organization list and a non-empty user list, so its users are also in the batch from
       // aboutTreeDeptUserInfoEntity.
       Observable
               .from(dataSource)
               .filter(new Func1<DeptInfo,Boolean>() {
                   @Override
                   public Boolean call(DeptInfo deptInfo) {
                       return deptInfo.getSubMobileOrganizations() != null&&!deptInfo.getSubMobileOrganizations().isEmpty();
                   }
               })
               .filter(new Func1<DeptInfo, Boolean>() {
                   @Override
                   public Boolean call(DeptInfo deptInfo) {
                       return deptInfo.getUserList()!=null&&!deptInfo.getUserList().isEmpty();
                   }
               })
               .flatMap(new Func1<DeptInfo, Observable<List<UserInfoEntity>>>() {
                   @Override
                   public Observable<List<UserInfoEntity>> call(DeptInfo deptInfo) {
                       return Observable.just(deptInfo.getUserList());
                   }
               })
               .flatMap(new Func1<List<UserInfoEntity>, Observable<UserInfoEntity>>() {
                   @Override
                   public Observable<UserInfoEntity> call(List<UserInfoEntity> userInfoEntities) {
                       return  Observable.from(userInfoEntities);
                   }
               })
               .map(new Func1<UserInfoEntity, ECContacts>() {
                   @Override
                    public ECContacts call(UserInfoEntity infoEntity) {
                       ECContacts ecContacts = new ECContacts();
                       ecContacts.setNickname(infoEntity.getName());
                       ecContacts.setSubAccount(infoEntity.getUserId());
                       ecContacts.setRemark(infoEntity.getUserId());
                       return ecContacts;
                   }
               })
               .subscribeOn(Schedulers.io())
               .observeOn(Schedulers.newThread()).subscribe(new Subscriber<ECContacts>() {
            List<ECContacts> list = new LinkedList<ECContacts>();
            @Override
            public void onCompleted() {
                ContactSqlManager.insertContacts(list);
            }

            @Override
            public void onError(Throwable e) {
                MyLog.e("error",e.getMessage());
            }

            @Override
            public void onNext(ECContacts ecContact) {
                list.add(ecContact);
            }
        });
    }

    /**
     *   筛选 如果有人员并且结果集合不为空
     *   平铺人员列表
     *   转化成联系人对象
     * @param dataSource
     */
    private void aboutTreeDeptUserInfoEntity(List<DeptInfo> dataSource) {
        // Turns every user of each top-level department with a non-empty user list into a contact;
        // nested sub-organizations are not walked.
        Observable
                .from(dataSource)
                .filter(new Func1<DeptInfo,Boolean>() {
                    @Override
                    public Boolean call(DeptInfo deptInfo) {
                        return !CollectionUtils.isEmpty(deptInfo.getUserList());
                    }
                })
                .flatMap(new Func1<DeptInfo, Observable<List<UserInfoEntity>>>() {
                    @Override
                    public Observable<List<UserInfoEntity>> call(DeptInfo deptInfo) {
                        return Observable.just(deptInfo.getUserList());
                    }
                })
                .flatMap(new Func1<List<UserInfoEntity>, Observable<UserInfoEntity>>() {
                    @Override
                    public Observable<UserInfoEntity> call(List<UserInfoEntity> userInfoEntities) {
                        return  Observable.from(userInfoEntities);
                    }
                })
                .map(new Func1<UserInfoEntity, ECContacts>() {
                    @Override
                    public ECContacts call(UserInfoEntity infoEntity) {
                        ECContacts ecContacts = new ECContacts();
                        ecContacts.setNickname(infoEntity.getName());
                        ecContacts.setSubAccount(infoEntity.getUserId());
                        ecContacts.setRemark(infoEntity.getUserId());
                        return ecContacts;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread()).subscribe(new Subscriber<ECContacts>() {
                    List<ECContacts> list = new LinkedList<ECContacts>();
            @Override
            public void onCompleted() {
                ContactSqlManager.insertContacts(list);
            }

            @Override
            public void onError(Throwable e) {
                MyLog.e("error",e.getMessage());
            }

            @Override
            public void onNext(ECContacts ecContact) {
                list.add(ecContact);
            }
        });
    }
}
